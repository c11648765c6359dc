/*
 * Turns the nested page model into the flat Page model whose content groups each hold exactly one
 * converted group element. setLazyLoading can be run first to overwrite each nested group's
 * lazy-loading flag and, optionally, its position in place. toPage then picks at most one
 * available info overlay, converts every nested content group through toContentGroup, and puts the
 * overlay group at index 0, shifting the other positions up by one. toContentGroup dispatches on
 * the class of the first nested group element to one of the private converters, which replace
 * missing ids with -1, missing text with "" and missing types with a fixed fallback type.
 */
package de.meldalio.sport.data.entities.extension.nested

import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.data.entities.extension.nested.event.toEventLaneGroupElement
import de.meldalio.sport.data.entities.nested.NestedContentGroup
import de.meldalio.sport.data.entities.nested.NestedInfoOverlay
import de.meldalio.sport.data.entities.nested.NestedNavigationData
import de.meldalio.sport.data.entities.nested.NestedPage
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.nested.groupelements.NestedAdBaseboardGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedBoxScoreGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedEpgGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedEventTextGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedEventVideosGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedLeagueLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedNoVideoGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayOffGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedPlayerGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedProgramGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStandingsGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedStatisticsGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeamsLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserGridElementData
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserGridGroupElement
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.Page
import de.meldalio.sport.data.entities.page.groupelements.AdBaseBoardElement
import de.meldalio.sport.data.entities.page.groupelements.AdBaseBoardElementData
import de.meldalio.sport.data.entities.page.groupelements.BoxScoreGroupElement
import de.meldalio.sport.data.entities.page.groupelements.EpgData
import de.meldalio.sport.data.entities.page.groupelements.EpgGroupElement
import de.meldalio.sport.data.entities.page.groupelements.EventTextGroupElement
import de.meldalio.sport.data.entities.page.groupelements.EventVideosGroupElement
import de.meldalio.sport.data.entities.page.groupelements.EventVideosGroupElementData
import de.meldalio.sport.data.entities.page.groupelements.FavoriteLaneElementData
import de.meldalio.sport.data.entities.page.groupelements.FavoriteLaneGroupElement
import de.meldalio.sport.data.entities.page.groupelements.InfoOverlayGroupElement
import de.meldalio.sport.data.entities.page.groupelements.InfoOverlayGroupElementData
import de.meldalio.sport.data.entities.page.groupelements.NoVideoGroupElement
import de.meldalio.sport.data.entities.page.groupelements.PlayOffElementData
import de.meldalio.sport.data.entities.page.groupelements.PlayOffGroupElement
import de.meldalio.sport.data.entities.page.groupelements.TeaserGridElementData
import de.meldalio.sport.data.entities.page.groupelements.TeaserGridGroupElement
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Mutates every nested content group in place and returns the same page for chaining; nothing
 * happens when data or content is null.
 */
fun NestedPage.setLazyLoading(
    forceLazyLoading: Boolean,
    usePrerenderLogic: Boolean = false
): NestedPage {
    data?.content?.forEachIndexed { index, nestedContentGroup ->
        nestedContentGroup.lazyLoading = forceLazyLoading
        if (usePrerenderLogic) {
            // Positions become list indexes, so the third group gets 2, or 3 after toContentGroup
            // shifts it for an info overlay.
            nestedContentGroup.position = index
        }
    }
    return this
}

fun NestedPage.toPage(
    webBaseUrl: String,
): Page {
    // The overlay is resolved before the content is mapped because its presence decides whether
    // positions are shifted; an empty list is skipped, and the result is still null when no
    // overlay is available.
    val infoOverlayGroup = data?.infoOverlays
        ?.takeIf { it.isNotEmpty() }
        ?.let { toInfoOverlayGroupElement(it) }
    val nestedNavigationData = data?.navigation

    // Missing tracking falls back to an empty Tracking. When content is null the result is an
    // empty list, and a selected overlay is not inserted.
    return Page(
        tracking = data?.tracking
            ?: Tracking("", emptyMap()),
        navigation = nestedNavigationData,
        contentGroupItems = data?.content
            ?.map {
                // Shifting applies to every group whenever an overlay group exists, so it can take
                // index 0 and position 0.
                it.toContentGroup(
                    webBaseUrl = webBaseUrl,
                    navigationData = nestedNavigationData,
                    shiftPosition = infoOverlayGroup != null
                )
            }
            ?.toMutableList()
            ?.apply {
                // The info overlay group always comes first
                infoOverlayGroup?.let { add(0, it) }
            }
            ?: emptyList(),
    )
}

/**
 * Returns a group for the first overlay whose checkAvailability() is true, or null if none passes.
 */
private fun toInfoOverlayGroupElement(
    infoOverlays: List<NestedInfoOverlay>,
): ContentGroup? {
    val selection = infoOverlays
        .firstOrNull { overlay ->
            overlay.checkAvailability()
        } ?: return null

    // Called during conversion, so each toPage call that finds an available overlay updates this
    // overlay's show-once state.
    selection.setShowOnlyOnceState()

    // Position 0 puts the overlay ahead of the regular groups, which were shifted to start at 1.
    // Null overlay fields become empty strings, and the overlay is never lazy loaded.
    return ContentGroup(
        position = 0,
        title = "",
        titleLogo = "",
        groupElement = InfoOverlayGroupElement(
            data = InfoOverlayGroupElementData(
                flagText = selection.infoFlagText.orEmpty(),
                identifier = selection.identifier.orEmpty(),
                overlayText = selection.text.orEmpty()
            )
        ),
        lazyLoading = MutableStateFlow(false),
    )
}

/**
 * A missing position becomes -1 and is not shifted. A null title gives "", while a blank title is
 * replaced by name, or by "" if name is null. The logo is webBaseUrl followed directly by logoUrl,
 * with no separator added. Only the first group element is converted and the others are ignored.
 * An empty list or an unmatched class gives a null groupElement.
 */
fun NestedContentGroup.toContentGroup(
    webBaseUrl: String,
    navigationData: NestedNavigationData?,
    shiftPosition: Boolean,
): ContentGroup = ContentGroup(
    // Positions move up by one when an info overlay group is put in front
    position = position?.toInt()
        ?.run {
            // With an overlay in front, position 0 becomes 1 and 4 becomes 5.
            if (shiftPosition) inc()
            else this
        }
        ?: -1,
    title = title?.let { if (it.isBlank()) name else it }
        ?: "",
    titleLogo = logoUrl?.takeIf { it.isNotBlank() }
        ?.let { webBaseUrl + it }
        ?: "",
    groupElement = when (val firstContent = groupElements?.firstOrNull()) {
        is NestedLaneGroupElement -> firstContent.toEventLaneGroupElement()
        is NestedStandingsGroupElement -> firstContent.toStandingsGroupElement()
        is NestedPlayOffGroupElement -> firstContent.toPlayOffGroupElement()
        is NestedAdBaseboardGroupElement -> firstContent.toAdBaseBoardElement()
        is NestedTeamsLaneGroupElement -> firstContent.toFavoriteLaneGroupElement()
        is NestedLeagueLaneGroupElement -> firstContent.toFavoriteLaneGroupElement(navigationData)
        is NestedEpgGroupElement -> firstContent.toEpgGroupElement()
        is NestedProgramGroupElement -> firstContent.toProgramGroupElement()
        is NestedTeaserGridGroupElement -> firstContent.toTeaserGridGroupElement(lazyLoading ?: false)
        is NestedPlayerGroupElement -> firstContent.toPlayerGroupElement()
        is NestedBoxScoreGroupElement -> firstContent.toBoxScoreGroupElement()
        is NestedEventTextGroupElement -> firstContent.toEventTextGroupElement()
        is NestedStatisticsGroupElement -> firstContent.toStatisticsGroupElement()
        is NestedEventVideosGroupElement -> firstContent.toEventVideosGroupElement()
        is NestedNoVideoGroupElement -> firstContent.toNoVideoGroupElement()
        else -> null
    },
    // Teams lanes and EPG groups are never lazy loaded
    lazyLoading = MutableStateFlow(
        groupElements?.firstOrNull()?.run {
            // This checks the element's type field, not its class. It yields null when
            // groupElements is null or empty.
            type == GroupElementType.TEAMS_LANE || type == GroupElementType.EPG
        }.let {
            // Only a first element of type TEAMS_LANE or EPG forces false; every other case keeps
            // the group's own flag, or false if that flag is null.
            if (groupElements != null && it == true)
                false
            else lazyLoading ?: false
        }
    ),
)

/**
 * The play-off item list starts as an empty flow with an empty headline; a null data or url gives
 * an empty url.
 */
private fun NestedPlayOffGroupElement.toPlayOffGroupElement() = PlayOffGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.PLAY_OFFS,
    title ?: "",
    dataUrl ?: "",
    PlayOffElementData(
        url = data?.url ?: "",
        customHeadline = "",
        playOffItem = MutableStateFlow(emptyList())
    )
)

/**
 * A missing data object or identifier yields an empty identifier.
 */
private fun NestedAdBaseboardGroupElement.toAdBaseBoardElement(): AdBaseBoardElement =
    AdBaseBoardElement(
        contentId ?: -1,
        type ?: GroupElementType.AD_BASE_BOARD,
        title ?: "",
        dataUrl ?: "",
        data = AdBaseBoardElementData(
            identifier = data?.identifier ?: ""
        )
    )

/**
 * A null teams list leaves the lane data null, not empty; each team is marked as a non-competition
 * entry.
 */
private fun NestedTeamsLaneGroupElement.toFavoriteLaneGroupElement() = FavoriteLaneGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.TEAMS_LANE,
    title ?: "",
    dataUrl ?: "",
    data?.teams?.map { team ->
        FavoriteLaneElementData(
            id = team.id ?: -1,
            title = team.title ?: "",
            logoPath = team.logo ?: "",
            trackingIdentifier = team.trackingIdentifier ?: "",
            isCompetition = false,
        )
    }
)

/**
 * The parameter data is the navigation data, so this.data refers to the lane's own entries. Each
 * entry's id is taken from the first leagueFilter item with the same title; with no match or no
 * navigation it is -1. A null entry title matches a filter item whose title is also null.
 */
private fun NestedLeagueLaneGroupElement.toFavoriteLaneGroupElement(
    data: NestedNavigationData?,
) = FavoriteLaneGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.LEAGUE_LANE,
    title ?: "",
    dataUrl ?: "",
    this.data?.map { entry ->
        FavoriteLaneElementData(
            id = data?.leagueFilter?.firstOrNull { it.title == entry.title }?.id ?: -1,
            title = entry.title ?: "",
            logoPath = entry.logo ?: "",
            trackingIdentifier = entry.trackingIdentifier ?: "",
            isCompetition = true,
        )
    }
)

/**
 * A missing data or target gives an empty target string.
 */
private fun NestedEpgGroupElement.toEpgGroupElement() = EpgGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.PLAY_OFFS,
    title ?: "",
    dataUrl ?: "",
    EpgData(
        target = data?.target ?: ""
    )
)

/**
 * forceLazyLoading is the content group's own lazy flag and reaches only the EPG part of the grid;
 * null data gives a default TeaserGridElementData.
 */
private fun NestedTeaserGridGroupElement.toTeaserGridGroupElement(
    forceLazyLoading: Boolean
) = TeaserGridGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.TEAMS_LANE,
    title ?: "",
    dataUrl ?: "",
    data = data?.toTeaserGridElementData(
        forceLazyLoading
    ) ?: TeaserGridElementData()
)

/**
 * EPG is disabled when settings or their epg part are missing. Panels pass through
 * adjustPanelTypes, and null panels become an empty list. The EPG list starts as an empty flow,
 * and its lazy flag comes from the caller.
 */
private fun NestedTeaserGridElementData.toTeaserGridElementData(
    forceLazyLoading: Boolean,
) = TeaserGridElementData(
    isEpgEnabled = settings?.epg?.enable ?: false,
    panels = MutableStateFlow(
        value = panels?.adjustPanelTypes() ?: listOf(),
    ),
    epg = TeaserGridElementData.TeaserGridEpg(
        epgs = MutableStateFlow(
            value = emptyList()
        ),
        lazyLoading = MutableStateFlow(
            value = forceLazyLoading
        )
    ),
)

/**
 * The nested box score data is handed over unchanged, including null.
 */
private fun NestedBoxScoreGroupElement.toBoxScoreGroupElement() = BoxScoreGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.PLAYER,
    title ?: "",
    dataUrl ?: "",
    data = data
)

/**
 * A missing data object or text becomes an empty string.
 */
private fun NestedEventTextGroupElement.toEventTextGroupElement() = EventTextGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.PLAYER,
    title ?: "",
    dataUrl ?: "",
    data = data?.text ?: ""
)

/**
 * Each nested video entry is converted with toPlayerData; a null list becomes an empty one.
 */
private fun NestedEventVideosGroupElement.toEventVideosGroupElement() = EventVideosGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.PLAYER,
    title ?: "",
    dataUrl ?: "",
    data = EventVideosGroupElementData(
        data?.map { it.toPlayerData() }.orEmpty()
    )
)

/**
 * The nested data is handed over unchanged, including null.
 */
private fun NestedNoVideoGroupElement.toNoVideoGroupElement() = NoVideoGroupElement(
    contentId ?: -1,
    type ?: GroupElementType.NO_VIDEO,
    title ?: "",
    dataUrl ?: "",
    data = data
)
