/*
 * Single-method callback that implementers provide to show the schedule bottom dialog.
 */
package de.meldalio.sport.ui.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.meldalio.basketball.R;
import de.meldalio.remoteconfig.fragments.a_2;
import de.meldalio.sport.backend.tealium.c;
import de.meldalio.sport.backend.tealium.items.d;
import de.meldalio.sport.ui.activities.MainActivity;
import de.meldalio.sport.ui.fragments._base.TKSBaseFragment;
import de.meldalio.sport.ui.fragments.eventpage.EventPageNewFragment;
import de.meldalio.sport.ui.fragments.servicecenter.PushNotificationSettingsFragment;
import de.meldalio.sport.ui.fragments.servicecenter.SettingsFragment;
import de.meldalio.sport.ui.fragments.servicecenter.WebViewFragment;
import de.meldalio.sport.ui.util.e;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivityFragmentManager {
    /**
     * These are the codes obtainEventPageState returns, but the methods compare against the
     * literals: 1000 means only a front page, 1001 no event page, and 1002 both a front and a back
     * page.
     */
    private static final int EVENTPAGESTATE_CLOSED = 1001;
    private static final int EVENTPAGESTATE_FRONT_AND_BACK_OPEN = 1002;
    private static final int EVENTPAGESTATE_FRONT_OPEN = 1000;
    /**
     * The methods below repeat these tags as literals, so a renamed tag must also be changed at
     * each lookup.
     */
    private static final String TAG_INFO = "info";
    private static final String TAG_ONBOARDING = "onboarding";
    private static final String TAG_SERVICECENTER = "servicecenter";
    /**
     * Supplies the support fragment manager and the event frame view; fragments are read from it
     * on each call rather than cached.
     */
    private final MainActivity mainActivity;

    public MainActivityFragmentManager(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * A very large translationZ draws the page above its siblings, and bringChildToFront also
     * moves it last in child order. This keeps an older, minimized page on top after a newer page
     * is added.
     */
    private void bringEventPageFragmentToFront(EventPageNewFragment eventPageNewFragment) {
        View view = eventPageNewFragment.getView();
        ViewGroup viewGroup = (ViewGroup) this.mainActivity.findViewById(R.id.eventFrame);
        if (view != null) {
            view.setTranslationZ(2.1474836E9f);
        }
        viewGroup.bringChildToFront(view);
    }

    /**
     * True only when the player view, the related-videos view and its visibility 0 (View.VISIBLE)
     * all hold; INVISIBLE or GONE give false.
     */
    private boolean isRelatedVideosVisible(EventPageNewFragment eventPageNewFragment) {
        if (eventPageNewFragment.getPlayerView() == null || eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().getRelatedVideosBSView() == null || eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().getRelatedVideosBSView().getVisibility() != 0) {
            return false;
        }
        return true;
    }

    /**
     * (null, null) gives 1001, (A, null) gives 1000 and (A, B) gives 1002.
     * getFrontAndBackEventPage fills index 1 only when index 0 is filled, so its output never
     * reaches the throwing branch.
     */
    private int obtainEventPageState(EventPageNewFragment eventPageNewFragment, EventPageNewFragment eventPageNewFragment2) {
        if (eventPageNewFragment == null && eventPageNewFragment2 != null) {
            throw new IllegalStateException("There can't be an eventfragment in the back without one being in the front");
        }
        if (eventPageNewFragment != null && eventPageNewFragment2 == null) {
            return 1000;
        }
        if (eventPageNewFragment != null) {
            return 1002;
        }
        return 1001;
    }

    /**
     * The "servicecenter" tag and the back-stack entry let removeServiceCenterFragment find this
     * page and close it through its end animation.
     */
    public void addAboutBraraLioFragment() {
        AboutBraraLioFragment aboutBraraLioFragment = new AboutBraraLioFragment();
        FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame, aboutBraraLioFragment, "servicecenter");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Uses commit(); see the two-argument overload.
     */
    public void addBaseFragment(a_2 baseFragment) {
        addBaseFragment(baseFragment, false);
    }

    /**
     * This page is not put on the back stack, so back presses don't pop it; removeOnboarding
     * removes it by type.
     */
    public void addBaseOnboardingFragment() {
        OnboardingFragment onboardingFragment = new OnboardingFragment();
        FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame, onboardingFragment, "onboarding");
        transaction.commit();
    }

    /**
     * The "info" tag is what isInfoOpenOverEventPage and removeInfoFragment look up, and
     * removeBaseFragment pops the back-stack entry.
     */
    public void addInfoPageFragmentToEventContainer() {
        WebViewFragment createInfoFragment = TelekomFragmentBuilder.createInfoFragment(this.mainActivity);
        FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.eventFrame, createInfoFragment, "info");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * An a_2 added here is found by removeServiceCenterFragment through its tag; one added through
     * addBaseFragment has no tag and is not.
     */
    public void addServiceCenterFragment(a_2 baseFragment) {
        FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame, baseFragment, "servicecenter");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Relies on Fragment.isVisible(), so hidden pages or pages without an attached view don't
     * count; with no pages the result is false.
     */
    public boolean areEventPagesOpen() {
        List<EventPageNewFragment> eventPageFragments = getEventPageFragments();
        if (!eventPageFragments.isEmpty()) {
            Iterator<EventPageNewFragment> iterator = eventPageFragments.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each fragment is removed in its own transaction. commitAllowingStateLoss avoids the
     * exception commit() throws once the activity's state has been saved.
     */
    public void destroy() {
        MainActivity mainActivity = this.mainActivity;
        if (mainActivity != null) {
            FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
            for (Fragment fragment : supportFragmentManager.getFragments()) {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Keeps the manager's order and returns a new list, so changing the result doesn't change the
     * fragments.
     */
    @NonNull
    public List<EventPageNewFragment> getEventPageFragments() {
        List<Fragment> fragments = this.mainActivity.getSupportFragmentManager().getFragments();
        ArrayList<EventPageNewFragment> arrayList = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment instanceof EventPageNewFragment) {
                arrayList.add((EventPageNewFragment) fragment);
            }
        }
        return arrayList;
    }

    /**
     * No pages give [null, null], one page A gives [A, null], and pages A and B give [A, B]. A
     * third page throws before anything is returned.
     */
    public EventPageNewFragment[] getFrontAndBackEventPage() {
        EventPageNewFragment[] eventPageNewFragmentArr = new EventPageNewFragment[2];
        List<EventPageNewFragment> eventPageFragments = getEventPageFragments();
        if (eventPageFragments.size() > 2) {
            throw new IllegalStateException("There cant be more than 2 eventpages open at the same time");
        }
        EventPageNewFragment eventPageNewFragment = null;
        EventPageNewFragment eventPageNewFragment2 = !eventPageFragments.isEmpty() ? eventPageFragments.get(0) : null;
        if (eventPageFragments.size() == 2) {
            eventPageNewFragment = eventPageFragments.get(1);
        }
        eventPageNewFragmentArr[0] = eventPageNewFragment2;
        eventPageNewFragmentArr[1] = eventPageNewFragment;
        return eventPageNewFragmentArr;
    }

    /**
     * With two pages, only the back page is removed. With one page the first step that applies
     * runs: leave fullscreen, minimize a minimizable page that isn't minimized yet, or fade the
     * player out with false. With no page nothing happens.
     */
    public void handleEventPageBackPressed() {
        FragmentManager supportFragmentManager = this.mainActivity.getSupportFragmentManager();
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        EventPageNewFragment eventPageNewFragment = frontAndBackEventPage[0];
        EventPageNewFragment eventPageNewFragment2 = frontAndBackEventPage[1];
        int obtainEventPageState = obtainEventPageState(eventPageNewFragment, eventPageNewFragment2);
        if (obtainEventPageState != 1000) {
            if (obtainEventPageState == 1002) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(eventPageNewFragment2);
                transaction.commit();
            }
        } else if (eventPageNewFragment != null) {
            if (eventPageNewFragment.getPlayerView() != null && eventPageNewFragment.getPlayerView().isFullscreen()) {
                if (eventPageNewFragment.getPlayerView() != null && eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().getFullscreenButton() != null) {
                    // callOnClick runs the button's click listener, so fullscreen is left through
                    // the player's own handling.
                    eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().getFullscreenButton().callOnClick();
                }
            } else if (eventPageNewFragment.isMinimizable() && !eventPageNewFragment.isMinimized()) {
                eventPageNewFragment.minimize();
            } else {
                eventPageNewFragment.startFadingPlayerToClose(false);
            }
        }
    }

    /**
     * Finds the page tagged "info" by addInfoPageFragmentToEventContainer.
     */
    public boolean isInfoOpenOverEventPage() {
        if (this.mainActivity.getSupportFragmentManager().findFragmentByTag("info") != null) {
            return true;
        }
        return false;
    }

    /**
     * Both addServiceCenterFragment and the about page use this tag.
     */
    public boolean isServiceCenterFragmentOpen() {
        if (this.mainActivity.getSupportFragmentManager().findFragmentByTag("servicecenter") != null) {
            return true;
        }
        return false;
    }

    /**
     * Answers only in the two-page state, so a single minimized page gives false.
     */
    public boolean isVideoMinimizedInFront() {
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        if (obtainEventPageState(frontAndBackEventPage[0], frontAndBackEventPage[1]) == 1002) {
            return frontAndBackEventPage[0].isMinimized();
        }
        return false;
    }

    /**
     * Also only answers in the two-page state; a front page without a player view gives false.
     */
    public boolean isVideoPlayingInFront() {
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        if (obtainEventPageState(frontAndBackEventPage[0], frontAndBackEventPage[1]) == 1002 && frontAndBackEventPage[0].getPlayerView() != null) {
            return frontAndBackEventPage[0].getPlayerView().isVideoPlaying();
        }
        return false;
    }

    /**
     * Unlike the two methods above, only the single-page state is checked; with two pages the
     * result is false.
     */
    public boolean isVideoPlayingInFullscreen() {
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        if (obtainEventPageState(frontAndBackEventPage[0], frontAndBackEventPage[1]) == 1000) {
            return frontAndBackEventPage[0].isFullScreen();
        }
        return false;
    }

    /**
     * Acts only with exactly one page. A playing page leaves fullscreen and then minimizes if it
     * can, and a playing page that can't be minimized stays open. A page with no player view, or
     * one not playing, is closed.
     */
    public void minimizeOrCloseEventPageIfIsOpen() {
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        if (obtainEventPageState(frontAndBackEventPage[0], frontAndBackEventPage[1]) == 1000) {
            if (frontAndBackEventPage[0].getPlayerView() != null && frontAndBackEventPage[0].getPlayerView().isVideoPlaying()) {
                if (frontAndBackEventPage[0].getPlayerView().isFullscreen()) {
                    frontAndBackEventPage[0].getPlayerView().getMagentaControlsOverlay();
                    if (frontAndBackEventPage[0].getPlayerView().getMagentaControlsOverlay().getFullscreenButton() != null) {
                        frontAndBackEventPage[0].getPlayerView().getMagentaControlsOverlay().getFullscreenButton().callOnClick();
                    }
                }
                if (frontAndBackEventPage[0].isMinimizable() && !frontAndBackEventPage[0].isMinimized()) {
                    frontAndBackEventPage[0].minimize();
                    return;
                }
                return;
            }
            frontAndBackEventPage[0].close();
        }
    }

    /**
     * Only in the single-page state: the page loads the new target and keeps its current
     * fullscreen flag.
     */
    public void openNewEventInOldEventPage(String str) {
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        if (obtainEventPageState(frontAndBackEventPage[0], frontAndBackEventPage[1]) == 1000) {
            EventPageNewFragment eventPageNewFragment = frontAndBackEventPage[0];
            eventPageNewFragment.setNewUrl(str, eventPageNewFragment.isFullscreen());
        }
    }

    /**
     * Only the front page is refreshed, never the back page.
     */
    public void reloadEventPage() {
        EventPageNewFragment eventPageNewFragment = getFrontAndBackEventPage()[0];
        if (eventPageNewFragment != null) {
            eventPageNewFragment.refresh();
        }
    }

    /**
     * Once this commit runs, the remaining front page is the only one, which is the single-page
     * state.
     */
    public void removeBackEventPageAfterMaximizeVideo() {
        FragmentManager supportFragmentManager = this.mainActivity.getSupportFragmentManager();
        EventPageNewFragment eventPageNewFragment = getFrontAndBackEventPage()[1];
        if (eventPageNewFragment != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(eventPageNewFragment);
            transaction.commit();
        }
    }

    /**
     * After commit(), popBackStackImmediate() is also called. Other removals in this class do not call it.
     */
    public void removeBaseFragment(a_2 baseFragment) {
        // The top back-stack entry is popped whatever it belongs to, so this fits a fragment whose
        // add was the last back-stack entry.
        FragmentManager supportFragmentManager = this.mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.remove(baseFragment);
        transaction.commit();
        supportFragmentManager.popBackStackImmediate();
    }

    /**
     * isMinimized is read before the remove is committed and is passed on together with
     * wasClosedByUser.
     */
    public void removeEventPageFragment(EventPageNewFragment eventPageNewFragment, boolean wasClosedByUser) {
        e.k(this.mainActivity);
        c.u.getClass();
        c.a().d(new d.d_2(eventPageNewFragment.isMinimized(), wasClosedByUser));
        FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.remove(eventPageNewFragment);
        transaction.commit();
    }

    /**
     * If a back page exists, it becomes index 0 after this commit runs and is then treated as the
     * front page.
     */
    public void removeFrontEvent() {
        FragmentManager supportFragmentManager = this.mainActivity.getSupportFragmentManager();
        EventPageNewFragment eventPageNewFragment = getFrontAndBackEventPage()[0];
        if (eventPageNewFragment != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(eventPageNewFragment);
            transaction.commit();
        }
    }

    public void removeInfoFragment() {
        // Going through removeBaseFragment also pops the info page's back-stack entry.
        removeBaseFragment((TKSBaseFragment) this.mainActivity.getSupportFragmentManager().findFragmentByTag("info"));
    }

    /**
     * Matching by type rather than by the "onboarding" tag; each match gets its own transaction.
     */
    public void removeOnboarding() {
        for (Fragment fragment : this.mainActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnboardingFragment) {
                FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    /**
     * A page is pre-event when its arguments hold true under "extra_is_pre_event"; pages without
     * arguments are kept, and matches count as not closed by the user.
     */
    public void removeOpenPreEventPageFragment() {
        e.k(this.mainActivity);
        for (EventPageNewFragment eventPageNewFragment : getEventPageFragments()) {
            if (eventPageNewFragment.getArguments() != null) {
                if (eventPageNewFragment.getArguments().getBoolean("extra_is_pre_event", false)) {
                    removeEventPageFragment(eventPageNewFragment, false);
                }
            }
        }
    }

    public void removePushNotificationOnboarding() {
        // Repeat until no push notification settings page is left
        outer:
        while (true) {
            for (Fragment fragment : this.mainActivity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PushNotificationSettingsFragment) {
                    ((PushNotificationSettingsFragment) fragment).closePage();
                }
            }
            // Any page still listed restarts the outer loop, so closePage is called on it again.
            for (Fragment fragment : this.mainActivity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PushNotificationSettingsFragment) {
                    continue outer;
                }
            }
            return;
        }
    }

    /**
     * Each listed type closes itself through onBackPressed or startEndAnimation; any other type is
     * removed and popped at once, as in removeBaseFragment. If the tag is absent, nothing happens.
     */
    public void removeServiceCenterFragment() {
        if (isServiceCenterFragmentOpen()) {
            a_2 baseFragment = (a_2) this.mainActivity.getSupportFragmentManager().findFragmentByTag("servicecenter");
            if (baseFragment != null) {
                if (baseFragment instanceof PushNotificationSettingsFragment) {
                    ((PushNotificationSettingsFragment) baseFragment).onBackPressed();
                    return;
                } else if (baseFragment instanceof SettingsFragment) {
                    ((SettingsFragment) baseFragment).startEndAnimation();
                    return;
                } else if (baseFragment instanceof AboutBraraLioFragment) {
                    ((AboutBraraLioFragment) baseFragment).startEndAnimation();
                    return;
                } else if (baseFragment instanceof PdfViewerFragment) {
                    ((PdfViewerFragment) baseFragment).startEndAnimation();
                    return;
                } else if (baseFragment instanceof WebViewFragment) {
                    ((WebViewFragment) baseFragment).startEndAnimation();
                    return;
                } else {
                    FragmentManager supportFragmentManager = this.mainActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.remove(baseFragment);
                    transaction.commit();
                    supportFragmentManager.popBackStackImmediate();
                    return;
                }
            }
            return;
        }
        return;
    }

    /**
     * commitAllowingStateLoss() is used here, while the other transactions in this class use commit().
     */
    public void showEventPageFragment(EventPageNewFragment eventPageNewFragment) {
        // show() only reverses a hide on a page that has already been added; addEventFragment
        // calls this before maximize.
        this.mainActivity.getSupportFragmentManager().beginTransaction().show(eventPageNewFragment).commitAllowingStateLoss();
    }

    /**
     * Runs in both the single-page and the two-page state; the back-press path passes false
     * instead of true.
     */
    public void startFadingPlayerToClose() {
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        int obtainEventPageState = obtainEventPageState(frontAndBackEventPage[0], frontAndBackEventPage[1]);
        if (obtainEventPageState != 1002 && obtainEventPageState != 1000) {
            return;
        }
        frontAndBackEventPage[0].startFadingPlayerToClose(true);
    }

    /**
     * Only the front page gets the flag.
     */
    public void tempDisableReloadToEventPage(Boolean bool) {
        EventPageNewFragment eventPageNewFragment = getFrontAndBackEventPage()[0];
        if (eventPageNewFragment != null) {
            eventPageNewFragment.tempDisableReload(bool);
        }
    }

    /**
     * There is no tag, so the tag lookups here miss it. true selects commitAllowingStateLoss,
     * which still runs later but doesn't throw after state has been saved.
     */
    public void addBaseFragment(a_2 baseFragment, boolean commitNow) {
        FragmentTransaction transaction = this.mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame, baseFragment);
        transaction.addToBackStack(null);
        if (commitNow) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * str is matched against the front page's target; the three flags and number are only
     * forwarded to the fragment builder.
     */
    public void addEventFragment(String str, boolean flag1, boolean flag2, boolean flag3, long number) {
        FragmentManager supportFragmentManager = this.mainActivity.getSupportFragmentManager();
        EventPageNewFragment[] frontAndBackEventPage = getFrontAndBackEventPage();
        EventPageNewFragment eventPageNewFragment = frontAndBackEventPage[0];
        EventPageNewFragment eventPageNewFragment2 = frontAndBackEventPage[1];
        switch (obtainEventPageState(eventPageNewFragment, eventPageNewFragment2)) {
            case 1000:
                // Same event already in front: no page is created. A non-fullscreen player is
                // shown and maximized, and a fullscreen one only hides its related-videos lane.
                if (eventPageNewFragment != null && eventPageNewFragment.getTarget().equals(str)) {
                    if (eventPageNewFragment.getPlayerView() != null && !eventPageNewFragment.getPlayerView().isFullscreen()) {
                        showEventPageFragment(eventPageNewFragment);
                        eventPageNewFragment.maximize();
                        return;
                    } else if (eventPageNewFragment.getPlayerView() != null && eventPageNewFragment.getPlayerView().isFullscreen()) {
                        eventPageNewFragment.getPlayerView().getMagentaControlsOverlay();
                        eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().hideRelatedVideosLane();
                        return;
                    } else {
                        return;
                    }
                }
                e.k(this.mainActivity);
                // The new page is added after the old one, so it becomes index 1 and the back
                // page. The old page leaves fullscreen or is minimized, then is raised above the
                // new one. Example: with A open and B opened, A sits minimized on top of B.
                if (eventPageNewFragment != null && eventPageNewFragment.isMinimizable()) {
                    EventPageNewFragment createEventPageNewFragment = TelekomFragmentBuilder.createEventPageNewFragment(this.mainActivity, str, flag1, flag2, flag3, number);
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(R.id.eventFrame, createEventPageNewFragment);
                    transaction.commit();
                    if (!eventPageNewFragment.isMinimized()) {
                        if (eventPageNewFragment.getPlayerView() != null && eventPageNewFragment.getPlayerView().isFullscreen()) {
                            if (isRelatedVideosVisible(eventPageNewFragment)) {
                                eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().hideRelatedVideosLaneNoAnimation();
                            }
                            if (eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().getFullscreenButton() != null) {
                                eventPageNewFragment.getPlayerView().getMagentaControlsOverlay().getFullscreenButton().callOnClick();
                            }
                        } else {
                            eventPageNewFragment.minimize();
                        }
                    }
                    bringEventPageFragmentToFront(eventPageNewFragment);
                    return;
                }
                // A page that cannot be minimized is swapped out via replace() on the event frame
                // instead of being kept behind.
                FragmentTransaction replaceTransaction = supportFragmentManager.beginTransaction();
                // replace() clears every fragment in the event frame, so only the new page
                // remains.
                replaceTransaction.replace(R.id.eventFrame, TelekomFragmentBuilder.createEventPageNewFragment(this.mainActivity, str, flag1, flag2, flag3, number));
                replaceTransaction.commit();
                return;
            // With no page open, the new page becomes the front page.
            case 1001:
                EventPageNewFragment createEventPageNewFragment2 = TelekomFragmentBuilder.createEventPageNewFragment(this.mainActivity, str, flag1, flag2, flag3, number);
                FragmentTransaction addTransaction = supportFragmentManager.beginTransaction();
                addTransaction.add(R.id.eventFrame, createEventPageNewFragment2);
                addTransaction.commit();
                return;
            // Transactions run in commit order, so the back page is removed before the new page is
            // added, and the list holds two again. The front page is raised again so it stays over
            // the new page.
            case 1002:
                FragmentTransaction removeTransaction = supportFragmentManager.beginTransaction();
                removeTransaction.remove(eventPageNewFragment2);
                removeTransaction.commit();
                EventPageNewFragment createEventPageNewFragment3 = TelekomFragmentBuilder.createEventPageNewFragment(this.mainActivity, str, flag1, flag2, flag3, number);
                FragmentTransaction newTransaction = supportFragmentManager.beginTransaction();
                newTransaction.add(R.id.eventFrame, createEventPageNewFragment3);
                newTransaction.commit();
                if (eventPageNewFragment != null) {
                    bringEventPageFragmentToFront(eventPageNewFragment);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
