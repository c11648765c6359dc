package de.braralio.remoteconfig.legacycompat.extension

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacySettingsConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataContent

/**
 * Konvertiert die Legacy-Settings in ein strukturiertes Nested-Modell inklusive Feature-Switches.
 *
 * Fehlende Bild- und Push-Basis-URLs werden durch leere Strings ersetzt, damit
 * Konsumenten keine `null`-Fälle behandeln müssen. Fehlende Flags gelten als `false`.
 *
 * @receiver Legacy-Settings-Container mit URL- und Feature-Parametern.
 * @return Nested-Settingsmodell für die neue UI-/Datenlogik.
 */
fun MagentaLegacySettingsConfig.toNestedSettingsDataContent(): NestedSettingsDataContent {
    // Arguments are positional: image base URL, push logo base URL, then two flags from
    // customSettings; an absent key yields "" or false.
    return NestedSettingsDataContent(
        content.urls["base_image_url"] ?: "",
        content.urls["base_push_logo_url"] ?: "",
        content.customSettings["hide_test_events"] ?: false,
        content.customSettings["use_lazy_loading"] ?: false
    )
}
