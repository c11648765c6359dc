/*
 * A closed set of interaction element kinds: three stateless objects and a Toggle whose checked
 * state defaults to false.
 */
package de.meldalio.sport.presentation.ui.accessibility

sealed class ScreenReaderInteractionElementType {
    data object Button : ScreenReaderInteractionElementType()
    data object Link : ScreenReaderInteractionElementType()
    data object Tab : ScreenReaderInteractionElementType()
    data class Toggle(val isChecked: Boolean = false) : ScreenReaderInteractionElementType()
}
