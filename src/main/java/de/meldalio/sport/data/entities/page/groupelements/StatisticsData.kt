/*
 * Pairs a statistics URL with an observable, nullable holder for its details.
 */
package de.meldalio.sport.data.entities.page.groupelements

import kotlinx.coroutines.flow.MutableStateFlow

data class StatisticsData(
    val url : String,
    val data: MutableStateFlow<StatisticsDetails?>,
)
