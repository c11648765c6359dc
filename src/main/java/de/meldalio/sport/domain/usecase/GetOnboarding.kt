/*
 * Turns the onboardingConfig of the remote config into onboarding pages. Each entry in
 * onboardingDataPageList becomes a privacy intro, a login page or a generic content page, chosen
 * by its id. The list is then mapped by an OnboardingPageMapper set up with isTablet. A missing
 * onboardingConfig gives an empty list.
 */
package de.meldalio.sport.domain.usecase

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.toNestedOnboardingDataButtonItems
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.INestedOnboardingData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataImageItem
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataLogin
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataPrivacyIntro
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.domain.mapper.OnboardingPageMapper
import io.reactivex.rxjava3.core.Observable

class GetOnboarding(private val remoteConfig: RemoteConfig<*>) : IGetOnboardingUseCase {

    override suspend fun invoke(isTablet: Boolean): Observable<List<OnboardingPageItem<*>>> =
        remoteConfig.load(false).map { it as MagentaLegacyConfig }
            .map {
                it.onboardingConfig?.let { config ->
                    val items: MutableList<INestedOnboardingData> = mutableListOf()
                    // The image_base_url from the metadata is shared by the image item of every
                    // generic page. It is an empty string when absent.
                    val baseUrl = config.metadata["image_base_url"] ?: ""
                    // Every configured page yields exactly one item, in the order given, so no
                    // page is dropped.
                    config.onboardingDataPageList.forEach {
                        items.add(
                            when (it.id) {
                                "privacyScreen" -> NestedOnboardingDataPrivacyIntro(
                                    it.id,
                                    it.viewTrackingKey ?: "",
                                    it.buttons.toNestedOnboardingDataButtonItems()
                                )
                                "loginScreen" -> NestedOnboardingDataLogin(
                                    it.id,
                                    it.loginText ?: "",
                                    it.action ?: "",
                                    it.visibilityDurationInMs ?: 0
                                )
                                else -> NestedOnboardingData(
                                    it.id,
                                    it.header ?: "",
                                    it.description ?: "",
                                    it.viewTrackingKey ?: "",
                                    it.images?.let { map ->
                                        NestedOnboardingDataImageItem(
                                            baseUrl = baseUrl,
                                            backgroundPath = (map["background_image"] ?: ""),
                                            playerPath = (map["player_image"] ?: ""),
                                            firstPushPath = (map["first_push_image"]),
                                            secondPushPath = (map["second_push_image"])
                                        )
                                    } ?: NestedOnboardingDataImageItem(),
                                    it.buttons.toNestedOnboardingDataButtonItems()
                                )
                            }
                        )
                    }
                    items
                } ?: emptyList()
            }
            .map {
                // isTablet is used only here, by the mapper. The pages built above do not depend
                // on it.
                OnboardingPageMapper(isTablet).map(it)
            }
}
