/*
 * Decides whether an info overlay may be shown, and records show-once overlays in MiscSettings.
 * Once an identifier is stored there, checkAvailability returns false for it.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.nested.NestedInfoOverlay
import de.meldalio.sport.data.entities.page.groupelements.InfoOverlayShowState
import de.meldalio.sport.presentation.settings.MiscSettings

internal fun NestedInfoOverlay.checkAvailability(): Boolean {
    // All four conditions must hold: the flag is true, the text is non-blank, a matching Android
    // platform entry exists, and the identifier is not yet stored.
    return showInfoFlag == true &&
            !infoFlagText.isNullOrBlank() &&
            platforms?.checkForInfoOverlayPlatform() == true &&
            MiscSettings.infoOverlayIdentifiers.none { it == this.identifier }
}

private fun Map<String, List<String>>.checkForInfoOverlayPlatform(): Boolean {
    if (this.containsKey("android")) {
        this["android"]?.apply {
            // Only the android key counts. Its list must contain the literal version entry or "*".
            if (this.contains("10.2.2.1") || this.contains("*")) return true
        }
    }

    return false
}

internal fun NestedInfoOverlay.setShowOnlyOnceState() {
    show?.let { showState ->
        InfoOverlayShowState.getByValue(showState)?.let {
            // Only ONCE overlays are stored. Show values that getByValue does not resolve are
            // ignored.
            if (it == InfoOverlayShowState.ONCE) {
                MiscSettings.addInfoOverlayIdentifiers(identifier ?: "")
            }
        }
    }
}
