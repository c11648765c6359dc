package de.meldalio.sport.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import de.meldalio.remoteconfig.config.model.LaolaContentPage;
import de.meldalio.remoteconfig.config.model.LaolaMenuItem;
import de.meldalio.remoteconfig.config.provider.LaolaConfigProvider;
import de.meldalio.remoteconfig.config.utils.LaolaFragmentUtils;
import de.meldalio.remoteconfig.fragments.LaolaBaseFragment;
import de.meldalio.sport.backend.manual.model.PushSubChannel;
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment;
import de.meldalio.sport.ui.fragments.eventpage.EventPageNewFragment;
import de.meldalio.sport.ui.fragments.search.SearchFragment;
import de.meldalio.sport.ui.fragments.servicecenter.PushNotificationSettingsFragment;
import de.meldalio.sport.ui.fragments.servicecenter.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Static factories for the app's fragments. Each method looks up a content page by a key and
 * passes the same key to LaolaFragmentUtils.createFragment. Most methods cast the result to a
 * concrete type, so the page configured for that key must build that class, or a
 * ClassCastException is thrown.
 */
public class TelekomFragmentBuilder {

    /**
     * Creates a {@link PageFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context          to provide access to classes
     * @param pTarget          target stored in the extras of the fragment
     * @param pExtraForContent extras specific to the contentKey
     * @param pSubMenuName     title stored in the extras of the fragment
     * @return PageFragment
     */
    public static PageFragment createPageFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtraForContent, String pSubMenuName) {
        // The key "page" is used both for the config lookup and for createFragment; change both
        // together.
        LaolaContentPage pageContentType = LaolaConfigProvider.getInstance().getContentPage("page");
        // The caller's bundle is copied, so writing extra_target and extra_title leaves it
        // untouched. Caller keys with the same names are overwritten. A null pTarget still stores
        // extra_target, with a null value.
        Bundle extras = (pExtraForContent != null) ? new Bundle(pExtraForContent) : new Bundle();
        extras.putString("extra_target", pTarget);
        extras.putString("extra_title", pSubMenuName);
        return (PageFragment) LaolaFragmentUtils.createFragment(context
                , pageContentType
                , "page"
                , extras
        );
    }

    /**
     * Creates a {@link ScheduleFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context          to provide access to classes
     * @param pTarget          target stored in the extras of the fragment
     * @param pExtraForContent extras specific to the contentKey
     * @param pSubMenuName     title stored in the extras of the fragment
     * @return ScheduleFragment
     */
    public static ScheduleFragment createScheduleFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtraForContent, String pSubMenuName) {
        LaolaContentPage pageContentType = LaolaConfigProvider.getInstance().getContentPage("schedule_page");
        Bundle extras = (pExtraForContent != null) ? new Bundle(pExtraForContent) : new Bundle();
        extras.putString("extra_target", pTarget);
        extras.putString("extra_title", pSubMenuName);
        return (ScheduleFragment) LaolaFragmentUtils.createFragment(context
                , pageContentType
                , "schedule_page"
                , extras
        );
    }

    /**
     * Creates a {@link PackageSelectionFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context          to provide access to classes
     * @param pTarget          target stored in the extras of the fragment
     * @param pExtraForContent extras specific to the contentKey
     * @return PackageSelectionFragment
     */
    public static PackageSelectionFragment createFilterFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtraForContent) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("package_selection");
        Bundle extras = (pExtraForContent != null) ? new Bundle(pExtraForContent) : new Bundle();
        extras.putString("extra_target", pTarget);
        PackageSelectionFragment filterFargment = (PackageSelectionFragment) LaolaFragmentUtils.createFragment(context, contentPage, "package_selection", extras);
        // The pixel category is set on the instance after creation, not through the extras, so it
        // is not part of the fragment arguments.
        filterFargment.setPixelCategory("wettbewerbe");
        return filterFargment;
    }

    /**
     * Creates a {@link FavoriteFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context          to provide access to classes
     * @param pTarget          target stored in the extras of the fragment
     * @param pExtraForContent extras specific to the contentKey
     * @return FavoriteFragment
     */
    public static FavoriteFragment createFavoriteFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtraForContent) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("personal_favorite");
        Bundle extras = (pExtraForContent != null) ? new Bundle(pExtraForContent) : new Bundle();
        extras.putString("extra_target", pTarget);
        FavoriteFragment favFragment = (FavoriteFragment) LaolaFragmentUtils.createFragment(context, contentPage, "personal_favorite", extras);
        favFragment.setPixelCategory("mein-favorit");
        return favFragment;
    }

    /**
     * Creates a {@link EventPageNewFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context                     to provide access to classes
     * @param pTarget                     target stored in the extras of the fragment
     * @param isPreEvent                  PreEvent Type for this fragment.
     * @param isNonStopEvent              whether the event is a non stop event
     * @param fromEvent                   whether the fragment is opened from an event
     * @param scheduleStartWithoutKickoff schedule start without kickoff
     * @return EventPageNewFragment
     */
    public static EventPageNewFragment createEventPageNewFragment(Context context, @Nullable String pTarget, boolean isPreEvent, boolean isNonStopEvent, boolean fromEvent, long scheduleStartWithoutKickoff) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("event_page_new");
        // A fresh bundle is always used; this builder accepts no caller extras.
        Bundle extras = new Bundle();
        extras.putBoolean("extra_is_pre_event", isPreEvent);
        extras.putBoolean("extra_is_non_stop_event", isNonStopEvent);
        extras.putString("extra_target", pTarget);
        extras.putBoolean("extra_from_event", fromEvent);
        extras.putLong("extra_target_schedule_start_without_kickoff", scheduleStartWithoutKickoff);
        return (EventPageNewFragment) LaolaFragmentUtils.createFragment(context, contentPage, "event_page_new", extras);
    }

    /**
     * Creates a {@link ProgramFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context                to provide access to classes
     * @param pTarget                target stored in the extras of the fragment
     * @param pExtrasForContentPages extras for the fragment.
     * @param pContentPageTitle      program date, stored in the extras only if not empty
     * @return ProgramFragment
     */
    public static ProgramFragment createProgramFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtrasForContentPages, String pContentPageTitle) {

        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("program_page");
        Bundle extras = (pExtrasForContentPages != null) ? new Bundle(pExtrasForContentPages) : new Bundle();
        extras.putString("extra_target", pTarget);
        // pContentPageTitle must not be null, or isEmpty() throws. An empty title leaves
        // extra_program_date unset, so any value already in the caller's extras is kept.
        if (!pContentPageTitle.isEmpty()) {
            extras.putString("extra_program_date", pContentPageTitle);
        }
        ProgramFragment programFragment = (ProgramFragment) LaolaFragmentUtils.createFragment(context, contentPage, "program_page", extras);
        // The content key set here ("programm") differs from the config key "program_page" used to
        // build the fragment.
        programFragment.setContentKey("programm");
        return programFragment;
    }

    /**
     * Creates a {@link FavoriteTeamPageFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context          to provide access to classes
     * @param pTarget          target stored in the extras of the fragment
     * @param pExtraForContent extras specific to the contentKey
     * @return FavoriteTeamPageFragment
     */
    public static FavoriteTeamPageFragment createFavoriteTeamPageFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtraForContent) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("personal_favorite_team");
        Bundle extras = (pExtraForContent != null) ? new Bundle(pExtraForContent) : new Bundle();
        extras.putString("extra_target", pTarget);
        FavoriteTeamPageFragment favoriteTeamPageFragment = (FavoriteTeamPageFragment) LaolaFragmentUtils.createFragment(context, contentPage, "personal_favorite_team", extras);
        favoriteTeamPageFragment.setPixelCategory("mein-favorit-team");
        return favoriteTeamPageFragment;
    }

    public static PushNotificationSettingsFragment createPushNotificationSettingsFragment(Context context
            , @Nullable String pLogo
            , List<PushSubChannel> subchannels
            , TKSToolbarFragment.ToolbarLevel toolbarMode
            , Bundle pExtraForContentPages
            , boolean isOnboarding
            , boolean isOnboardingButton) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("notification_settings");

        // Unlike the page builders, a non-null caller bundle is modified in place rather than
        // copied. Pass a new bundle if the caller reuses its own.
        if (pExtraForContentPages == null) {
            pExtraForContentPages = new Bundle();
        }
        // putParcelableArrayList needs an ArrayList, so the list is copied. subchannels must not
        // be null; an empty list stores an empty array.
        ArrayList<PushSubChannel> subChannelArrayList = new ArrayList<>();
        for (PushSubChannel subChannel : subchannels) {
            subChannelArrayList.add(subChannel);
        }
        pExtraForContentPages.putParcelableArrayList("extra_pushsubchannels", subChannelArrayList);
        pExtraForContentPages.putString("extra_logo", pLogo);

        pExtraForContentPages.putBoolean("extra_onboarding", isOnboarding);
        pExtraForContentPages.putBoolean("extra_onboarding_button", isOnboardingButton);
        // toolbarMode must not be null; only its int value is stored.
        pExtraForContentPages.putInt("extra_push_notification_level", toolbarMode.getValue());

        return (PushNotificationSettingsFragment) LaolaFragmentUtils.createFragment(context
                , contentPage
                , "notification_settings"
                , pExtraForContentPages
        );
    }

    /**
     * This overload stores a push config file name instead of sub channels, and never sets
     * extra_pushsubchannels or extra_logo.
     */
    public static PushNotificationSettingsFragment createPushNotificationSettingsFragment(Context context
            , @Nullable String pPushConfigJsonFile
            , TKSToolbarFragment.ToolbarLevel toolbarMode
            , Bundle pExtraForContentPages
            , boolean isOnboarding
            , boolean isOnboardingButton) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("notification_settings");

        if (pExtraForContentPages == null) {
            pExtraForContentPages = new Bundle();
        }

        pExtraForContentPages.putString("extra_pushconfigfile_name", pPushConfigJsonFile);

        pExtraForContentPages.putBoolean("extra_onboarding", isOnboarding);
        pExtraForContentPages.putBoolean("extra_onboarding_button", isOnboardingButton);
        pExtraForContentPages.putInt("extra_push_notification_level", toolbarMode.getValue());

        return (PushNotificationSettingsFragment) LaolaFragmentUtils.createFragment(context
                , contentPage
                , "notification_settings"
                , pExtraForContentPages
        );
    }


    /**
     * Creates a {@link LaolaBaseFragment} to be shown. The config for this fragment is taken from {@link LaolaMenuItem}.
     *
     * @param context                  to provide access to classes
     * @param pContactMenuItem         the {@link LaolaMenuItem} to be used for template
     * @param pContactWithToolbarLevel whether the toolbar of the contact page is hidden
     * @return newly created fragment
     */
    public static LaolaBaseFragment createLaolaBaseFragmentByMenuItem(Context context, LaolaMenuItem pContactMenuItem, Boolean pContactWithToolbarLevel) {
        // The menu item's content key selects both the config and the fragment. There is no cast,
        // so any LaolaBaseFragment may come back.
        LaolaContentPage pageContentType = LaolaConfigProvider.getInstance().getContentPage(pContactMenuItem.getContentKey());
        Bundle extras = new Bundle();
        // The Boolean is auto-unboxed; null throws a NullPointerException. The same applies to
        // noHeader and animation below.
        extras.putBoolean("extra_contact_hide_toolbar", pContactWithToolbarLevel);
        return LaolaFragmentUtils.createFragment(context, pageContentType, pContactMenuItem.getContentKey(), extras);
    }

    /**
     * Creates a {@link PdfViewerFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context   to provide access to classes
     * @param noHeader  true to view the fragment without toolbar, false to view it with a toolbar with round corners
     * @param animation whether the pdf view is animated
     * @return PdfViewerFragment
     */
    public static PdfViewerFragment createPdfViewFragment(Context context, Boolean noHeader, Boolean animation) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("privacy_pdf");

        Bundle extra = new Bundle();
        extra.putBoolean("extra_pdf_animation", animation);
        extra.putBoolean("extra_pdf_view_without_toolbar", noHeader);
        // The two toolbar flags are always opposite: a fragment without a toolbar never gets round
        // corners.
        extra.putBoolean("extra_pdf_toolbar_with_round_corners", !noHeader);

        return (PdfViewerFragment) LaolaFragmentUtils.createFragment(context, contentPage, "privacy_pdf", extra);
    }

    /**
     * Creates the info {@link WebViewFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context to provide access to classes
     * @return WebViewFragment
     */
    public static WebViewFragment createInfoFragment(Context context) {
        LaolaContentPage contentPageType = LaolaConfigProvider.getInstance().getContentPage("info");
        // No extras are passed for the info page.
        WebViewFragment infoFragment = (WebViewFragment) LaolaFragmentUtils.createFragment(context, contentPageType, "info", null);
        return infoFragment;
    }

    /**
     * Creates a {@link SearchFragment} to be shown. The config for this fragment is taken from {@link LaolaContentPage}.
     *
     * @param context          to provide access to classes
     * @param pTarget          target stored in the extras of the fragment
     * @param pExtraForContent extras specific to the contentKey
     * @return SearchFragment
     */
    public static SearchFragment createSearchFragment(Context context, @Nullable String pTarget, @Nullable Bundle pExtraForContent) {
        LaolaContentPage contentPage = LaolaConfigProvider.getInstance().getContentPage("search");
        Bundle extras = (pExtraForContent != null) ? new Bundle(pExtraForContent) : new Bundle();
        extras.putString("extra_target", pTarget);
        SearchFragment searchFragment = (SearchFragment) LaolaFragmentUtils.createFragment(context, contentPage, "search", extras);

        searchFragment.setPixelCategory("suche");

        return searchFragment;
    }
}
