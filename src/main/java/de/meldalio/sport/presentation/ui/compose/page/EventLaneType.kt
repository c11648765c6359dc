/*
 * Sealed set of lane kinds, so a when over it can cover every case; only Program carries data, a
 * flag for whether it is live.
 */
package de.meldalio.sport.presentation.ui.compose.page

sealed class EventLaneType {
    data class Program(val isLive: Boolean) : EventLaneType()
    data object Video : EventLaneType()
    data object Search : EventLaneType()
    data object Page : EventLaneType()
    data object RelatedVideoLane : EventLaneType()
}
