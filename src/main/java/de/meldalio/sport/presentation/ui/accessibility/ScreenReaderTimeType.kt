/*
 * A closed set of time units; only SECONDS carries a flag, addSecondsText.
 */
package de.meldalio.sport.presentation.ui.accessibility

sealed class ScreenReaderTimeType {
    data object HOURS : ScreenReaderTimeType()
    data object MINUTES : ScreenReaderTimeType()
    data class SECONDS(val addSecondsText: Boolean) : ScreenReaderTimeType()
}
