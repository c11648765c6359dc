/*
 * Defines the two schedule program button kinds, each a singleton holding its own disabled flag.
 */
package de.meldalio.sport.presentation.ui.compose.component

import kotlinx.coroutines.flow.MutableStateFlow

sealed class ScheduleProgramButtonType(
    val isDisabled: MutableStateFlow<Boolean>,
) {

    /**
     * Both objects start disabled, and their flags persist for the whole process.
     */
    data object PreviousButton : ScheduleProgramButtonType(
        isDisabled = MutableStateFlow(true)
    )

    data object CalendarButton : ScheduleProgramButtonType(
        isDisabled = MutableStateFlow(true)
    )

}
