/*
 * Holds four nullable strings, used as NestedConferenceEvent's metadata details type.
 */
package de.meldalio.sport.data.entities.nested

data class NestedConferenceEventDetails(
    val logo: String?,
    val league: String?,
    val skyLogo: String?,
    val logoConference: String?
)
