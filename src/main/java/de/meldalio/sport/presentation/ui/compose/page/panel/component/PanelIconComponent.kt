/*
 * Composables that draw logos inside event teaser panels: a league title logo, a home-and-away
 * pair of team logos, or a fallback league logo for conference and magazine events. Each reads a
 * base URL from the current context, hands it to the event's logo getters, and draws nothing when
 * its logo check fails. Sizes follow the panel type, with BIG largest, MEDIUM in between, and any
 * other value, including null, getting the smallest size. The team and fallback variants take the
 * caller's BoxScope so their images can be aligned within that parent Box.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelViewTyp
import de.meldalio.sport.data.entities.extension.nested.event.getLeagueLogo
import de.meldalio.sport.data.entities.extension.nested.event.getTeamLogo
import de.meldalio.sport.data.entities.extension.nested.event.getTitleLogo
import de.meldalio.sport.data.entities.extension.nested.event.hasTitleLogo
import de.meldalio.sport.data.entities.extension.nested.event.showTeamIcons
import de.meldalio.sport.data.entities.nested.NestedConferenceEvent
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedMagazineEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.presentation.ui.utils.getBaseBlankUrl

@Composable
fun PanelLeagueIconComponent(event: NestedEvent<*>, typ: TeaserGridPanelViewTyp? = null) {
    val context = LocalContext.current
    // The base URL is passed to every logo getter below, so each logo is resolved against the same
    // context-derived value.
    val baseBlankUrl = context.getBaseBlankUrl()

    // The league icon is only drawn when the event has a title logo
    if (!event.hasTitleLogo()) {
        return
    }

    // The image width in dp comes from the panel type, so a null or unlisted type falls back to
    // 40.
    val imageSize = when (typ) {
        TeaserGridPanelViewTyp.BIG -> 80
        TeaserGridPanelViewTyp.MEDIUM -> 60
        else -> 40
    }

    // Only the width is constrained, and the image sits at the start of its bounds.
    AsyncImage(
        model = event.getTitleLogo(baseBlankUrl),
        contentDescription = stringResource(R.string.image_description_background),
        alignment = Alignment.CenterStart,
        modifier = Modifier.width(imageSize.dp)
    )

    // Adds a fixed 5dp vertical gap after the logo, but only when the logo was drawn, because the
    // early return skips it.
    Spacer(modifier = Modifier.height(5.dp))
}
//region PanelIconComponent
@Composable
fun PanelTeamIconComponent(
    scope: BoxScope,
    event: NestedTeamEvent,
    typ: TeaserGridPanelViewTyp? = null,
) {
    val context = LocalContext.current
    val baseBlankUrl = context.getBaseBlankUrl()
    // The boolean picks the side, true for the home logo and false for the away logo.
    val homeLogoBase64Url = event.getTeamLogo(baseBlankUrl, true)
    val awayLogoBase64Url = event.getTeamLogo(baseBlankUrl, false)

    // Both logos must be non-blank for anything to show, so if one team has no logo, neither icon
    // is drawn.
    if (!event.showTeamIcons() || (homeLogoBase64Url.isNullOrBlank() || awayLogoBase64Url.isNullOrBlank())) {
        return
    }

    // Each logo is square, so MEDIUM gives 96 by 96 dp, for example.
    val iconSize = when (typ) {
        TeaserGridPanelViewTyp.BIG -> 128
        TeaserGridPanelViewTyp.MEDIUM -> 96
        else -> 64
    }

    // Running inside the BoxScope makes the scope's align modifier available, which centres the
    // row at the top of the parent Box.
    scope.apply {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 30.dp)
        ) {
            AsyncImage(
                model = homeLogoBase64Url,
                contentDescription = null,
                modifier = (Modifier.size(iconSize.dp))
            )
            // Keeps a fixed 60dp gap between the home and away logos at every icon size.
            Spacer(modifier = Modifier.width(60.dp))
            AsyncImage(
                model = awayLogoBase64Url,
                contentDescription = null,
                modifier = (Modifier.size(iconSize.dp))
            )
        }
    }
}
//endregion

@Composable
fun PanelFallbackLeagueIconComponent(
    boxScope: BoxScope,
    event: NestedEvent<*>,
    typ: TeaserGridPanelViewTyp? = null
) {
    val context = LocalContext.current
    val baseBlankUrl = context.getBaseBlankUrl()
    // Only conference and magazine events can supply a league logo here, so any other event type
    // ends up with an empty string.
    val url = (event as? NestedConferenceEvent)?.let { it.getLeagueLogo(baseBlankUrl) }
        ?: (event as? NestedMagazineEvent)?.let { it.getLeagueLogo(baseBlankUrl) }
        ?: ""
    // A blank URL from either getter also draws nothing.
    url.takeIf { it.isNotBlank() }?.let {
        val width = when (typ) {
            TeaserGridPanelViewTyp.BIG -> 200.dp
            TeaserGridPanelViewTyp.MEDIUM -> 140.dp
            else -> 90.dp
        }
        AsyncImage(
            model = it,
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = with(boxScope) {
                Modifier
                    .width(width)
                    .align(Alignment.Center)
            }
        )
    }
}
