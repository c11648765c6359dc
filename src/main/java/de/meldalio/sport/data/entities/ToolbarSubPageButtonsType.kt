/*
 * Chooses which single toolbar button a sub page shows, or none.
 */
package de.meldalio.sport.data.entities

enum class ToolbarSubPageButtonsType {
	SHOW_NO_BUTTON,
	SHOW_BACK_BUTTON,
	SHOW_CLOSE_BUTTON
}
