/*
 * Defines two filter kinds. Each has a fromSearch styling flag and its own selected-label flow,
 * which starts with a fixed default label.
 */
package de.meldalio.sport.presentation.ui.compose.component

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each instance creates a new flow. The data-class equality compares only fromSearch, so two equal
 * filters can still hold different selections.
 */
sealed class BottomSheetFilterType(open val fromSearch: Boolean, val selectedFilter: MutableStateFlow<String>) {
    data class CompetitionFilter(override val fromSearch: Boolean) :
        BottomSheetFilterType(fromSearch, MutableStateFlow("Alle Wettbewerbe"))
    data class TimeFilter(override val fromSearch: Boolean) :
        BottomSheetFilterType(fromSearch, MutableStateFlow("Alle Zeitpunkte"))

}
