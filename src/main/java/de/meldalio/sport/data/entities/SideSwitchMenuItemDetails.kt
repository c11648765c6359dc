/*
 * Switch details: separate icons for the selected and unselected states, plus a tracking key of
 * its own.
 */
package de.meldalio.sport.data.entities

data class SideSwitchMenuItemDetails(
    val iconSelected: Int,
    val iconUnselected: Int,
    val detailTrackingKey: String,
    val isChecked: Boolean,
    val hasDialog: Boolean
) : IMenuItemDetails
