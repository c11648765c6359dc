/*
 * Copies the four config URLs for onboarding, navigation, settings and parsing from the nested
 * routes data into a ConfigRoutesItem, one to one, with no checks or defaults.
 */
package de.meldalio.sport.domain.mapper.config

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedRoutesData
import de.meldalio.sport.data.entities.config.ConfigRoutesItem
import de.meldalio.sport.domain.mapper.Mapper

class ConfigRoutesMapper : Mapper<NestedRoutesData, ConfigRoutesItem>() {

    override fun map(input: NestedRoutesData): ConfigRoutesItem {
        return ConfigRoutesItem(
            onboardingConfigUrl = input.onboardingConfigUrl,
            navigationConfigUrl = input.navigationConfigUrl,
            settingsConfigUrl = input.settingsConfigUrl,
            parsingConfigUrl = input.parsingConfigUrl
        )
    }

}
