/*
 * Event type that adds two logo URLs and a flag to the base fields, uses the inherited title as
 * eventTitle and copies the base fields before its own.
 */
package de.meldalio.sport.backend.cms.model.events

open class ConferenceEvent (
    var logoConferenceUrl: String = "",
    var logoUrl: String = "",
    var isFcbEvent: Boolean = false

) : AbsEventTarget() {

    override val eventTitle: String
        get() = title


    // Copies the basic event fields plus the conference-specific ones
    fun copyFieldsFromConferenceEvent(other: ConferenceEvent) {
        this.copyBasicFieldsFromOtherEvent(other)

        this.logoConferenceUrl = other.logoConferenceUrl
        this.logoUrl = other.logoUrl
        this.isFcbEvent = other.isFcbEvent
    }

}
