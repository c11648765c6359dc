/*
 * Builds the listed view models for ViewModelProvider by matching the requested class against a
 * fixed chain of checks. Each constructor is wired from the shared TKSDomain object, the action
 * flows, the action use case and a tablet flag. Dependencies are read from TKSDomain only when
 * create runs, mostly its rxSchedulers plus branch-specific getters. Two branches also need the
 * optional customComponent, cast to a specific component type. Any class outside the chain makes
 * create throw IllegalArgumentException.
 */
package de.meldalio.sport.presentation.viewmodels.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.meldalio.sport.domain.TKSDomain
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel
import de.meldalio.sport.presentation.viewmodels.CompetitionViewModel
import de.meldalio.sport.presentation.viewmodels.ConfigViewModel
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.presentation.viewmodels.FavoriteViewModel
import de.meldalio.sport.presentation.viewmodels.OnboardingViewModel
import de.meldalio.sport.presentation.viewmodels.PackageSelectionViewModel
import de.meldalio.sport.presentation.viewmodels.ProgramViewModel
import de.meldalio.sport.presentation.viewmodels.PushNotificationViewModel
import de.meldalio.sport.presentation.viewmodels.RatingViewModel
import de.meldalio.sport.presentation.viewmodels.RemoteLoginViewModel
import de.meldalio.sport.presentation.viewmodels.SubMenuViewModel
import de.meldalio.sport.presentation.viewmodels.activity.LoginViewModel
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.presentation.viewmodels.activity.OneTrustViewModel
import de.meldalio.sport.presentation.viewmodels.component.ConfigViewModelComponent
import de.meldalio.sport.presentation.viewmodels.component.DebugOverlayViewModelComponent
import de.meldalio.sport.presentation.viewmodels.component.ICustomViewModelComponent
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel
import de.meldalio.sport.presentation.viewmodels.page.PlayOffViewModel
import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel

/**
 * Holds only construction inputs and keeps no per-model state, so one instance can serve several
 * ViewModelProvider requests. customComponent defaults to null, which works for every branch
 * except the config and debug overlay ones.
 */
class ViewModelFactory(
    private val isTablet: Boolean,
    private val component: TKSDomain,
    private val actionFlow: ActionFlows,
    private val actionUseCase: IPerformActionUseCase,
    private val customComponent: ICustomViewModelComponent? = null
) : ViewModelProvider.Factory {

    /**
     * The when yields different concrete types, so the result is cast to T once at the end. The
     * isAssignableFrom test of the chosen branch ensures the built object is an instance of
     * modelClass, which is why the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first match wins. isAssignableFrom is true when
        // modelClass is the listed class or one of its supertypes. For example, asking for
        // ViewModel::class.java itself would match this first branch and return a ConfigViewModel.
        return when {
            // Precondition: customComponent must be a ConfigViewModelComponent. If it is null or
            // another type, the cast throws before the view model is built.
            modelClass.isAssignableFrom(ConfigViewModel::class.java) ->
                ConfigViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.remoteConfig,
                    component.getAdditionalConfig,
                    customComponent as ConfigViewModelComponent
                )
            // Gets getFavoritePackages from the domain, the same object that FavoriteViewModel
            // receives further down, alongside getRemoteFavorites.
            modelClass.isAssignableFrom(MainActivityViewModel::class.java) ->
                MainActivityViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.getSettings,
                    component.getMenu,
                    component.getPage,
                    component.getRemoteFavorites,
                    component.getFavoritePackages
                )
            modelClass.isAssignableFrom(OneTrustViewModel::class.java) ->
                OneTrustViewModel(
                    component.rxSchedulers,
                    component.getSettings
                )
            // Takes nine dependencies, second only to PageViewModel: token getters, remote-login
            // getters, the matching revoke operations and the authorization configuration.
            // Arguments are positional, so their order must follow the constructor.
            modelClass.isAssignableFrom(LoginViewModel::class.java) ->
                LoginViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.getMagentaToken,
                    component.getObrariaToken,
                    component.getMagentaRemoteLoginToken,
                    component.getMagentaRemoteLoginAccess,
                    component.revokeMagentaToken,
                    component.revokeObrariaToken,
                    component.getAuthorizationConfiguration
                )
            // One of four branches that pass isTablet, with PlayOffViewModel, FavoriteViewModel
            // and PushNotificationViewModel. The flag is fixed at factory construction, so these
            // view models see the value from that moment.
            modelClass.isAssignableFrom(OnboardingViewModel::class.java) -> OnboardingViewModel(
                isTablet,
                actionFlow,
                component.rxSchedulers,
                component.getOnboarding,
                actionUseCase
            )
            // Receives both getPageComponent and getPlayOfPageComponent. The latter is also handed
            // to PlayOffViewModel, so changes to that domain object reach both view models.
            modelClass.isAssignableFrom(PageViewModel::class.java) ->
                PageViewModel(
                    component.repository.cmsEndpoints,
                    component.rxSchedulers,
                    component.getEpg,
                    component.getPage,
                    component.getSettings,
                    component.getPageComponent,
                    component.getPlayOfPageComponent,
                    component.getStandingsPage,
                    actionFlow,
                    actionUseCase
                )
            modelClass.isAssignableFrom(CompetitionViewModel::class.java) ->
                CompetitionViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.getCompetitionPage
                )
            // cmsEndpoints comes from component.repository rather than from a getter. The same
            // holds in the page, program, schedule and push notification branches.
            modelClass.isAssignableFrom(EventPageViewModel::class.java) ->
                EventPageViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.repository.cmsEndpoints,
                    component.getPage,
                    component.getRelatedVideoLane,
                    component.getSettings,
                    component.getStatistics
                )
            modelClass.isAssignableFrom(ProgramViewModel::class.java) ->
                ProgramViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.repository.cmsEndpoints,
                    component.getProgramPage
                )
            modelClass.isAssignableFrom(ScheduleViewModel::class.java) ->
                ScheduleViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.repository.cmsEndpoints,
                    component.getSchedulePage,
                    component.getCalendar,
                    component.getSchedulePageComponent,
                    component.getSchedulePageLiveResults
                )
            // Argument order differs from most branches: schedulers come first and actionUseCase
            // last, after isTablet.
            modelClass.isAssignableFrom(PlayOffViewModel::class.java) -> PlayOffViewModel(
                component.rxSchedulers,
                component.getPlayOffPage,
                component.getPlayOfPageComponent,
                isTablet,
                actionUseCase
            )
            modelClass.isAssignableFrom(PackageSelectionViewModel::class.java) ->
                PackageSelectionViewModel(
                    actionUseCase,
                    component.rxSchedulers,
                    component.getPackageSelector
                )
            // Gets updateRemoteFavorites, the write counterpart to the getRemoteFavorites that
            // MainActivityViewModel reads.
            modelClass.isAssignableFrom(FavoriteViewModel::class.java) -> FavoriteViewModel(
                actionUseCase,
                isTablet,
                component.rxSchedulers,
                component.getFavoritePackages,
                component.updateRemoteFavorites
            )
            modelClass.isAssignableFrom(SubMenuViewModel::class.java) ->
                SubMenuViewModel(
                    component.rxSchedulers,
                    component.getMenu,
                    actionUseCase
                )
            // Together with OnboardingViewModel and PageViewModel, this is one of the three
            // branches that receive actionFlow.
            modelClass.isAssignableFrom(PushNotificationViewModel::class.java) ->
                PushNotificationViewModel(
                    actionFlow,
                    actionUseCase,
                    isTablet,
                    component.repository.cmsEndpoints,
                    component.rxSchedulers,
                    component.getPushNotificationPage,
                    component.getPushNotificationPageTitles
                )
            modelClass.isAssignableFrom(RatingViewModel::class.java) ->
                RatingViewModel(
                    component.rxSchedulers,
                    component.getMenu,
                    actionUseCase
                )
            // Needs only the schedulers and the action use case, with no domain getters.
            modelClass.isAssignableFrom(RemoteLoginViewModel::class.java) ->
                RemoteLoginViewModel(
                    component.rxSchedulers,
                    actionUseCase
                )
            // Like the config branch, this requires customComponent to be a
            // DebugOverlayViewModelComponent. If one factory must build both view models, its
            // single customComponent has to implement both types.
            modelClass.isAssignableFrom(DebugOverlayViewModel::class.java) ->
                DebugOverlayViewModel(
                    customComponent as DebugOverlayViewModelComponent
                )
            else ->
                throw IllegalArgumentException("Unknown class name")
        } as T
    }
}
