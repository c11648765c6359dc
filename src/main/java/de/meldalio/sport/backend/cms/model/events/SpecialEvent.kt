/*
 * A conference event that keeps a reference to another conference event and copies its fields,
 * adding a logo path.
 */
package de.meldalio.sport.backend.cms.model.events

data class SpecialEvent(
    var conferenceEvent: ConferenceEvent,
    var specialEventLogoPath: String
) : ConferenceEvent() {
    /**
     * Starts with an empty logo path, then copies the given event's fields into this instance.
     */
    constructor(conferenceEvent: ConferenceEvent) : this(conferenceEvent, "") {
        copyFieldsFromConferenceEvent(conferenceEvent)
    }
}
