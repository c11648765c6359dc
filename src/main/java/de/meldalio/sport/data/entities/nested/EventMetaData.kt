/*
 * Immutable data class of an event's texts, schedule, ids, flags and images; all fields except
 * details accept null.
 */
package de.meldalio.sport.data.entities.nested

/**
 * The covariant out Details type, bounded by Any, keeps details non-null and lets metadata of a
 * subtype stand in for a supertype.
 */
data class EventMetaData<out Details : Any>(
    val name: String?,
    val title: String?,
    val customLeagueTitle: String?,
    val descriptionBold: String?,
    val descriptionRegular: String?,
    val descriptionBoldShort: String?,
    val descriptionRegularShort: String?,
    val eventText: String?,
    val scheduledStart: Date?,
    val scheduledEnd: Date?,
    val state: String?,
    val kickoff: Int?,
    val eventId: Int?,
    val leagueId: Int?,
    val activeVideoId: Int?,
    val hasOndemand: Boolean?,
    val details: Details,
    val background: String?,
    val backgroundMobile: String?,
    val images: Images?,
    val conferenceId: Int?,
    val pay: Boolean?,
    val videoTypes:List<String>?,
    val isAvailable: Boolean?
)
