/*
 * Holds the payload of a schedule group element: an optional live-results link, a bet promotion
 * image, display settings and a list of days, each of which may be absent.
 */
package de.meldalio.sport.data.entities.nested.groupelements

import de.meldalio.sport.data.entities.nested.Date
import de.meldalio.sport.data.entities.nested.NestedEvent

class NestedScheduleElementData(
    val liveResultsUrl: String? = null,
    val betPromotion: NestedBetPromotion? = null,
    val settings: NestedSettings? = null,
    val days: List<NestedScheduleDay>? = null
){
    class NestedSettings(
        val identifier: String? = null,
        val futureDays: Int? = null,
        val pastEvents: Int? = null
    )

    class NestedBetPromotion(
        val image: String? = null
    )

    /**
     * Events use a star projection, so one day can hold events with any payload type.
     */
    class NestedScheduleDay(
        val isLive: Boolean? = null,
        val date: Date? = null,
        val events: List<NestedEvent<*>>? = null
    )
}
