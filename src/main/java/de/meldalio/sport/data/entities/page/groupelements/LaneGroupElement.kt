/*
 * Group element for an event lane, adding a league id to the shared fields.
 */
package de.meldalio.sport.data.entities.page.groupelements

import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType

/**
 * Unlike the other elements shown, data is non-null here, so a lane always carries its event data.
 */
class LaneGroupElement(val leagueId: String, override val contentId: Int,
                       override val type: GroupElementType,
                       override val title: String,
                       override val dataUrl: String,
                       override val data: EventLaneElementData) : IGroupElement<EventLaneElementData>
