/*
 * Extension functions on MainActivity that build argument bundles, create or reuse fragments
 * through the fragment factory, and commit them into two containers: contentFrameMain for the main
 * pages, and contentFrame for onboarding and the overlay pages tagged "tag_service_center". Main
 * pages go through showFragment, which adds a fragment the first time its tag is used and
 * afterwards shows the existing instance. The one exception is "tag_new_competition", which is
 * replaced each time. Overlay pages go onto the back stack, and onKeyDownPressed decides in a
 * fixed priority order what a back key press closes, gated by isOnboardingActive, which
 * removeOnboardingFragment sets.
 */
package de.meldalio.sport.presentation.ui.activities.extensions.mainActivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.meldalio.sport.getFragmentFactory
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.domain.action.PackageSelectionClick
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.hideSystemUi
import de.meldalio.sport.presentation.ui.activities.extensions.setWindowFullscreen
import de.meldalio.sport.presentation.ui.fragments.OnboardingFragment
import de.meldalio.sport.presentation.ui.fragments.PushNotificationFragment
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel

@SuppressLint("CommitTransaction")
fun MainActivity.addOnboardingFragment() {
    // The back-stack entry lets the back stack pop the onboarding fragment off contentFrame.
    supportFragmentManager.commit {
        add(
            R.id.contentFrame,
            getFragmentFactory().instantiateOnboardingFragment(Bundle()),
            "tag_onboarding"
        )
        addToBackStack(null)
    }
}

fun MainActivity.addCompetitionFilterFragment(tag: String, target: String, pixelCategory: String, requestPageFocus: Boolean = false) {
    val bundle = Bundle().apply {
        putString("extra_target", target)
        putString("extra_pixel_category", pixelCategory)
        putBoolean("extra_request_page_focus", requestPageFocus)
    }
    // If a fragment already has this tag, it is reused and gets the new bundle in place of its old
    // arguments; otherwise the factory builds a fresh one.
    val fragment = when (findFragmentByTag(tag)) {
        null -> getFragmentFactory().instantiateCompetitionFilterFragment(bundle)
        else -> findFragmentByTag(tag)?.apply {
            arguments = bundle
        }
    }
    // The non-null assertion holds in both branches, because the else branch runs only after the
    // same tag lookup returned a fragment.
    showFragment(fragment!!, tag, R.id.contentFrameMain, true)
}

/**
 * Opens the competition page for the clicked package's name and pageId, passes on the
 * keyboard-navigation flag as page focus, then hides the competition filter.
 */
fun MainActivity.addCompetitionFragment(action: PackageSelectionClick) =
    addCompetitionFragment(action.name, action.pageId, fromKeyBoardNavigation = action.fromKeyBoardNavigation).also {
        hideCompetitionFilterFragment()
    }

fun MainActivity.addHomeFragment(tag: String, target: String, pixelCategory: String, requestPageFocus: Boolean = false) {
    val bundle = Bundle().apply {
        putString("extra_target", target)
        putString("extra_pixel_category", pixelCategory)
        putBoolean("extra_request_page_focus", requestPageFocus)
    }
    val fragment = when (findFragmentByTag(tag)) {
        // The home page is built with the competition fragment factory method, but under the
        // caller's tag and target.
        null -> getFragmentFactory().instantiateCompetitionFragment(bundle)
        else -> findFragmentByTag(tag)?.apply {
            arguments = bundle
        }
    }
    showFragment(fragment!!, tag, R.id.contentFrameMain, true)
}

fun MainActivity.addPersonalFavoriteFragment(tag: String, target: String, title: String, pixelCategory: String, requestPageFocus: Boolean = false) {
    val bundle = Bundle().apply {
        putString("extra_target", target)
        putString("extra_toolbar_title", title)
        putString("extra_pixel_category", pixelCategory)
        putBoolean("extra_request_page_focus", requestPageFocus)
    }
    val fragment = when (findFragmentByTag(tag)) {
        null -> getFragmentFactory().instantiatePersonalFavoriteFragment(bundle)
        else -> findFragmentByTag(tag)?.apply {
            arguments = bundle
        }
    }
    showFragment(fragment!!, tag, R.id.contentFrameMain, true)
}

fun MainActivity.addProgramFragment(tag: String, target: String, navigationTarget: String, pixelCategory: String, requestPageFocus: Boolean = false) {
    val bundle = Bundle().apply {
        putString("extra_target", target)
        putString("extra_pixel_category", pixelCategory)
        putString("extra_program_navigation_target", navigationTarget)
        putBoolean("extra_request_page_focus", requestPageFocus)
    }
    val fragment = when (findFragmentByTag(tag)) {
        null -> getFragmentFactory().instantiateProgramFragment(bundle)
        else -> findFragmentByTag(tag)?.apply {
            arguments = bundle
        }
    }
    showFragment(fragment!!, tag, R.id.contentFrameMain, true)
}

fun MainActivity.addPushNotificationFragment(withoutAnimation: Boolean) {
    val bundle = Bundle().apply {
        putBoolean("extra_page_without_animation", withoutAnimation)
        putBoolean("extra_push_notification_onboarding", withoutAnimation)
        // The toolbar title comes from the side-menu item keyed NOTIFICATIONS, with a fixed German
        // title when the menu has no such item; both boolean extras carry the same
        // withoutAnimation value.
        putString("extra_toolbar_title", mainActivityViewModel.sideMenuItems.value.find { it.key == MenuDataKeys.NOTIFICATIONS }?.title ?: "Benachrichtungen")
    }
    addServiceCenterFragment(getFragmentFactory().instantiatePushNotificationFragment(bundle))
}

fun MainActivity.addServiceCenterFragment(fragment: Fragment) {
    supportFragmentManager.commit {
        // Every overlay page shares this tag, so isSupMenuOpen and onKeyDownPressed find them all
        // by that one tag.
        add(R.id.contentFrame, fragment, "tag_service_center")
        addToBackStack(null)
    }
}

fun MainActivity.addSettingsFragment() {
    val bundle = Bundle().apply {
        putString("extra_toolbar_title", mainActivityViewModel.sideMenuItems.value.find { it.key == MenuDataKeys.SETTINGS }?.title ?: "Einstellungen")
    }
    addServiceCenterFragment(getFragmentFactory().instantiateSettingsFragment(bundle))
}

fun MainActivity.addSubMenuFragment(isFromDeepLink:Boolean) {
    // Any open event pages are closed before the submenu overlay is pushed.
    closeEventPages()
    val bundle = Bundle().apply {
        // The deep-link flag doubles as the page-focus request.
        putBoolean("extra_request_page_focus", isFromDeepLink)
        putString("extra_toolbar_title", mainActivityViewModel.sideMenuItems.value.find { it.key == MenuDataKeys.SUB_MENU }?.title ?: "Über BraraLio")
    }
    addServiceCenterFragment(getFragmentFactory().instantiateSubMenuFragment(bundle))
}

fun MainActivity.closeBottomSheet() {
    bottomSheetHelper.closeOpenedBottomSheet()
}

fun MainActivity.findFragmentByTag(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
}

fun MainActivity.isCompetitionPageOpen():Boolean{
    return supportFragmentManager.findFragmentByTag("tag_new_competition") != null
}

fun MainActivity.isSupMenuOpen():Boolean{
    return supportFragmentManager.findFragmentByTag("tag_service_center") != null
}

fun MainActivity.notifyOnboardingFromOneTrust(){
 // Does nothing unless an OnboardingFragment is currently attached.
 val onboardingFragment = supportFragmentManager.fragments.find { it is OnboardingFragment } ?: return
    val onboardingFragmentInstance = onboardingFragment as OnboardingFragment
    MiscSettings.firstAppStart = false
    // Takes the first privacy-intro page from the onboarding pages and runs its button action
    // through the fragment, as if that button were pressed; returns if no such page exists.
    val privacyIntro = (onboardingFragmentInstance.viewModel as OnboardingViewModel).onboardingPages.value
        .filterIsInstance<OnboardingPageItem.PrivacyIntroPageItem>()
        .firstOrNull() ?: return
    onboardingFragmentInstance.actionUseCase(privacyIntro.pageDetails.button.buttonAction)

}

/**
 * Returns true when the press was consumed and false to let default back handling proceed. During
 * onboarding, only an open bottom sheet is closed and every other press is swallowed. Outside
 * onboarding, the checks run in order: bottom sheet, drawer, event page, overlay page. At top
 * level, presses show the close-app toast and call closeApp until mainActivityViewModel.shouldExit
 * is true.
 */
fun MainActivity.onKeyDownPressed(): Boolean {
    val fragmentManager = supportFragmentManager
    when {
        isOnboardingActive && bottomSheetHelper.isBottomSheetOpen() -> {
            closeBottomSheet()
            return true
        }
        isOnboardingActive -> return true
        bottomSheetHelper.isBottomSheetOpen() -> {
            closeBottomSheet()
            return true
        }
        isDrawerOpen() -> {
            closeDrawer()
            return true
        }
        isEventPageOpen() -> {
            handleEventPageFragmentBackPressed()
            return true
        }
        isSupMenuOpen() -> {
            val supMenuFragment = fragmentManager.findFragmentByTag("tag_service_center")
            // Only these fragment types close themselves; any other fragment under the tag is left
            // open, yet the press is still consumed.
            when (supMenuFragment) {
                is PushNotificationFragment -> {
                    supMenuFragment.closePage()
                }
                is TKSBaseFragment<*, *> -> {
                    supMenuFragment.closePage()
                }
            }
            return true
        }
        else -> {
            if (mainActivityViewModel.shouldExit) {
                return false
            }
            Toast.makeText(this, R.string.close_app, Toast.LENGTH_SHORT).show()
            mainActivityViewModel.closeApp()
            return true
        }
    }
}

@SuppressLint("CommitTransaction")
fun MainActivity.removeAllFragments() {
    val fragments = supportFragmentManager.fragments
    // Each fragment is removed in its own transaction, and commitAllowingStateLoss lets this run
    // even after the activity state has been saved.
    fragments.forEach { fragment ->
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}

@SuppressLint("CommitTransaction")
fun MainActivity.removeFragment(fragment: Fragment) {
    // The commit is asynchronous, and popBackStackImmediate then pops the top back-stack entry
    // synchronously.
    supportFragmentManager.beginTransaction().remove(fragment).commit()
    supportFragmentManager.popBackStackImmediate()
}

fun MainActivity.removeFragmentByName(fragmentClassName: String) {
    val fragmentToRemove = supportFragmentManager.fragments.find {
        // Matches the runtime class's full name, so only the first attached fragment of exactly
        // that class is removed.
        it::class.java.name == fragmentClassName
    }
    fragmentToRemove?.let {
        removeFragment(it)
    }
}

fun MainActivity.removeOnboardingFragment(withAnimation: Boolean) {
    // withAnimation drives the onboarding flag, fullscreen mode and system UI hiding together;
    // when true, the push notification page then opens without animation and in onboarding mode.
    isOnboardingActive = withAnimation
    getMainActivity().setWindowFullscreen(withAnimation)
    hideSystemUi(withAnimation)
    removeFragmentByName(OnboardingFragment::class.java.name)
    if (withAnimation) {
        addPushNotificationFragment(true)
    }
}

fun MainActivity.showFragment(fragment: Fragment,  tag: String, container: Int, animateAddedFragment: Boolean) {
    val fragmentManager = supportFragmentManager
    fragmentManager.commit {
        if (animateAddedFragment) {
            // Fade animations are applied to enter, exit, pop-enter and pop-exit.
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        }
        if ((fragmentManager.findFragmentByTag(tag)) != null) {
            // The competition page is replaced with the passed fragment so its new arguments take
            // effect, while any other existing tag just has its current instance shown, ignoring
            // the passed fragment.
            when (tag == "tag_new_competition") {
                true -> replace(container, fragment, tag)
                false -> show(fragmentManager.findFragmentByTag(tag)!!)
            }
        } else {
            // On the first use of a tag, the fragment is added without a back-stack entry.
            add(container, fragment, tag)
        }
    }

}

fun MainActivity.addCompetitionFragment(name: String = "", id: Int, isTeamsPage: Boolean = false, fromKeyBoardNavigation: Boolean = false) {
    val bundle = Bundle().apply {
        // For example, id 42 gives "/page/42" with target type "competition", or "/teampage/42"
        // with "team" when isTeamsPage is true.
        putString("extra_target", "${(if (isTeamsPage) "/teampage/"  else  "/page/")}${id}")
        putString("extra_target_type", if (isTeamsPage) "team" else "competition")
        putString("extra_toolbar_title", name)
        putBoolean("extra_request_page_focus", fromKeyBoardNavigation)
    }

    // A new fragment is built on every call and always uses "tag_new_competition", so showFragment
    // replaces any previous competition page, and isCompetitionPageOpen detects it by that tag.
    showFragment(getFragmentFactory().instantiateCompetitionFragment(bundle), "tag_new_competition", R.id.contentFrameMain, true)

}
