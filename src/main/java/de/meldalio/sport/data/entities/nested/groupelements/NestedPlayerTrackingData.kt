/*
 * Carries an event id and a media type; both are nullable and neither has a default.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedPlayerTrackingData(
    val eventId: Int?,
    val mediaType: String?
)
