/*
 * Extension functions that turn a NestedEvent's nullable metadata into display strings: team
 * names, logos prefixed with a web base URL, German badge, EPG and date texts, and the
 * pipe-separated panel metadata line. Most getters fall back to an empty string when metadata or a
 * field is missing, so callers can bind results directly. State checks parse metadata.state
 * through EventState.getByValue. The last function maps a NestedLaneGroupElement into a
 * LaneGroupElement, appending the user's favorites as query parameters to favorite-lane data URLs.
 */
package de.meldalio.sport.data.entities.extension.nested.event

import android.content.Context

import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelTyp
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedConferenceEventDetails
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedNonStopEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEventDetails
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.data.entities.page.groupelements.EventLaneElementData
import de.meldalio.sport.data.entities.page.groupelements.LaneGroupElement
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateLeagueName
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.ui.utils.DateTimeUtils

import kotlinx.coroutines.flow.MutableStateFlow

import org.joda.time.DateTime

/**
 * Adds one query parameter per personal favorite, and only for a logged-in user. The first gets
 * "?" and later ones "&", so the incoming url must not already carry a query. Example: favorites
 * competition 5 then team 9 give url?favorite_leagues%5B%5D=5&favorite_teams%5B%5D=9, where %5B%5D
 * is the encoded "[]".
 */
private fun addFavoriteLeaguesToDataUrl(url: String): String {
    return buildString {
        append(url)
        if (AuthApiSettings.isUserLoggedIn()) {

            val favoriteLeagues = MiscSettings.personalFavorite
            favoriteLeagues.forEachIndexed { index, favorite ->

                append(if (index == 0) "?" else "&")
                append(if (favorite.favoriteIsCompetition) "favorite_leagues%5B%5D=" else "favorite_teams%5B%5D=")
                append(favorite.favoriteId)
            }
        }
    }
}

/**
 * Any state other than LIVE allows scores. For LIVE, the seconds timestamp is turned into
 * milliseconds and kickoff is added as minutes, so scores show only once that end time has passed.
 * Example: start 1000 s, kickoff 90 gives 1,000,000 ms plus 90 minutes. A blank or missing
 * timestamp returns false.
 */
fun NestedEvent<*>.allowShowingScores(): Boolean {
    return if (EventState.getByValue(metadata?.state) == EventState.LIVE) {
        val utcTimestamp = (metadata?.scheduledStart?.utcTimestamp?.takeUnless { it.isBlank() } ?: return false).toLong() * 1000
        val gameTime = metadata?.kickoff ?: 0
        val eventEndTime = DateTime(utcTimestamp).plusMinutes(gameTime)
        eventEndTime.isBeforeNow
    } else {
        true
    }
}

/**
 * A null or blank state maps to UNKNOWN without calling getByValue.
 */
fun NestedEvent<*>.getEventState(): EventState {
    val rawEventState = metadata?.state?.takeUnless { it.isBlank() }
    return rawEventState?.let { EventState.getByValue(it) } ?: EventState.UNKNOWN
}

fun NestedEvent<*>.getEventText(): String {
    return metadata?.eventText ?: ""
}

fun NestedEvent<*>.getEventTitle(): String {
    return metadata?.title ?: ""
}

fun NestedEvent<*>.getEventTournament(): String {
    return metadata?.descriptionRegular ?: ""
}

/**
 * true selects the home team and false the away team; events without team details give "".
 */
fun NestedEvent<*>.getFullTeamName(team: Boolean): String {
    val detail = (metadata?.details as? NestedTeamEventDetails) ?: return ""
    return if (team) {
        detail.home?.nameFull
    } else {
        detail.away?.nameFull
    } ?: ""
}

/**
 * The logo source depends on the event subclass: magazine events use their series logo and
 * unlisted subclasses get none.
 */
fun NestedEvent<*>.getLeagueLogo(webBaseUrl: String): String {
    val assetPath = when (this) {
        is NestedTeamEvent -> metadata?.details?.logo
        is NestedNonStopEvent -> metadata?.details?.logo
        is NestedLinearTvEvent -> metadata?.details?.logo
        is NestedConferenceEvent -> metadata?.details?.logo
        is NestedMagazineEvent -> this.magazineSeries?.logo
        else -> ""
    } ?: ""
    // A blank path yields "" rather than the bare base URL.
    return if (assetPath.isBlank()) "" else "$webBaseUrl$assetPath"
}

/**
 * With removeTimeFromFormat the result is long weekday, day number with ordinal suffix and full
 * month name; otherwise it is short weekday plus DateTimeUtils.getDate.
 */
fun getMetadataScheduledStartWithGermanWeekDay(
    date: Long,
    removeTimeFromFormat: Boolean = false,
): String {
    val weekday =
        if (removeTimeFromFormat) DateTimeUtils.getGermanWeekdayLong(date) else DateTimeUtils.getGermanWeekdayShort(
            date,
        )
    val digit = DateTimeUtils.getWeekdayDigit(date)
    val fullMonthName = DateTimeUtils.getFullMonthName(date)
    return "$weekday ${
        if (removeTimeFromFormat) "$digit${
            DateTimeUtils.getGermanOrdinalSuffix(
                digit,
            )
        } $fullMonthName" else DateTimeUtils.getDate(date)
    }"
}

fun NestedEvent<*>.getPanelBackgroundImage(
    webBaseUrl: String,
    skipEditorialImage: Boolean = false,
): String {
    // The first non-blank image wins, in this order: editorial (unless skipEditorialImage),
    // fallback, backgroundMobile, background.
    val defaultImage = metadata?.images?.editorial.takeIf { !it.isNullOrBlank() && !skipEditorialImage }
        ?: metadata?.images?.fallback.takeIf { !it.isNullOrBlank() }
        ?: metadata?.backgroundMobile.takeIf { !it.isNullOrBlank() }
        ?: metadata?.background.takeIf { it?.isNotBlank() == true }
    return defaultImage?.let { "$webBaseUrl${defaultImage}" } ?: ""
}

fun NestedEvent<*>.getPanelMetadata(
    type: EventLaneType = EventLaneType.Page,
    teaserPanel: NestedTeaserPanel? = null,
    showHeaderText: Boolean = false,
): String {
    // Up to three segments are built: a header (teaser text for vertical panels, else magazine
    // sports or descriptionBold), a description and a start date. Without showHeaderText segments
    // are joined by "  |  " once the builder holds text; with it they are joined by one space and
    // league names go through screenReaderManipulateLeagueName.
    return buildString {
        if (teaserPanel != null && TeaserGridPanelTyp.getByValue(teaserPanel.panelType) == TeaserGridPanelTyp.VERTICAL) {
            append(teaserPanel.text)
        } else {
            ((this@getPanelMetadata as? NestedMagazineEvent)?.magazineSeries?.sports
                ?: metadata?.descriptionBold)?.takeIf { it.isNotBlank() }?.let {
                val sport = if (showHeaderText) it.screenReaderManipulateLeagueName() else it
                sport?.also { append(sport) }
            }
        }
        (if (this@getPanelMetadata is NestedNonStopEvent) ""
        else (if (this@getPanelMetadata is NestedLinearTvEvent) metadata?.customLeagueTitle
        else metadata?.descriptionRegular))?.takeIf { it.isNotBlank() }?.let {
            val description = if (showHeaderText) it.screenReaderManipulateLeagueName() else it
            description?.also {
                // In header mode the space is added even when nothing precedes it.
                if (showHeaderText) append(" ")
                else if (isNotBlank()) {
                    append("  |  ")
                }
                append(description)
            }
        }

        // Program lanes never show a date. A missing timestamp is formatted as 0 rather than
        // skipped.
        if (type !is EventLaneType.Program) {
            var eventStartDate: String? =
                getMetadataScheduledStartWithGermanWeekDay(metadata?.scheduledStart?.utcTimestamp?.toLong()
                    ?: 0L, showHeaderText)
            eventStartDate = if (eventStartDate.isNullOrBlank()) null else eventStartDate
            // Editorial teaser panels, and linear TV, non-stop and magazine events, drop the date.
            if (teaserPanel != null && TeaserGridPanelTyp.getByValue(teaserPanel.panelType) == TeaserGridPanelTyp.EDITORIAL) {
                eventStartDate = null
            }
            if (this@getPanelMetadata is NestedLinearTvEvent ||
                this@getPanelMetadata is NestedNonStopEvent ||
                this@getPanelMetadata is NestedMagazineEvent
            ) {
                eventStartDate = null
            }
            eventStartDate?.also {
                // Even when kept, the date is only appended for events in the POST state.
                if (EventState.getByValue(metadata?.state) == EventState.POST) {
                    if (showHeaderText) {
                        append(" ")
                    } else if (isNotBlank()) {
                        append("  |  ")
                    }
                    append(eventStartDate)
                }
            }
        }
    }
}

fun NestedEvent<*>.getPostponedDate(): String {
    // The timestamp is in seconds, so the current millis are divided by 1000 before comparing.
    // Only a postponed event whose start is still in the future yields a date; a missing timestamp
    // counts as 0 and yields "".
    return if (getEventState() == EventState.POSTPONED && (metadata?.scheduledStart?.utcTimestamp?.toLong()
            ?: 0L) > DateTime.now().millis / 1000
    ) {
        DateTimeUtils.getDateFormat(metadata?.scheduledStart?.utcTimestamp?.toLong(), DateTimeUtils::getDate)
    } else {
        ""
    }
}

/**
 * Today and tomorrow get "Heute" and "Morgen" before the time; other days get the long weekday. A
 * missing timestamp gives "".
 */
private fun NestedEvent<*>.getPreDateBadgeText(): String = metadata
    ?.scheduledStart
    ?.utcTimestamp
    ?.toLong()
    ?.let { timestamp ->
        when {
            DateTimeUtils.isToday(timestamp) -> "Heute ${DateTimeUtils.getTime(timestamp)}"
            DateTimeUtils.isTomorrow(timestamp) -> "Morgen ${DateTimeUtils.getTime(timestamp)}"
            else -> "${DateTimeUtils.getGermanWeekdayLong(timestamp)} ${DateTimeUtils.getTime(timestamp)}"
        }
    }
    ?: ""

fun NestedEvent<*>.getScheduledStartBadgeComponent(): String = getPreDateBadgeText()

/**
 * PRE and UNKNOWN share the badge text, POST shows the EU-norm date, canceled and postponed use
 * string resources, and any other state, such as LIVE, gives "".
 */
fun NestedEvent<*>.getScheduledStartEpgComponent(context: Context): String {
    return when (getEventState()) {
        EventState.PRE -> getPreDateBadgeText()
        EventState.POST -> DateTimeUtils.getDateFormat(
            metadata?.scheduledStart?.utcTimestamp?.toLong(),
            DateTimeUtils::getDateInEUNorm,
        )
        EventState.CANCELED -> context.getString(R.string.canceled)
        EventState.POSTPONED -> context.getString(R.string.postponed)
        EventState.UNKNOWN -> getPreDateBadgeText()
        else -> ""
    }
}

fun NestedEvent<*>.getTeamLogo(webBaseUrl: String, team: Boolean): String {
    if (metadata?.details !is NestedTeamEventDetails) return ""
    val nestedTeamEventDetails = (metadata?.details as? NestedTeamEventDetails) ?: return ""
    // true selects the home logo and false the away logo; a blank path gives "".
    val assetPath = if (team) nestedTeamEventDetails.home?.logo else nestedTeamEventDetails.away?.logo
    if (assetPath.isNullOrBlank()) return ""
    return "$webBaseUrl$assetPath"
}

fun NestedEvent<*>.getTeamNameShort(team: Boolean): String {
    val detail = (metadata?.details as? NestedTeamEventDetails) ?: return ""
    return if (team) {
        detail.home?.nameShort
    } else {
        detail.away?.nameShort
    } ?: ""
}

fun NestedEvent<*>.getTeamResult(team: Boolean): String {
    val detail = metadata?.details as? NestedTeamEventDetails
    val result = detail?.encounter?.result
    val resultVal = if (team) result?.home else result?.away
    // While scores are hidden the result is "", and when shown a missing value prints as 0.
    // Example: a LIVE event before its end time gives "".
    return if (allowShowingScores()) "${resultVal ?: 0}" else ""
}

fun NestedEvent<*>.getTitleLogo(webBaseUrl: String): String {
    // Only team and conference details carry a title logo; all other details give "".
    val logo = when (val details = metadata?.details) {
        is NestedTeamEventDetails -> {
            details.logo
        }
        is NestedConferenceEventDetails -> {
            details.logo
        }
        else -> ""
    } ?: ""
    return if (logo.isBlank()) "" else "$webBaseUrl$logo"
}

/**
 * Seconds since the epoch, or 0 when missing.
 */
fun NestedEvent<*>.getUtcTimeStamp(): Long = metadata?.scheduledStart?.utcTimestamp?.toLong() ?: 0L

fun NestedEvent<*>.hasTitleLogo(): Boolean {
    return layoutOptions?.hasTitleLogo ?: false
}

fun NestedEvent<*>.isLive(): Boolean {
    // A missing or blank state counts as not live.
    val state = metadata?.state ?: return false
    if (state.isBlank()) {
        return false
    }
    return EventState.getByValue(state) == EventState.LIVE
}

fun NestedEvent<*>.isPreEvent(): Boolean {
    // A missing or blank state counts as not pre-event.
    val state = metadata?.state ?: return false
    if (state.isBlank()) {
        return false
    }
    return EventState.getByValue(state) == EventState.PRE
}

fun NestedEvent<*>.setHasTitleLogo(value: Boolean){
    // Nothing is stored when layoutOptions is null.
    layoutOptions?.hasTitleLogo = value
}

/**
 * Missing fields default to "", contentId -1 and GroupElementType.UNKNOWN. Null entries in data
 * are dropped and the rest is wrapped in a new MutableStateFlow for each element.
 */
fun NestedLaneGroupElement.toEventLaneGroupElement(): LaneGroupElement = LaneGroupElement(
    leagueId = this.leagueId ?: "",
    contentId = this.contentId ?: -1,
    type = this.type ?: GroupElementType.UNKNOWN,
    title = this.title ?: "",
    dataUrl = (this.dataUrl?.let{
        // Only favorite event lanes get the favorites query appended; other data URLs pass through
        // unchanged.
        if (this.type == GroupElementType.FAVORITE_EVENT_LANE){
            addFavoriteLeaguesToDataUrl(it)
        }else{
            it
        }
    }) ?: "",
    data = EventLaneElementData(MutableStateFlow(this.data?.filterNotNull() ?: emptyList()))
)
