/*
 * Pairs a target string with an observable event list that starts empty; copy() keeps the same
 * flow instance, so copies share it.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent
import kotlinx.coroutines.flow.MutableStateFlow

data class EpgData (
    val target: String,
    var epgs: MutableStateFlow<List<NestedEvent<*>>> = MutableStateFlow(emptyList()),
)
