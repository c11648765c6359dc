package de.meldalio.sport.presentation.ui.accessibility

import android.content.Context
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelTyp
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.event.getFullTeamName
import de.meldalio.sport.data.entities.extension.nested.event.getMetadataScheduledStartWithGermanWeekDay
import de.meldalio.sport.data.entities.extension.nested.event.getPanelMetadata
import de.meldalio.sport.data.entities.extension.nested.event.getScheduledStartBadgeComponent
import de.meldalio.sport.data.entities.extension.nested.event.hasTeamNames
import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedLinearTvEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.presentation.ui.compose.page.panel.component.getStringFromHtml
import de.meldalio.sport.presentation.ui.utils.DateTimeUtils

/**
 * Combine two strings for the ScreenReaderText by using the appendWidthSpace method
 */
private fun appendWidthSpace(builder : StringBuilder, string : String) : StringBuilder {
    // Every piece gets a trailing space, so all builders here return text ending in a space. Empty
    // pieces still add a space.
    return builder.append("$string ")
}

// region Extensions for TeaserGrids / EventPanels
/**
 * Get the ScreenReaderEpgText of an event
 * @receiver Get the ScreenReaderEpgText for the given [NestedEvent]. Can be various different use cases for an event type.
 * @return the panel text for the screen reader
 */
internal fun NestedEvent<*>.getScreenReaderEpgText() : String {
    val builder = StringBuilder()
    // Only PRE and LIVE produce text. Any other or missing state yields an empty string.
    when (EventState.getByValue(metadata?.state)) {
        EventState.PRE -> {
            // Future event: Scheduled start date and Title, League, Match/Programme is read
            appendWidthSpace(
                builder,
                getScheduledStartBadgeComponent()
            )
            appendWidthSpace(
                builder,
                getPanelMetadata(showHeaderText = true)
            )
            appendWidthSpace(
                builder,
                getPanelText()
            )
        }
        EventState.LIVE -> {
            appendWidthSpace(
                builder,
                "Live"
            )
            appendWidthSpace(
                builder,
                getPanelMetadata(showHeaderText = true)
            )
            appendWidthSpace(
                builder,
                getPanelText()
            )
            // If team match also current score is read
            if(this is NestedTeamEvent) {
                appendWidthSpace(
                    builder,
                    getTeamScores(this)
                )
            }
        }
        else -> {}
    }
    return builder.toString()
}

/**
 * Get the ScreenReaderEventPanelText of an event
 * @receiver Get the ScreenReaderEventPanelText for the given [NestedEvent]. Can be various different use cases for an event type.
 * @param teaserPanel optional [NestedTeaserPanel] which is passed on to the metadata and panel text
 * @return the panel text for the screen reader
 */
internal fun NestedEvent<*>.getScreenReaderEventPanelText(
    teaserPanel: NestedTeaserPanel? = null,
) : String {
    val builder = StringBuilder()
    // Magazine events ignore the event state. They always read badge, metadata and text, even when
    // the state is unknown.
    if (this is NestedMagazineEvent) {
        // An empty badge still appends a space, so the text can start with a space.
        appendWidthSpace(
            builder,
            getNewEpisodeBadgeText()
        )
        appendWidthSpace(
            builder,
            getPanelMetadata(
                teaserPanel = teaserPanel,
                showHeaderText = true
            )
        )
        appendWidthSpace(
            builder,
            getPanelText(teaserPanel)
        )
    } else {
        when (EventState.getByValue(metadata?.state)) {
            EventState.PRE -> {
                // Future event: Scheduled start date and Title, League, Match/Programme is read
                appendWidthSpace(
                    builder,
                    getScheduledStartBadgeComponent()
                )
                appendWidthSpace(
                    builder,
                    getPanelMetadata(
                        teaserPanel = teaserPanel,
                        showHeaderText = true
                    )
                )
                appendWidthSpace(
                    builder,
                    getPanelText(teaserPanel)
                )
            }
            EventState.LIVE -> {
                // The start-time condition below repeats these tests. A linear TV event whose
                // target equals this exact path gets plain "Live" and no start time, so both
                // checks must change together.
                if(this is NestedTeamEvent || this is NestedConferenceEvent) appendWidthSpace(
                    builder,
                    "Live seit"
                )
                else if(this is NestedLinearTvEvent && target != "/event/9943344/383061") appendWidthSpace(
                    builder,
                    "Live seit"
                )
                else appendWidthSpace(
                    builder,
                    "Live"
                )
                // Only types that were labelled "Live seit" get the start time, so the label is
                // followed by a time. A missing scheduled start leaves "Live seit" with no time.
                if (this is NestedTeamEvent || this is NestedConferenceEvent) {
                    metadata?.scheduledStart?.utcTimestamp?.takeUnless { it.isBlank() }?.let {
                        appendWidthSpace(
                            builder,
                            DateTimeUtils.getTime(it.toLong())
                        )
                    }
                }
                else if(this is NestedLinearTvEvent && target != "/event/9943344/383061") {
                    metadata?.scheduledStart?.utcTimestamp?.takeUnless { it.isBlank() }?.let {
                        appendWidthSpace(
                            builder,
                            DateTimeUtils.getTime(it.toLong())
                        )
                    }
                }
                appendWidthSpace(
                    builder,
                    getPanelMetadata(
                        teaserPanel = teaserPanel,
                        showHeaderText = true
                    )
                )
                appendWidthSpace(
                    builder,
                    getPanelText(teaserPanel)
                )
            }
            EventState.POST -> {
                // Metadata
                appendWidthSpace(
                    builder,
                    getPanelMetadata(
                        teaserPanel = teaserPanel,
                        showHeaderText = true
                    )
                )
                appendWidthSpace(
                    builder,
                    getPanelText(teaserPanel)
                )
            }
            else -> {}
        }
    }
    return builder.toString()
}

/**
 * Extension to get the ScreenReader Event Panel Title of a [Video]
 * @receiver continue watching events which only support [Video]
 * @return the title for the screen reader
 */
internal fun Video.getScreenReaderEventPanelText() : String {
    val builder = StringBuilder()
    // Metadata
    appendWidthSpace(
        builder,
        title
    )
    appendWidthSpace(
        builder,
        descriptionBold
    )
    appendWidthSpace(
        builder,
        descriptionRegular
    )
    appendWidthSpace(
        builder,
        getMetadataScheduledStartWithGermanWeekDay(
            scheduledStart?.utcTimestamp?.toLong() ?: 0L,
            removeTimeFromFormat = true
        )
    )
    return builder.toString()
}

/**
 * Extension to get the ScreenReader panel text for a [NestedEvent].
 * @receiver a variety of different events. Can be a [NestedTeamEvent], [NestedConferenceEvent], [NestedMagazineEvent] or [NestedLinearTvEvent]
 * @param teaserPanel optional [NestedTeaserPanel]; an editorial panel provides the text instead of the event
 * @return the panel text for the screen reader
 */
private fun NestedEvent<*>.getPanelText(
    teaserPanel: NestedTeaserPanel? = null,
) : String {
    val builder = StringBuilder()
    when {
        // Editorial paragraphs which are set in an event panel
        teaserPanel != null && TeaserGridPanelTyp.getByValue(type = teaserPanel.panelType) == TeaserGridPanelTyp.EDITORIAL -> {
            appendWidthSpace(
                builder,
                getStringFromHtml(teaserPanel.headline).screenReaderManipulateTitle()
            )
            appendWidthSpace(
                builder,
                getStringFromHtml(teaserPanel.text).screenReaderManipulateTitle()
            )
            // This early return applies the same team-name rewrite as the end of the function, so
            // the result is unchanged by returning early.
            return builder.toString().screenReaderManipulateTeamName()
        }
        // Show team names separated by "Gegen"
        this is NestedTeamEvent -> {
            appendWidthSpace(
                builder,
                getFullTeamName(true)
            )
            appendWidthSpace(
                builder,
                "Gegen"
            )
            appendWidthSpace(
                builder, // e.g. Borussia Dortmund
                getFullTeamName(false)
            )
        }
        // Conference events: title or name of the metadata
        this is NestedConferenceEvent -> {
            appendWidthSpace(
                builder,
                (metadata?.title ?: metadata?.name.orEmpty()).screenReaderManipulateTitle()
            )
        }
        // Stories of magazine events
        this is NestedMagazineEvent -> {
            appendWidthSpace(
                builder,
                (magazineSeries?.eventTitle ?: magazineSeries?.eventName ?: metadata?.title ?: metadata?.name.orEmpty()).screenReaderManipulateTitle()
            )
        }
        // Linear tv events: team names if available, otherwise the title
        this is NestedLinearTvEvent -> {
            when {
                // Show the team names if the linear tv event has them
                hasTeamNames() -> {
                    appendWidthSpace(
                        builder,
                        getFullTeamName(true)
                    )
                    appendWidthSpace(
                        builder,
                        "Gegen"
                    )
                    appendWidthSpace(
                        builder,
                        getFullTeamName(false)
                    )
                    return builder.toString().screenReaderManipulateTeamName()
                }

                else -> {
                    appendWidthSpace(
                        builder,
                        (metadata?.title ?: metadata?.name.orEmpty()).screenReaderManipulateTitle()
                    )
                }
            }
        }
        else -> {}
    }
    // Every branch goes through the ordinal rewrite, including titles. For example, a title
    // containing "2." reads "2ter". An unknown event type yields an empty string.
    val panelText = builder.toString()
    return panelText.screenReaderManipulateTeamName()
}

// endregion

// region Extension for new episode badges

/**
 * Get the new episode badge text from the badges of the magazine series
 * @receiver the [NestedMagazineEvent] of which the series badge text is processed
 * @return the new episode badge text
 */
fun NestedMagazineEvent.getNewEpisodeBadgeText() = magazineSeries?.badges?.firstOrNull().orEmpty().takeIf { it.isNotBlank() }.orEmpty()

// endregion

// region Extension for Streaming / Video Players

/**
 * Swipe up LiveTimeBar text in the Fullscreen Live-Stream to tell the Screen Reader
 * how much the user is behind the live time.
 * @param currentPositionInSeconds the current timestamp of the livestream the user is watching
 * @param liveTimeInSeconds the livestreams current timestamp
 * @return The based on the parameters to text the Screen Reader Service is reading
 */
internal fun getScreenReaderLiveTimeBarText(
    currentPositionInSeconds : Int,
    liveTimeInSeconds : Int,
) : String {
    val builder = StringBuilder()
    // check how where the current player time is compared to the livestream so we
    // hear how many hours, minutes, seconds we are behind
    val currentPositionLiveStreamTime =
        getStreamTimeBarTime(liveTimeInSeconds - currentPositionInSeconds)
    val hours = currentPositionLiveStreamTime.first
    val minutes = currentPositionLiveStreamTime.second
    val seconds = currentPositionLiveStreamTime.third
    // Up to 40 seconds behind counts as live. For example, 30 seconds gives "Im Live-Moment" and
    // 41 seconds gives the spoken countdown.
    val isAlmostLive = minutes == 0 && hours == 0 && seconds <= 40
    // The seconds unit is spoken only when there are hours or no minutes. For example, 125 seconds
    // behind splits into 0, 2 and 5 and reads "2 Minuten 5 hinterher". 3725 seconds splits into 1,
    // 2 and 5 and reads "Eine Stunde 2 Minuten 5 Sekunden hinterher".
    val needToAddSecondsText = hours != 0 || minutes == 0
    if (isAlmostLive) builder.append("Im Live-Moment")
    else {
        // Hours
        appendWidthSpace(
            builder,
            screenReaderManipulateStreamTimeBarTime(
                time = hours.toString(),
                timeType = ScreenReaderTimeType.HOURS
            )
        )
        // Minutes
        appendWidthSpace(
            builder,
            screenReaderManipulateStreamTimeBarTime(
                time = minutes.toString(),
                timeType = ScreenReaderTimeType.MINUTES
            )
        )
        // Seconds
        appendWidthSpace(
            builder,
            screenReaderManipulateStreamTimeBarTime(
                time = seconds.toString(),
                timeType = ScreenReaderTimeType.SECONDS(needToAddSecondsText)
            )
        )
        appendWidthSpace(
            builder,
            "hinterher"
        )
    }
    return builder.toString()
}

/**
 * Swipe up TimeBar text in the Fullscreen VOD depending on how long the stream is and where the
 * current position of the player is.
 *
 * @param currentPositionInSeconds the current position of the player
 * @param durationInSeconds the duration of the stream
 */
internal fun getScreenReaderVODTimeBarText(
    currentPositionInSeconds : Int,
    durationInSeconds : Int,
) : String {
    val builder = StringBuilder()
    // we first get the duration times
    val currentPositionStreamTime = getStreamTimeBarTime(currentPositionInSeconds)
    val durationStreamTime = getStreamTimeBarTime(durationInSeconds)
    // if the current position is over one hour or the minutes are zero we need the SECONDS text annotation
    val needToAddSecondsTextCurrentPosition =
        currentPositionStreamTime.first != 0 || (currentPositionStreamTime.second == 0)
    // if the duration is over one hour or the minutes are zero we need the SECONDS text annotation
    val needToAddSecondsTextDuration =
        durationStreamTime.first != 0 || (durationStreamTime.second == 0)
    // Current Position
    // Hours Current position
    appendWidthSpace(
        builder,
        screenReaderManipulateStreamTimeBarTime(
            time = currentPositionStreamTime.first.toString(),
            timeType = ScreenReaderTimeType.HOURS
        )
    )
    // Minutes Current position
    appendWidthSpace(
        builder,
        screenReaderManipulateStreamTimeBarTime(
            time = currentPositionStreamTime.second.toString(),
            timeType = ScreenReaderTimeType.MINUTES
        )
    )
    // Seconds Current position
    appendWidthSpace(
        builder,
        screenReaderManipulateStreamTimeBarTime(
            time = currentPositionStreamTime.third.toString(),
            timeType = ScreenReaderTimeType.SECONDS(needToAddSecondsTextCurrentPosition)
        )
    )
    appendWidthSpace(
        builder,
        "von"
    )
    // Total
    // Hours Duration
    appendWidthSpace(
        builder,
        screenReaderManipulateStreamTimeBarTime(
            time = durationStreamTime.first.toString(),
            timeType = ScreenReaderTimeType.HOURS
        )
    )
    // Minutes Duration
    appendWidthSpace(
        builder,
        screenReaderManipulateStreamTimeBarTime(
            time = durationStreamTime.second.toString(),
            timeType = ScreenReaderTimeType.MINUTES
        )
    )
    // Seconds Duration
    appendWidthSpace(
        builder,
        screenReaderManipulateStreamTimeBarTime(
            time = durationStreamTime.third.toString(),
            timeType = ScreenReaderTimeType.SECONDS(needToAddSecondsTextDuration)
        )
    )
    return builder.toString()
}

// endregion

// region table panel

/**
 * scheduled Start time and league name
 */
internal fun getScreenReaderStreamMetadata(
    league:String,
    customLeagueTitle: String,
    date: String
):String{
    val builder = StringBuilder()
    appendWidthSpace(
        builder,
        league.screenReaderManipulateLeagueName()
    )
    // A blank custom title is skipped. The league is always appended, even when it is empty.
    if(customLeagueTitle.isNotBlank()) {
        appendWidthSpace(
            builder,
            customLeagueTitle.screenReaderManipulateLeagueName()
        )
    }
    appendWidthSpace(
        builder,
        getScreenReaderStreamMetadataDate(date)
    )
    return builder.toString()
}

/**
 * format the date from the scheduled start time to be understood by the screen reader.
 * Example: Get the date in format: 07.04.2022 20:15
 *
 * @param scheduledStart expected in the format 07.04.2022 20:15
 * @return date and time formated for the screen reader
 */
private fun getScreenReaderStreamMetadataDate(
    scheduledStart:String
):String{
    val builder = StringBuilder()
    // "07.04.2022 20:15" splits into date "07.04.2022" and time "20:15". The result is "7ter 4ter
    // 2022 20 Uhr 15 ". If there is no space, the whole string is used as both date and time.
    val spacePosition = scheduledStart.split(" ")
    val date = spacePosition.firstOrNull().orEmpty()
    val time = spacePosition.lastOrNull().orEmpty()
    // An empty part yields an empty ordinal but still adds a space.
    date.split(".").forEach { datePart ->
        appendWidthSpace(
            builder,
            screenReaderManipulateNumbers(datePart)
        )
    }
    appendWidthSpace(
        builder,
        time.replace(":", " Uhr ")
    )

    return builder.toString()
}

/**
 * get the title of the stream for the screen reader
 *
 * @param teamHome Team Name of the homeTeam.
 * @param teamAway Team Name of the awayTeam.
 * @return Title formated for the screen reader
 */
fun getScreenReaderStreamTeamTitle(
    teamHome: String,
    teamAway: String
):String{
    val builder = StringBuilder()
    // TeamHome
    appendWidthSpace(
        builder,
        teamHome.screenReaderManipulateTeamName()
    )
    appendWidthSpace(
        builder,
        "gegen"
    )
    // TeamAway
    appendWidthSpace(
        builder,
        teamAway.screenReaderManipulateTeamName()
    )
    return builder.toString()
}

/**
 * Splits a time in seconds into hours, minutes and seconds.
 * @param time the time in seconds
 * @return hours, minutes and seconds
 */
private fun getStreamTimeBarTime(time: Int): Triple<Int,Int, Int> {
    // Hours are not capped and there is no day unit. For example, 3725 gives (1, 2, 5) and 90000
    // gives (25, 0, 0).
    val hours = time / 3600
    val minutes : Int = ((time % 3600) / 60)
    val seconds = time % 60
    return Triple(hours, minutes, seconds)
}

/**
 * get the team ScoreText of homeScore and awayScore for the screen reader
 *
 * @param nestedTeamEvent is the [NestedTeamEvent] from which the scores are taken
 * @return Empty String if no ScreenReader TeamScore is available
 */
private fun getTeamScores(nestedTeamEvent: NestedTeamEvent):String{
    // TeamScores:
    val homeScore = nestedTeamEvent.metadata?.details?.encounter?.result?.home
    val awayScore = nestedTeamEvent.metadata?.details?.encounter?.result?.away
    // Both scores are required. For example, 2 and 1 give "2 zu 1", and a missing side gives an
    // empty string.
    return if(homeScore == null || awayScore == null){
        ""
    }else{
        "$homeScore zu $awayScore"
    }
}

// endregion

// region related videos
/**
 * Extension to add the type of the interaction element as prefix to the screen reader text
 * @receiver the screen reader text without any click indicator
 * @param context to access [Context.getString]
 * @param type the type of the interaction element
 * @return the text to be read
 */
internal fun String.addScreenReaderInteractionElementType(
    context : Context,
    type: ScreenReaderInteractionElementType,
) : String {
    val builder = StringBuilder()
    // A blank text gets no prefix and is returned as is. Otherwise a tab reads as the tab prefix
    // followed by the text.
    if(this.isNotBlank()) {
        // This when has no else branch, so every interaction element type must be handled here
        // before the code compiles.
        val prefix = when (type) {
            ScreenReaderInteractionElementType.Tab -> {
                context.getString(R.string.screen_reader_prefix_tab)
            }
            ScreenReaderInteractionElementType.Link -> {
                context.getString(R.string.screen_reader_prefix_link)
            }
            ScreenReaderInteractionElementType.Button -> {
                context.getString(R.string.screen_reader_prefix_button)
            }
            is ScreenReaderInteractionElementType.Toggle -> {
                // The toggle prefix follows the checked state at the time this is called.
                if(type.isChecked) {
                    context.getString(R.string.screen_reader_prefix_toggle_on)
                } else context.getString(R.string.screen_reader_prefix_toggle_off)
            }
        }
        appendWidthSpace(
            builder,
            prefix
        )
    }
    builder.append(this)
    return builder.toString()
}

/**
 * Use this to get the right Title of a related link for the screen reader.
 * @receiver the [Video] or [NestedEvent] which is a related link item
 * @return the custom related videos title or an empty string
 */
internal fun IEvent.screenReaderGetRelatedEventTitle() : String {
    // Null and empty headlines both give an empty string. Types other than Video and NestedEvent
    // do too.
    return when (this) {
        is Video -> {
            customRelatedVideosHeadline.orEmpty().takeIf { it.isNotEmpty() } ?: ""
        }
        is NestedEvent<*> -> {
            layoutOptions?.customRelatedVideosHeadline.orEmpty().takeIf { it.isNotEmpty() } ?: ""
        }
        else -> ""
    }
}

// endregion

// region LeagueNames
/**
 * Method to read out leaguenames
 * @receiver the league name; ordinals like "2." are read as "2te"
 */
internal fun String.screenReaderManipulateLeagueName():String{
    var title = this
    // Remove dashes
    title = title.replace("-", "")
    // Liga ordinal
    title = title.replace(
        "(\\d+)\\.".toRegex()
    ) { matcher ->
        when (val number = matcher.groupValues[1].toInt()) {
            1 -> "Erste"
            3 -> "Dritte"
            else -> "${number}te"
        }
    }
    return title
}
// endregion

// region numbers
/**
 * [screenReaderManipulateNumbers] converts a number into a German ordinal number for the screen reader
 * @param number current number value
 * @return the ordinal. Example '07' becomes '7ter' as it is below 20, '20' becomes '20ster', numbers from 2000 on stay as they are
 */
private fun screenReaderManipulateNumbers(
    number:String
):String{
    // Unparseable input maps to -1, and so does a literal "-1"; both produce an empty string.
    // Parsing drops leading zeros, so "07" is handled as 7.
    val intNumber = number.toIntOrNull() ?: -1
    return when{
        intNumber == -1 -> {
            ""
        }
        // 1 and 3 are checked before the under-20 branch because they have irregular ordinals.
        // Examples: "07" gives "7ter", "20" gives "20ster", "2022" gives "2022" because years stay
        // as they are.
        intNumber == 1 -> {
            "Erster"
        }
        intNumber == 3 -> {
            "Dritter"
        }
        intNumber < 20 -> {
            "${intNumber}ter"
        }
        intNumber >= 2000 -> {
            intNumber.toString()
        }
        else -> {
            "${intNumber}ster"
        }
    }
}

// endregion

// region team names
/**
 * Some team names can lead to a wrong pronunciation, so ordinals are written out
 * @receiver current team name
 * @return a sentence see example below: '10. Bremen' -> '10ter Bremen'
 */
internal fun String.screenReaderManipulateTeamName():String{
    var title = this
    // Remove dashes
    title = title.replace("-", "")
    // Liga ordinal
    title = title.replace(
        "(\\d+)\\.".toRegex()
    ) { matcher ->
        screenReaderManipulateNumbers(matcher.groupValues[1])
    }

    return title
}


// endregion

// region title

/**
 * The default TalkBack reader behavior needs to be manipulated if the [String] has a dash
 * inside of it. This will not affect how it is pronounced it will remove pauses if a dash occurs.
 * @receiver current title
 * @return manipulated title as an [String]
 */
internal fun String.screenReaderManipulateTitle():String{
    // Dashes are removed without adding a space. For example, "Hertha-BSC" becomes "HerthaBSC".
    return this.replace("-", "")
}

// endregions

// region time time
/**
 * Converts a numerical time value into the text read by the screen reader. Seconds only get the
 * seconds text if [ScreenReaderTimeType.SECONDS.addSecondsText] is set. Zero is not read at all.
 * @param time numerical value of time
 * @param timeType see [ScreenReaderTimeType]
 * @return the string with digit and TimeType
 */
private fun screenReaderManipulateStreamTimeBarTime(
    time:String,
    timeType: ScreenReaderTimeType,
):String{
    val intTime = time.toIntOrNull()
    return when {
        // Zero yields an empty string so that unit is skipped. The caller still appends a space,
        // which leaves a double space in the result.
        intTime == 0 -> {
            ""
        }
        intTime == 1 -> {
            when(timeType){
                ScreenReaderTimeType.HOURS -> {
                    "Eine Stunde"
                }
                ScreenReaderTimeType.MINUTES -> {
                    "Eine Minute"
                }
                is ScreenReaderTimeType.SECONDS -> {
                    // Without the unit, the bare number or "Eine " is read. The caller only drops
                    // the unit when minutes were already spoken.
                    if (timeType.addSecondsText) {
                        "Eine Sekunde"
                    } else "Eine "
                }
            }
        }
        else -> {
            when(timeType){
                ScreenReaderTimeType.HOURS -> {
                    "$intTime Stunden"
                }
                ScreenReaderTimeType.MINUTES -> {
                    "$intTime Minuten"
                }
                is ScreenReaderTimeType.SECONDS -> {
                    if (timeType.addSecondsText) {
                        "$intTime Sekunden"
                    } else "$intTime "
                }
            }
        }
    }
}

/**
 * Formats a program time for the screen reader. The time "HH:mm" is read as "HH Uhr mm",
 * a live program is read as "Gerade Live"
 * @receiver time formated text as "HH:mm"
 * @param isLive whether the program is live
 * @return formated time text
 */
internal fun String.screenReaderManipulateProgramTime(isLive:Boolean):String{
    // For example, "20:15" reads "20 Uhr 15". Live ignores the time entirely.
    return if(isLive) "Gerade Live" else this.replace(":", " Uhr ")
}

// endregion
