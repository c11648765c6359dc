/*
 * True only when metadata images have no non-blank editorial image but a non-blank fallback;
 * missing metadata gives false.
 */
package de.meldalio.sport.data.entities.extension.nested.event

import de.meldalio.sport.data.entities.nested.NestedConferenceEvent

fun NestedConferenceEvent.shouldShowBackgroundCompetitionLogo(): Boolean {
    val images = metadata?.images ?: return false
    return images.editorial.isNullOrBlank() && !images.fallback.isNullOrBlank()
}
