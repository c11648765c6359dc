/*
 * Group element for a lane of events, adding a leagueId string to the fields shared with the
 * interface.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import de.meldalio.sport.data.entities.nested.NestedEvent

/**
 * Both the event list and each entry in it may be null. The star projection lets events with
 * differing type arguments share one list. Equality is by identity.
 */
class NestedLaneGroupElement(val leagueId:String?,
                             override val contentId: Int?,
                             override val type: GroupElementType?,
                             override val typeId: Int?,
                             override val title: String?,
                             override val dataUrl: String?,
                             override val dataParams: String?,
                             override val data: List<NestedEvent<*>?>?) : INestedGroupElement<List<NestedEvent<*>?>?>
