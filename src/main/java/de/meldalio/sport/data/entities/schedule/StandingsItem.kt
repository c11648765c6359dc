/*
 * Standings snapshot with a title, its tabs and an auto-refresh flag; timeStamp defaults to
 * construction time in epoch milliseconds.
 */
package de.meldalio.sport.data.entities.schedule

import org.joda.time.DateTime

data class StandingsItem(
    val standingsTitle: String = "",
    val tabs: List<StandingsTab> = emptyList(),
    val autoRefresh: Boolean = false,
    val timeStamp: Long = DateTime.now().millis
)
