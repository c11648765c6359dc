/*
 * Button choice for a sub page toolbar, with an optional click callback that defaults to null.
 */
package de.meldalio.sport.data.entities

data class ToolbarSubPageButtons(
    val type: ToolbarSubPageButtonsType,
    val onCustomActionClick: (() -> Unit)? = null
)
