/*
 * Renders the content of an event lane tile for a teaser panel, an event or a video. The three
 * public overloads each pass one of these to a single private composable that fills a Box. The Box
 * stacks an optional background logo or team icons, then a bottom-aligned column with badge, text
 * and metadata, then, for panels only, a live indicator drawn last so it sits on top. Logo and
 * badge checks use the panel's own event when a panel exists, otherwise the passed event.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.meldalio.sport.data.entities.extension.nested.shouldShowBackgroundCompetitionLogo
import de.meldalio.sport.data.entities.extension.nested.event.shouldShowBackgroundCompetitionLogo
import de.meldalio.sport.data.entities.extension.nested.event.showTeamIcons
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.presentation.ui.compose.page.EventLaneType

@Composable
fun PanelContentComponent(item: NestedTeaserPanel) {
    // Panels always render with the Page lane type.
    PanelContentComponent(type = EventLaneType.Page, panel = item)
}

@Composable
fun PanelContentComponent(type: EventLaneType, item: NestedEvent<*>) {
    PanelContentComponent(type = type, event = item)
}

@Composable
fun PanelContentComponent(type: EventLaneType, item: Video) {
    PanelContentComponent(type = type, video = item)
}

/**
 * Each overload sets exactly one of video, event or panel. The text and metadata components
 * receive these raw arguments rather than the resolved event.
 */
@Composable
private fun PanelContentComponent(type: EventLaneType, video: Video? = null, event: NestedEvent<*>? = null, panel: NestedTeaserPanel? = null) {
    // The panel's own event takes precedence over the passed event
    val effectiveEvent = panel?.event ?: event
    Box(modifier = Modifier.fillMaxSize()) {
        effectiveEvent?.let { e ->
            if (e.shouldShowBackgroundCompetitionLogo(panel)) {
                if (e is NestedTeamEvent) {
                    PanelTeamIconComponent(this, e)
                } else {
                    PanelFallbackLeagueIconComponent(this, e)
                }
            }
        }
        Column(
            Modifier.fillMaxSize().padding(horizontal = 15.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start) {
            // A blank badge string means no badge, so the badge component is skipped.
            effectiveEvent?.let { e ->
                e.showNewEpisodeBadge(panel).takeIf { it.isNotBlank() }?.let { s ->
                    EventLaneBadgeComponent(s)
                }
            }
            PanelTextComponent(video, event, panel)
            PanelMetadataComponent(type, video, event, panel)
            // The 5 dp spacer below the metadata is added only for panels.
            if (panel != null) {
                Spacer(
                    modifier = Modifier.height(5.dp),
                )
            }
        }
        panel?.let { p ->
            PanelLiveIndicatorComponent(this, p)
        }
    }
}

/**
 * When a panel is given, its own flag decides regardless of event type. Other event types never
 * show a logo.
 */
private fun NestedEvent<*>.shouldShowBackgroundCompetitionLogo(panel: NestedTeaserPanel? = null) =
    when {
        panel != null    -> panel.shouldShowBackgroundCompetitionLogo()
        this is NestedTeamEvent -> showTeamIcons()
        this is NestedMagazineEvent -> shouldShowBackgroundCompetitionLogo()
        this is NestedConferenceEvent -> shouldShowBackgroundCompetitionLogo()
        else             -> false
    }

/**
 * Only the first badge is checked. For example, badges ["", "New"] yield "" because the blank
 * first entry is dropped and later entries are ignored.
 */
private fun NestedEvent<*>.showNewEpisodeBadge(panel: NestedTeaserPanel? = null): String {
    val nestedEvent = panel?.event ?: this
    return (nestedEvent as? NestedMagazineEvent)?.let {
        return it.magazineSeries?.badges?.firstOrNull()?.takeIf { b -> b.isNotBlank() } ?: ""
    } ?: ""
}
