package de.braralio.remoteconfig.legacycompat.extension

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedOnboardingDataButtonItem
import de.braralio.remoteconfig.legacycompat.pojo.OnboardingDataButtonItem

/**
 * Normalisiert Onboarding-Buttons in strukturierte Nested-Darstellungen.
 *
 * Die Methode liest die optionale Legacy-Liste aus und ersetzt fehlende
 * Feldwerte konservativ durch leere Strings, damit spätere Verarbeitungsschritte
 * keine `null`-Prüfungen benötigen.
 *
 * @receiver Liste der Legacy-Onboarding-Buttons; darf `null` sein.
 * @return Liste strukturierter Onboarding-Button-Models.
 */
fun List<OnboardingDataButtonItem>?.toNestedOnboardingDataButtonItems(): ArrayList<NestedOnboardingDataButtonItem> {
    // A null receiver yields an empty list, never null.
    val buttonItems = arrayListOf<NestedOnboardingDataButtonItem>()

    // Items map one to one in order, and each null field becomes "".
    this?.forEach {
        val btnItem = NestedOnboardingDataButtonItem(
            it.type ?: "",
            it.text ?: "",
            it.action ?: "",
            it.trackingKey ?: ""
        )
        buttonItems.add(btnItem)
    }

    return buttonItems
}
