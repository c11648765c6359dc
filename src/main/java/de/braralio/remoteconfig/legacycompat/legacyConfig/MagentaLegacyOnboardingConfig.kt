package de.braralio.remoteconfig.legacycompat.legacyConfig

import at.obraria.remoteconfig.Config
import com.google.gson.annotations.SerializedName
import de.braralio.remoteconfig.legacycompat.pojo.OnboardingDataPage

/**
 * Onboarding Config Data
 */
data class MagentaLegacyOnboardingConfig(
    val metadata: Map<String, String> = emptyMap(),

    @SerializedName("onboarding")
    val onboardingDataPageList: List<OnboardingDataPage> = emptyList()
) : Config
