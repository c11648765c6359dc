/*
 * Gives callers one place to get the app's domain use cases. Each use case is a property typed by
 * its interface; Kotlin's lazy delegate builds the concrete object the first time the property is
 * read and reuses it for the life of the holder. The shared state is the CmsApi repository and the
 * RemoteConfig passed to the constructor. Each use case receives both of them, only one, or
 * neither, so one TKSDomain instance means one shared instance of each use case. No call order is
 * needed, since any property may be read first.
 */
package de.meldalio.sport.domain

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.data.cms.CmsApi
import de.meldalio.sport.domain.usecase.GetCalendarFixtures
import de.meldalio.sport.domain.usecase.GetCompetitionPage
import de.meldalio.sport.domain.usecase.GetMenu
import de.meldalio.sport.domain.usecase.GetOnboarding
import de.meldalio.sport.domain.usecase.GetStandingsPage
import de.meldalio.sport.domain.usecase.GetStatistic
import de.meldalio.sport.domain.usecase.IGetCalendarFixturesUseCase
import de.meldalio.sport.domain.usecase.IGetCompetitionPageUseCase
import de.meldalio.sport.domain.usecase.IGetMenuUseCase
import de.meldalio.sport.domain.usecase.IGetOnboardingUseCase
import de.meldalio.sport.domain.usecase.IGetStandingsPageUseCase
import de.meldalio.sport.domain.usecase.IGetStatisticUseCase
import de.meldalio.sport.domain.usecase.config.GetAdditionalConfig
import de.meldalio.sport.domain.usecase.config.GetSettings
import de.meldalio.sport.domain.usecase.config.IGetAdditionalConfigUseCase
import de.meldalio.sport.domain.usecase.config.IGetSettingsUseCase
import de.meldalio.sport.domain.usecase.favorite.GetFavoritePackages
import de.meldalio.sport.domain.usecase.favorite.GetRemoteFavorites
import de.meldalio.sport.domain.usecase.favorite.IGetFavoritePackages
import de.meldalio.sport.domain.usecase.favorite.IGetRemoteFavorites
import de.meldalio.sport.domain.usecase.favorite.IUpdateRemoteFavorites
import de.meldalio.sport.domain.usecase.favorite.UpdateRemoteFavorites
import de.meldalio.sport.domain.usecase.login.GetAuthorizationConfiguration
import de.meldalio.sport.domain.usecase.login.GetMagentaRemoteLoginAccessUseCase
import de.meldalio.sport.domain.usecase.login.GetMagentaRemoteLoginTokenUseCase
import de.meldalio.sport.domain.usecase.login.GetMagentaToken
import de.meldalio.sport.domain.usecase.login.GetObrariaToken
import de.meldalio.sport.domain.usecase.login.IGetAuthorizationConfigurationUseCase
import de.meldalio.sport.domain.usecase.login.IGetMagentaRemoteLoginAccessUseCase
import de.meldalio.sport.domain.usecase.login.IGetMagentaRemoteLoginTokenUseCase
import de.meldalio.sport.domain.usecase.login.IGetMagentaTokenUseCase
import de.meldalio.sport.domain.usecase.login.IGetObrariaTokenUseCase
import de.meldalio.sport.domain.usecase.login.IRevokeMagentaTokenUseCase
import de.meldalio.sport.domain.usecase.login.IRevokeObrariaTokenUseCase
import de.meldalio.sport.domain.usecase.login.RevokeMagentaTokenUseCase
import de.meldalio.sport.domain.usecase.login.RevokeObrariaTokenUseCase
import de.meldalio.sport.domain.usecase.navigation.GetBottomSheetFilter
import de.meldalio.sport.domain.usecase.navigation.GetPackageSelector
import de.meldalio.sport.domain.usecase.navigation.IGetBottomSheetFilterUseCase
import de.meldalio.sport.domain.usecase.navigation.IGetPackageSelectorUseCase
import de.meldalio.sport.domain.usecase.page.GetEpg
import de.meldalio.sport.domain.usecase.page.GetPage
import de.meldalio.sport.domain.usecase.page.GetPageComponent
import de.meldalio.sport.domain.usecase.page.GetRelatedVideoLane
import de.meldalio.sport.domain.usecase.page.IGetEpgUseCase
import de.meldalio.sport.domain.usecase.page.IGetPageComponentUseCase
import de.meldalio.sport.domain.usecase.page.IGetPageUseCase
import de.meldalio.sport.domain.usecase.page.IGetRelatedVideoLaneUseCase
import de.meldalio.sport.domain.usecase.playoff.GetPlayOffPage
import de.meldalio.sport.domain.usecase.playoff.GetPlayOffPageComponent
import de.meldalio.sport.domain.usecase.playoff.IGetPlayOffPageComponent
import de.meldalio.sport.domain.usecase.playoff.IGetPlayOffPageUseCase
import de.meldalio.sport.domain.usecase.program.GetProgramPage
import de.meldalio.sport.domain.usecase.program.IGetProgramPageUseCase
import de.meldalio.sport.domain.usecase.push.GetPushNotificationPage
import de.meldalio.sport.domain.usecase.push.GetPushNotificationPageTitles
import de.meldalio.sport.domain.usecase.push.IGetPushNotificationPageTitlesUseCase
import de.meldalio.sport.domain.usecase.push.IGetPushNotificationPageUseCase
import de.meldalio.sport.domain.usecase.schedule.GetSchedulePage
import de.meldalio.sport.domain.usecase.schedule.GetSchedulePageComponent
import de.meldalio.sport.domain.usecase.schedule.GetSchedulePageLiveResults
import de.meldalio.sport.domain.usecase.schedule.IGetSchedulePageComponentUseCase
import de.meldalio.sport.domain.usecase.schedule.IGetSchedulePageLiveResultsUseCase
import de.meldalio.sport.domain.usecase.schedule.IGetSchedulePageUseCase
import de.meldalio.sport.presentation.ui.utils.RxSchedulers

/**
 * The constructor values are public vals, so callers can read repository, rxSchedulers and
 * remoteConfig directly as well as through the use cases. Every lazy initializer reads these same
 * references, so giving the use cases a different repository or config, as in a test, means
 * building a new TKSDomain.
 */
class TKSDomain(
    val repository: CmsApi,
    val rxSchedulers: RxSchedulers,
    val remoteConfig: RemoteConfig<MagentaLegacyConfig>
) {

    /**
     * Lazy runs in Kotlin's default synchronized mode, so two threads reading this property for
     * the first time at once still share one GetMenu. The same holds for every property below.
     * GetMenu is built from remoteConfig alone.
     */
    val getMenu: IGetMenuUseCase by lazy { GetMenu(remoteConfig) }

    /**
     * Built with no arguments, so neither this holder's repository nor its remote config reaches
     * it. GetMagentaToken and GetAuthorizationConfiguration are created the same way.
     */
    val getAdditionalConfig: IGetAdditionalConfigUseCase by lazy { GetAdditionalConfig() }

    /**
     * Like GetMenu and GetOnboarding, this takes only remoteConfig and not the repository.
     */
    val getSettings: IGetSettingsUseCase by lazy { GetSettings(remoteConfig) }

    val getMagentaToken: IGetMagentaTokenUseCase by lazy { GetMagentaToken() }

    /**
     * The Obraria token, both revoke use cases and the two remote-login use cases take only the
     * repository and get no remoteConfig.
     */
    val getObrariaToken: IGetObrariaTokenUseCase by lazy { GetObrariaToken(repository) }

    val revokeMagentaToken: IRevokeMagentaTokenUseCase by lazy { RevokeMagentaTokenUseCase(repository) }

    val revokeObrariaToken: IRevokeObrariaTokenUseCase by lazy { RevokeObrariaTokenUseCase(repository) }

    val getMagentaRemoteLoginToken: IGetMagentaRemoteLoginTokenUseCase by lazy { GetMagentaRemoteLoginTokenUseCase(repository) }

    val getMagentaRemoteLoginAccess: IGetMagentaRemoteLoginAccessUseCase by lazy { GetMagentaRemoteLoginAccessUseCase(repository) }

    val getAuthorizationConfiguration: IGetAuthorizationConfigurationUseCase by lazy { GetAuthorizationConfiguration() }

    val getOnboarding: IGetOnboardingUseCase by lazy { GetOnboarding(remoteConfig) }

    /**
     * From here to the end of the class, each use case is built as (remoteConfig, repository), in
     * that argument order. A new use case that follows this pattern needs only a new lazy
     * property, with no change to the constructor.
     */
    val getPackageSelector: IGetPackageSelectorUseCase by lazy { GetPackageSelector(remoteConfig, repository) }

    val getBottomSheetFilter: IGetBottomSheetFilterUseCase by lazy { GetBottomSheetFilter(remoteConfig, repository) }

    val getRemoteFavorites: IGetRemoteFavorites by lazy { GetRemoteFavorites(remoteConfig, repository) }

    val getFavoritePackages: IGetFavoritePackages by lazy { GetFavoritePackages(remoteConfig, repository) }

    /**
     * Updating favorites is its own lazily built object, separate from the two favorite readers
     * above, though all three get the same repository and remoteConfig references.
     */
    val updateRemoteFavorites: IUpdateRemoteFavorites by lazy { UpdateRemoteFavorites(remoteConfig, repository) }

    val getEpg: IGetEpgUseCase by lazy { GetEpg(remoteConfig, repository) }

    val getPage: IGetPageUseCase by lazy { GetPage(remoteConfig, repository) }

    val getPageComponent: IGetPageComponentUseCase by lazy { GetPageComponent(remoteConfig, repository) }

    val getRelatedVideoLane: IGetRelatedVideoLaneUseCase by lazy { GetRelatedVideoLane(remoteConfig, repository) }

    /**
     * The property is getStatistics in the plural, while the class it builds is GetStatistic.
     */
    val getStatistics: IGetStatisticUseCase by lazy { GetStatistic(remoteConfig, repository) }

    val getStandingsPage: IGetStandingsPageUseCase by lazy { GetStandingsPage(remoteConfig, repository) }

    val getProgramPage : IGetProgramPageUseCase by lazy { GetProgramPage(remoteConfig, repository) }

    val getPushNotificationPage : IGetPushNotificationPageUseCase by lazy { GetPushNotificationPage(remoteConfig, repository) }

    val getPushNotificationPageTitles : IGetPushNotificationPageTitlesUseCase by lazy { GetPushNotificationPageTitles(remoteConfig, repository) }

    val getPlayOffPage : IGetPlayOffPageUseCase by lazy { GetPlayOffPage(remoteConfig, repository) }

    /**
     * The property is spelled getPlayOfPageComponent while its type is IGetPlayOffPageComponent,
     * and callers must use the property name as written.
     */
    val getPlayOfPageComponent : IGetPlayOffPageComponent by lazy { GetPlayOffPageComponent(remoteConfig, repository) }

    val getSchedulePage : IGetSchedulePageUseCase by lazy { GetSchedulePage(remoteConfig, repository) }

    val getSchedulePageComponent : IGetSchedulePageComponentUseCase by lazy { GetSchedulePageComponent(remoteConfig, repository) }

    /**
     * The schedule page, its components and its live results are three separate use cases. Each is
     * created only when its property is first read, so code that never asks for live results never
     * builds GetSchedulePageLiveResults.
     */
    val getSchedulePageLiveResults : IGetSchedulePageLiveResultsUseCase by lazy { GetSchedulePageLiveResults(remoteConfig, repository) }

    val getCompetitionPage : IGetCompetitionPageUseCase by lazy { GetCompetitionPage(remoteConfig, repository) }

    /**
     * Exposed as getCalendar, although it builds GetCalendarFixtures behind
     * IGetCalendarFixturesUseCase.
     */
    val getCalendar : IGetCalendarFixturesUseCase by lazy { GetCalendarFixtures(remoteConfig, repository) }

}
