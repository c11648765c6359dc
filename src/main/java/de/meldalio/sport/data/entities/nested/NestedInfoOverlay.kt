/*
 * Holds an info overlay's identifier, texts and flag settings, each nullable; platforms maps
 * string keys to lists of strings.
 */
package de.meldalio.sport.data.entities.nested

data class NestedInfoOverlay(
    val identifier: String?,
    val name: String?,
    val text: String?,
    val show: String?,
    val infoFlagText: String?,
    val showInfoFlag: Boolean?,
    val platforms: Map<String, List<String>>?
)
