package de.meldalio.sport.data.entities.page.groupelements

/**
 * Data class to represent the [data] property of a group element [InfoOverlayGroupElement]
 * and to be used inside the T generic type of it.
 */
data class InfoOverlayGroupElementData(val flagText: String, val identifier: String, val overlayText: String)
