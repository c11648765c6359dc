/*
 * Builds each screen's fragment and attaches its arguments in one place. Every public instantiate
 * method creates a new fragment and passes it, a fixed page key and the caller's extras to
 * createFragmentOfType. That helper stores the bundle that TKSFragmentArgumentsBuilder returns as
 * the fragment's arguments. Two methods first write title and target strings into the extras, so
 * the fragment can read them back under those keys.
 */
package de.meldalio.sport.presentation.ui.fragments.base

import android.os.Bundle

import androidx.fragment.app.Fragment

import at.obraria.remoteconfig.RemoteConfig

import de.meldalio.sport.presentation.ui.fragments.CompetitionFragment
import de.meldalio.sport.presentation.ui.fragments.EventPageFragment
import de.meldalio.sport.presentation.ui.fragments.FavoriteFragment
import de.meldalio.sport.presentation.ui.fragments.OnboardingFragment
import de.meldalio.sport.presentation.ui.fragments.PackageSelectionFragment
import de.meldalio.sport.presentation.ui.fragments.PageFragment
import de.meldalio.sport.presentation.ui.fragments.ProgramFragment
import de.meldalio.sport.presentation.ui.fragments.PushNotificationFragment
import de.meldalio.sport.presentation.ui.fragments.ScheduleFragment
import de.meldalio.sport.presentation.ui.fragments.SettingsFragment
import de.meldalio.sport.presentation.ui.fragments.SubMenuFragment

/**
 * Besides the constructor parameter, the only state is the builder, so one factory can serve any
 * number of instantiate calls.
 */
class TKSFragmentFactory(val remoteConfig: RemoteConfig<*>) {

    private val argumentsBuilder = TKSFragmentArgumentsBuilder()

    /**
     * Arguments are set before the fragment is handed out, so they are in place before it is
     * attached. apply returns the same instance typed as T, so callers need no cast.
     */
    private fun <T : Fragment> createFragmentOfType(
        fragment: T, page: String, bundle: Bundle = Bundle()
    ): T {
        return fragment.apply { arguments = argumentsBuilder.toBundle(page, bundle) }
    }

    fun instantiateCompetitionFilterFragment(extras: Bundle = Bundle()): PackageSelectionFragment {
        return createFragmentOfType(
            PackageSelectionFragment(), "package_selection_page", extras
        )
    }

    fun instantiateCompetitionFragment(extras: Bundle = Bundle()): CompetitionFragment {
        return createFragmentOfType(CompetitionFragment(), "competition_page", extras)
    }

    fun instantiateEventPageFragment(extras: Bundle = Bundle()): EventPageFragment {
        return createFragmentOfType(EventPageFragment(), "event_page", extras)
    }

    fun instantiateOnboardingFragment(extras: Bundle = Bundle()): OnboardingFragment {
        return createFragmentOfType(OnboardingFragment(), "onboarding_page", extras)
    }

    /**
     * The three strings are written into extras itself, so a bundle passed in by the caller is
     * changed as well, and any values it already held under these keys are overwritten. With the
     * default argument, a new empty bundle is used.
     */
    fun instantiatePageFragment(
        title: String,
        target: String,
        targetType: String,
        extras: Bundle = Bundle()
    ): PageFragment {
        return createFragmentOfType(
            PageFragment(), "page", extras.apply {
                putString("extra_title", title)
                putString("extra_target", target)
                putString("extra_target_type", targetType)
            }
        )
    }

    fun instantiatePersonalFavoriteFragment(extras: Bundle = Bundle()): FavoriteFragment {
        return createFragmentOfType(FavoriteFragment(), "personal_favorite_page", extras)
    }

    fun instantiateProgramFragment(extras: Bundle = Bundle()): ProgramFragment {
        return createFragmentOfType(ProgramFragment(), "program_page", extras)
    }

    fun instantiatePushNotificationFragment(extras: Bundle = Bundle()): PushNotificationFragment {
        return createFragmentOfType(
            PushNotificationFragment(), "push_notification_settings_page", extras
        )
    }

    /**
     * Target comes before title here, the reverse of instantiatePageFragment. It writes the same
     * two keys as that method but no target type.
     */
    fun instantiateScheduleFragment(
        target: String, title: String, extras: Bundle = Bundle()
    ): ScheduleFragment {
        return createFragmentOfType(ScheduleFragment(), "schedule_page", extras.apply {
            putString("extra_title", title)
            putString("extra_target", target)
        })
    }

    fun instantiateSettingsFragment(extras: Bundle = Bundle()): SettingsFragment {
        return createFragmentOfType(SettingsFragment(), "settings_page", extras)
    }

    fun instantiateSubMenuFragment(extras: Bundle = Bundle()): SubMenuFragment {
        return createFragmentOfType(SubMenuFragment(), "sub_menu_page", extras)
    }

}
