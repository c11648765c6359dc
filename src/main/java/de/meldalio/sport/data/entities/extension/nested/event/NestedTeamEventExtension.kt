/*
 * True only when metadata images have a blank or missing editorial image and a non-blank fallback;
 * missing metadata gives false.
 */
package de.meldalio.sport.data.entities.extension.nested.event

import de.meldalio.sport.data.entities.nested.NestedTeamEvent

fun NestedTeamEvent.showTeamIcons(): Boolean {
    val images = metadata?.images ?: return false
    return images.editorial.isNullOrBlank() && !images.fallback.isNullOrBlank()
}
