/*
 * Pairs a standings URL with a MutableStateFlow that holds a nullable standings item, so the item
 * can be set or changed after construction.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.schedule.StandingsItem

import kotlinx.coroutines.flow.MutableStateFlow

data class StandingsElementData(
    val standingUrl: String,
    val standingItem: MutableStateFlow<StandingsItem?>,
)
