/*
 * Turns a PlayOffItem (rounds of encounters plus an optional winner) into an ordered list of
 * bracket columns, then marks each event with the connector lines drawn at its start and end. map
 * first builds every column through mapColumnItems, because the connector choice for a column
 * depends on its neighbours. It then walks the columns by index and passes each to
 * mapPipelinesFinal, mapPipelinesSemiFinal or mapPipelinesOther, which set pipelineItem on the
 * events in place. isTablet decides whether the winner is its own last column or is folded into
 * the final column. Encounter dates are parsed from digit strings and shown as German relative
 * labels.
 */
package de.meldalio.sport.domain.mapper

import android.annotation.SuppressLint
import de.meldalio.sport.backend.cms.model.subobjects.ScheduledStart
import de.meldalio.sport.backend.cms.model.types.EventState
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayOffEncounter
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayOffRound
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayOffTeam
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayOffWinner
import de.meldalio.sport.data.entities.nested.groupelements.PlayOffItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeEventItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeHeadlineItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreePipelineItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreePipelineState
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeTeamItem
import de.meldalio.sport.data.entities.page.groupelements.PlayOffTreeType
import de.meldalio.sport.presentation.ui.utils.DateTimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import org.joda.time.DateTime

/**
 * The isTablet flag is fixed per instance and affects both the column layout and the third-place
 * connector in mapPipelinesFinal.
 */
class PlayOffTreeMapper(private val isTablet: Boolean) : Mapper<PlayOffItem, List<PlayOffTreeItem>>() {

    /**
     * Columns are built first, then decorated in a second pass, because each column's connectors
     * depend on how many events its left and right neighbours hold.
     */
    override fun map(input: PlayOffItem): List<PlayOffTreeItem> {
        val mappedItems = mapColumnItems(input)
        mappedItems.forEachIndexed { index, finaleTreeItemWrapper ->
            val decidedByDraw: Boolean = input.data?.rounds?.let {
                // Guards against columns with no matching round, for example the extra winner
                // column appended on tablets.
                if (index <= it.size - 1) {
                    it[index].decidedByDraw
                } else {
                    false
                }
            } ?: false

            // The last column has no right neighbour, and the first column (below) has no left
            // one; both become null.
            val nextTreeItem: PlayOffTreeItem? = if (index != mappedItems.size - 1) {
                mappedItems[index + 1]
            } else {
                null
            }

            val lastTreeItem: PlayOffTreeItem? = if (index != 0) {
                mappedItems[index - 1]
            } else {
                null
            }


            // WINNER and THIRD_PLACE columns fall into the empty branch, so their events keep
            // whatever pipelineItem they already had.
            when (finaleTreeItemWrapper.type) {
                PlayOffTreeType.FINALE -> {
                    // A neighbour counts as used only when it exists and holds at least one event.
                    val lastTreeItemIsNotEmpty: Boolean = lastTreeItem?.events?.isNotEmpty() ?: false
                    val nextTreeItemIsNotEmpty: Boolean = nextTreeItem?.events?.isNotEmpty() ?: false
                    mapPipelinesFinal(finaleTreeItemWrapper, lastTreeItemIsNotEmpty, nextTreeItemIsNotEmpty)
                }

                PlayOffTreeType.SEMIFINAL -> {
                    // The third-place event is appended to the FINALE column by mapColumnItems. A
                    // semifinal directly before such a final therefore bends its last connector
                    // upward.
                    val showThirdPlace = nextTreeItem?.events?.any { it is PlayOffTreeEventItem.PlayOffTreeEventItemThirdPlace } ?: false
                    val lastTreeItemIsNotEmpty: Boolean = lastTreeItem?.events?.isNotEmpty() ?: false
                    val nextTreeItemIsNotEmpty: Boolean = nextTreeItem?.events?.isNotEmpty() ?: false

                    var lastRoundDecidedByDraw = false
                    // lastTreeItem being non-null implies index is at least 1, so index - 1 is
                    // never negative here.
                    if (lastTreeItem != null) {
                        lastRoundDecidedByDraw =
                                input.data?.rounds?.let {
                                    it[index - 1].decidedByDraw
                                } ?: false
                    }

                    mapPipelinesSemiFinal(finaleTreeItemWrapper, lastTreeItemIsNotEmpty, nextTreeItemIsNotEmpty, showThirdPlace, lastRoundDecidedByDraw)
                }

                PlayOffTreeType.OTHER -> {
                    mapPipelinesOther(
                        finaleTreeItemWrapper,
                        nextTreeItem,
                        decidedByDraw,
                        (lastTreeItem?.events?.size ?: 0) - 1
                    )
                }
                else -> {

                }
            }


        }
        return mappedItems
    }

    /**
     * An unknown or missing round type falls back to OTHER. Titles that are null or the literal
     * text "null" become empty strings. Placeholders between encounters are inserted only for
     * SEMIFINAL rounds.
     */
    private fun mapPlayOffTreeColumnItem(round: NestedPlayOffRound): PlayOffTreeItem {
        return PlayOffTreeItem(
            PlayOffTreeType.getByValue(round.type ?: "")
                ?: PlayOffTreeType.OTHER,
            PlayOffTreeHeadlineItem(
                round.title?.let { if(it != "null") it else null }
                        ?: "",
                round.subTitle?.let { if(it != "null") it else null }
                        ?: ""
            ),
            mapPlayOffTreeCompetitionItem(
                round.encounters,
                PlayOffTreeType.getByValue(round.type ?: "") == PlayOffTreeType.SEMIFINAL
            )
        )
    }

    /**
     * A winner counts only when both its title and its logo are non-blank. Rounds keep their input
     * order. THIRD_PLACE rounds and unrecognised types produce no column of their own.
     */
    private fun mapColumnItems(item: PlayOffItem): List<PlayOffTreeItem> {
        val items = mutableListOf<PlayOffTreeItem>()
        val hasWinner: Boolean =
            item.data?.winner?.takeIf { !it.title.isNullOrBlank() && !it.logo.isNullOrBlank() }
                ?.let { true }
                ?: false

        // The third-place round is mapped up front and wrapped as a single event so that it can be
        // appended to the final column later. If several rounds are THIRD_PLACE, find takes the
        // first.
        val finalePlusThirdPlace = item.data?.rounds?.find { round ->
            PlayOffTreeType.getByValue(round.type ?: "") == PlayOffTreeType.THIRD_PLACE
        }?.let { round ->
            PlayOffTreeEventItem.PlayOffTreeEventItemThirdPlace(mapPlayOffTreeColumnItem(round))
        }

        item.data?.rounds?.onEach { round ->
            when (PlayOffTreeType.getByValue(round.type ?: "")) {
                PlayOffTreeType.SEMIFINAL, PlayOffTreeType.OTHER -> {
                    val column = mapPlayOffTreeColumnItem(round)
                    items.add(column)
                }
                PlayOffTreeType.FINALE -> {
                    // On phones with a winner, the winner is mapped as a column only to take its
                    // one event. On tablets finaleItem stays null, and the winner is added as a
                    // separate column after the loop.
                    val (mappedRound, finaleItem) = if (hasWinner) {
                        val mappedRound = mapPlayOffTreeColumnItem(round)
                        Pair(mappedRound, item.data?.winner?.takeIf { !isTablet }?.let { mapPlayOffTreeColumnItem(it) })
                    } else {
                        Pair(mapPlayOffTreeColumnItem(round), null)
                    }

                    if (finaleItem?.events?.isNotEmpty() == true) {
                        // The cast works because mapPlayOffTreeCompetitionItem and the winner
                        // mapping both build their event lists with mutableListOf. single() holds
                        // because the winner column always has exactly one event.
                        finaleItem.let { (mappedRound.events as MutableList<PlayOffTreeEventItem>).add(it.events.single()) }
                    }

                    // Appended after the winner event, so a phone final column reads: final
                    // encounter(s), winner, third place.
                    finalePlusThirdPlace?.let { (mappedRound.events as MutableList<PlayOffTreeEventItem>).add(finalePlusThirdPlace) }

                    items.add(mappedRound)
                }
                else -> {
                    // don't do anything
                }
            }
        }

        // The winner column is appended after all rounds, so it is always the rightmost column on
        // tablets.
        if (isTablet && hasWinner) {
            items.add(mapPlayOffTreeColumnItem(item.data?.winner))
        }

        return items
    }

    /**
     * The winner's heading becomes the event title and its title becomes the subtitle. A null
     * winner yields a winner event with empty strings rather than no event.
     */
    private fun mapPlayOffTreeColumnItem(winner: NestedPlayOffWinner?): PlayOffTreeItem {
        return PlayOffTreeItem(
            PlayOffTreeType.WINNER,
            events = mutableListOf(
                PlayOffTreeEventItem.PlayOffTreeEventItemWinner(
                    title = winner?.heading ?: "",
                    subTitle = winner?.title ?: "",
                    logoPath = winner?.logo ?: ""
                )
            )
        )
    }

    /**
     * With placeholders enabled, one placeholder goes before the second encounter. Two semifinal
     * encounters therefore become [match, placeholder, match], and mapPipelinesSemiFinal joins
     * them with vertical lines.
     */
    private fun mapPlayOffTreeCompetitionItem(
        list: List<NestedPlayOffEncounter>?,
        shouldAddPlaceHolders: Boolean
    ): List<PlayOffTreeEventItem> {
        val mappedList = mutableListOf<PlayOffTreeEventItem>()
        list?.onEachIndexed { index, it ->

            if (shouldAddPlaceHolders && index == 1)
                mappedList.add(PlayOffTreeEventItem.PlayOffTreeEventPlaceHolderItem())

            // One named team is enough to show a match; the missing side still gets a team item
            // with an empty name.
            if (!it.home?.title.isNullOrBlank()
                || !it.away?.title.isNullOrBlank()
            ) {
                val match = PlayOffTreeEventItem.PlayOffTreeMatchItem(
                    date = createPlayOffTreeDate(it.date ?: "", it.dateInfo ?: ""),
                    state = getEventStateFromResultState(it.state ?: ""),
                    homeTeam = mapPlayOffTreeTeamItem(it.home),
                    awayTeam = mapPlayOffTreeTeamItem(it.away),
                )
                mappedList.add(match)
            } else {
                // An encounter with no named team becomes a horizontal line when flagged, and
                // otherwise a future slot that shows only its date label.
                if (it.isHorizontalLine == true) {
                    mappedList.add(
                        PlayOffTreeEventItem.PlayOffTreeHorizontalItem()
                    )
                } else {
                    mappedList.add(
                        PlayOffTreeEventItem.PlayOffTreeEventFutureItem(
                            createPlayOffTreeDate(it.date ?: "", it.dateInfo ?: "") ?: ""
                        )
                    )
                }
            }
        }
        return mappedList
    }

    /**
     * Returns "" when the date can't be parsed. Otherwise a non-blank info string is prefixed with
     * a separator; for example, info "Spiel 2" with a match tomorrow gives "Spiel 2  |  Morgen "
     * plus date.time. Past dates that are not today also satisfy isBefore, so they get the long
     * weekday label.
     */
    private fun createPlayOffTreeDate(dateString: String?, info: String?): String =
        when (val date = createScheduledStartFromString(dateString)) {
            null -> {
                ""
            }
            else -> {
                val infoFinal = if (info.isNullOrBlank()) "" else "$info  |  "
                when {
                    DateTimeUtils.isToday(date.utcTimestamp) -> "$infoFinal" + "Heute ${date.time}"
                    DateTimeUtils.isTomorrow(date.utcTimestamp) -> "$infoFinal" + "Morgen ${date.time}"
                    // Each branch reads DateTime.now() separately. A timestamp exactly seven days
                    // ahead matches neither comparison and yields "".
                    date.utcTimestamp.isBefore(DateTime.now().plusDays(7)) ->
                        "$infoFinal" + "${date.germanWeekdayLong} ${date.time}"
                    date.utcTimestamp.isAfter(DateTime.now().plusDays(7)) -> "$infoFinal" + "${date.germanWeekdayShort}, ${date.fullDate} | ${date.time}"
                    else -> ""
                }
            }
        }

    /**
     * Strips spaces, colons and dashes, so input shaped like "yyyy-MM-dd HH:mm:ss" becomes the
     * fourteen-digit yyyyMMddHHmmss form. A string that is empty after stripping gives null. The
     * formatter uses the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private fun createScheduledStartFromString(dateString: String?): ScheduledStart? =
        dateString?.replace(" ", "")?.replace(":", "")?.replace("-", "")?.takeIf { it.isNotEmpty() }
            ?.runCatching {
                // Only a ParseException is turned into null; any other exception is rethrown. The
                // milliseconds are divided by 1000 because ScheduledStart is built from seconds.
                SimpleDateFormat("yyyyMMddHHmmss").parse(this)
            }?.fold(
                onSuccess = { date ->
                    ScheduledStart(date.time / 1000)
                },
                onFailure = { error ->
                    if (error !is ParseException) throw error
                    null
                }
            )

    /**
     * Any unrecognised value, including the empty string passed for a missing state, maps to PRE.
     */
    private fun getEventStateFromResultState(resultState: String): EventState =
        when (resultState) {
            "pre" -> EventState.PRE
            "live" -> EventState.LIVE
            "post" -> EventState.POST
            else -> EventState.PRE
        }


    /**
     * A missing or negative win count shows "-", while zero shows "0". A null team still yields an
     * item with empty name, logo and id.
     */
    private fun mapPlayOffTreeTeamItem(team: NestedPlayOffTeam?) =
        PlayOffTreeTeamItem(
            name = team?.title ?: "",
            result = team?.wins?.takeIf { it >= 0 }?.toString() ?: "-",
            logoPath = team?.logo ?: "",
            id = team?.id?.toString() ?: "",
            isWinner = team?.isWinner ?: false
        )

    /**
     * Pipeline mapping per round type.
     */
    private fun mapPipelinesSemiFinal(
        treeItem: PlayOffTreeItem,
        lastTreeItemUsed: Boolean,
        nextTreeItemUsed: Boolean,
        thirdPlaceUsed: Boolean,
        lastRoundDecidedByDraw: Boolean
    ) {

        // Matches and future slots get an incoming line whenever the previous column has events.
        // Their outgoing line depends on position; for [match, placeholder, match] before a final,
        // this gives MidToBottom, a right-side vertical, then CurvedPipelineEnd, or MidToTop when
        // the final also carries the third-place event.
        treeItem.events.forEachIndexed { index, it ->

            val isFirst = index == 0
            val isLast = index == treeItem.events.size - 1
            val onlyOneItem = treeItem.events.size == 1

            when (it) {
                is PlayOffTreeEventItem.PlayOffTreeMatchItem,
                is PlayOffTreeEventItem.PlayOffTreeEventFutureItem
                -> {
                    it.pipelineItem = (
                        PlayOffTreePipelineItem(
                            pipelineTileStart = if (lastTreeItemUsed) {
                                PlayOffTreePipelineState.HorizontalPipeline
                            } else {
                                PlayOffTreePipelineState.None(false)
                            },
                            pipelineTileEnd = if (nextTreeItemUsed) {
                                // A lone event goes straight across. Events between the first and
                                // last get no outgoing shape and rely on the placeholder's
                                // vertical line.
                                when {
                                    isFirst && onlyOneItem -> PlayOffTreePipelineState.HorizontalPipeline
                                    isFirst -> PlayOffTreePipelineState.MidToBottomPipeline
                                    isLast && thirdPlaceUsed -> PlayOffTreePipelineState.MidToTopPipeline
                                    isLast -> PlayOffTreePipelineState.CurvedPipelineEnd
                                    else -> PlayOffTreePipelineState.None(lastTreeItemUsed)
                                }

                            } else {
                                PlayOffTreePipelineState.None(lastTreeItemUsed)
                            }
                        )
                    )
                }
                is PlayOffTreeEventItem.PlayOffTreeEventPlaceHolderItem ->
                    it.pipelineItem = (
                        PlayOffTreePipelineItem(
                            pipelineTileStart = if (lastTreeItemUsed && lastRoundDecidedByDraw) {
                                // The left vertical on the placeholder is drawn only when a
                                // previous column exists and its round was decided by draw.
                                PlayOffTreePipelineState.VerticalPipeline(
                                    isLeftSided = true
                                )
                            } else {
                                PlayOffTreePipelineState.None(lastTreeItemUsed)
                            },
                            pipelineTileEnd = if (nextTreeItemUsed) {
                                PlayOffTreePipelineState.VerticalPipeline(
                                    isLeftSided = false
                                )
                            } else {
                                PlayOffTreePipelineState.None(lastTreeItemUsed)
                            }
                        )
                    )
                else -> {}
            }
        }
    }

    /**
     * lastTreeItemSize is the previous column's last index, or -1. lastRoundDecidedByDraw actually
     * carries this round's own decidedByDraw flag from map.
     */
    private fun mapPipelinesOther(
        treeItem: PlayOffTreeItem,
        nextTreeItem: PlayOffTreeItem?,
        lastRoundDecidedByDraw: Boolean,
        lastTreeItemSize: Int
    ) {
        val nextTreeItemSize = nextTreeItem?.events?.size ?: 0

        treeItem.events.forEachIndexed { index, it ->

            val knockoff = index + 1
            val isFirst = index == 0
            val isLast = index == treeItem.events.size - 1
            val onlyOneItem = treeItem.events.size == 1
            // True when the event directly above is a horizontal-line item. Outside the draw case,
            // this suppresses the outgoing connector.
            val hasHorizontalcontent = index != 0 && treeItem.events[index - 1] is PlayOffTreeEventItem.PlayOffTreeHorizontalItem
            // The event at the same index in the next column is considered only when the next
            // column is at least as long as this one.
            val nextTeams = nextTreeItem?.events?.let { additionalEvents ->
                if (additionalEvents.size - 1 >= index && additionalEvents.size >= treeItem.events.size) {
                    additionalEvents[index]
                } else {
                    null
                }
            }
            // When that partner is a match with both team names filled, a straight horizontal line
            // replaces the bracket shape.
            val nextRoundWillBePlayed =
                nextTeams is PlayOffTreeEventItem.PlayOffTreeMatchItem &&
                        !nextTeams.homeTeam.name.isNullOrBlank() &&
                        !nextTeams.awayTeam.name.isNullOrBlank()

            when (it) {
                is PlayOffTreeEventItem.PlayOffTreeMatchItem,
                is PlayOffTreeEventItem.PlayOffTreeEventFutureItem
                -> {
                    it.pipelineItem = (
                        PlayOffTreePipelineItem(
                            pipelineTileStart = if (lastTreeItemSize >= index) {
                                PlayOffTreePipelineState.HorizontalPipeline
                            } else {
                                PlayOffTreePipelineState.None(lastTreeItemSize > -1)
                            },
                            pipelineTileEnd = if (nextTreeItemSize > 0) {

                                when {
                                    // In the draw case, middle events get MidToTopAndBottom and
                                    // the alternating pairing below is skipped.
                                    lastRoundDecidedByDraw -> {
                                        when {
                                            isFirst && onlyOneItem -> PlayOffTreePipelineState.HorizontalPipeline
                                            nextRoundWillBePlayed -> PlayOffTreePipelineState.HorizontalPipeline
                                            isFirst -> PlayOffTreePipelineState.MidToBottomPipeline
                                            // The last event curves up when the next column is
                                            // shorter, meaning it merges with the one above.
                                            // Otherwise it only rises to the top.
                                            isLast && nextTreeItemSize < treeItem.events.size -> PlayOffTreePipelineState.CurvedPipelineEnd
                                            isLast -> PlayOffTreePipelineState.MidToTopPipeline
                                            else -> PlayOffTreePipelineState.MidToTopAndBottomPipeline
                                        }
                                    }

                                    //with horizontal bar
                                    hasHorizontalcontent -> PlayOffTreePipelineState.None(
                                        true
                                    )

                                    else -> {
                                        when {
                                            isFirst && onlyOneItem -> PlayOffTreePipelineState.HorizontalPipeline
                                            nextRoundWillBePlayed -> PlayOffTreePipelineState.HorizontalPipeline

                                            isFirst -> PlayOffTreePipelineState.MidToBottomPipeline
                                            isLast && nextTreeItemSize < treeItem.events.size -> PlayOffTreePipelineState.CurvedPipelineEnd
                                            isLast -> PlayOffTreePipelineState.MidToTopPipeline
                                            // An eight-event column joins every middle event both
                                            // ways. Other sizes pair events by alternating on
                                            // knockoff = index + 1; for 4 events: 0 MidToBottom, 1
                                            // CurvedPipelineEnd, 2 MidToBottom, 3 depends on the
                                            // next column's length.
                                            treeItem.events.size == 8 -> PlayOffTreePipelineState.MidToTopAndBottomPipeline
                                            knockoff % 2 == 0 -> PlayOffTreePipelineState.CurvedPipelineEnd
                                            else -> PlayOffTreePipelineState.MidToBottomPipeline
                                        }
                                    }
                                }

                            } else {
                                // With no next column, or an empty one, nothing goes out to the
                                // right.
                                PlayOffTreePipelineState.None(false)
                            }
                        )
                    )
                }
                is PlayOffTreeEventItem.PlayOffTreeHorizontalItem -> {
                    // A horizontal-line item always continues to the right. Without an incoming
                    // line, its None flag is true only when the previous column's last index is
                    // above zero.
                    it.pipelineItem = (
                        PlayOffTreePipelineItem(
                            pipelineTileStart = if (lastTreeItemSize >= index) {
                                PlayOffTreePipelineState.HorizontalPipeline
                            } else {
                                PlayOffTreePipelineState.None(lastTreeItemSize > 0)
                            },
                            pipelineTileEnd = PlayOffTreePipelineState.HorizontalPipeline
                        )
                    )
                }
                else -> {

                }
            }

        }
    }

    /**
     * For the final, the first event connects onward only when a next column has events, which is
     * the tablet winner column; later events get none. Winner events fall into the empty branch.
     */
    private fun mapPipelinesFinal(
        treeItem: PlayOffTreeItem,
        lastTreeItemUsed: Boolean,
        nextTreeItemUsed: Boolean
    ) {
        treeItem.events.forEachIndexed { index, it ->

            val isFirst = index == 0

            when (it) {
                is PlayOffTreeEventItem.PlayOffTreeMatchItem,
                is PlayOffTreeEventItem.PlayOffTreeEventFutureItem
                -> {
                    it.pipelineItem = (
                        PlayOffTreePipelineItem(
                            pipelineTileStart = if (lastTreeItemUsed) {
                                PlayOffTreePipelineState.HorizontalPipeline
                            } else {
                                PlayOffTreePipelineState.None(false)
                            },
                            pipelineTileEnd = if (nextTreeItemUsed) {
                                when {
                                    isFirst -> PlayOffTreePipelineState.HorizontalPipeline
                                    else -> PlayOffTreePipelineState.None(lastTreeItemUsed)
                                }

                            } else {
                                PlayOffTreePipelineState.None(lastTreeItemUsed)
                            }
                        )
                    )
                }
                is PlayOffTreeEventItem.PlayOffTreeEventItemThirdPlace -> {
                    // The connector is set on the single event inside the wrapped third-place
                    // column, not on the wrapper. If that column has no event or several, nothing
                    // is set.
                    it.event.events.singleOrNull()?.pipelineItem = (
                        PlayOffTreePipelineItem(
                            pipelineTileStart = if (lastTreeItemUsed && isTablet) {
                                PlayOffTreePipelineState.HorizontalPipeline
                            } else if (lastTreeItemUsed) {
                                PlayOffTreePipelineState.CurvedPipelineStart
                            } else {
                                PlayOffTreePipelineState.None(false)
                            },
                            pipelineTileEnd = PlayOffTreePipelineState.None(lastTreeItemUsed)
                        )
                    )
                }
                else -> {

                }
            }
        }
    }

}
