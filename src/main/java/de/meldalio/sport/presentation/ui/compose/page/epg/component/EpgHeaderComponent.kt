/*
 * Draws the fixed-size header strip above an EPG item, picking its look from the event's state.
 * EpgHeaderComponent is the public entry point and hands off to one of three private composables:
 * a magenta live badge, a yellow badge with a cancel icon, or a dark blue date box. All three use
 * the same width and height dimension resources, so a change of state does not change the header's
 * footprint. Every label uses the shared fonts family at 12sp.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * Yellow badge for canceled or postponed events, with the icon, date and optional subtitle
 * centered in a single row.
 */
@Composable
private fun EpgHeaderCancelBadge(dateText: String, subtitle: String?) {
    Row(
        modifier = Modifier
            .width(dimensionResource(R.dimen.epg_item_width))
            .height(dimensionResource(R.dimen.teaser_grid_epg_header_height))
            .background(colorResource(R.color.yellow_1)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_canceled_2),
            modifier = Modifier
                .size(16.dp),
            tint = Color.Black,
            contentDescription = ""
        )

        Spacer(modifier = Modifier.width(3.dp))

        Text(
            text = dateText,
            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            maxLines = 1,
        )

        // The subtitle and its spacer appear only for non-blank text, so null, the caller's
        // default "" and a value like "  " all leave just the icon and the date.
        if (!subtitle.isNullOrBlank()){
            Spacer(modifier = Modifier.width(3.dp))

            Text(
                text = subtitle,
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                maxLines = 1,
            )
        }
    }
}

/**
 * Maps each EventState to a header variant; dateSubtitle matters only for the canceled and
 * postponed badge.
 */
@Composable
fun EpgHeaderComponent(
    dateText: String,
    dateSubtitle: String? = "",
    eventState: EventState
) {
    when (eventState) {
        EventState.LIVE -> {
            EpgHeaderLiveBadge()
        }

        // Canceled and postponed events share one badge, so the two states look the same.
        EventState.CANCELED, EventState.POSTPONED -> {
            EpgHeaderCancelBadge(dateText, dateSubtitle)
        }

        // Events before or after their run show only the date, and any subtitle is dropped.
        EventState.PRE, EventState.POST -> {
            EpgHeaderDateComponent(dateText)
        }

        // Nothing is emitted here, so an unknown state gets no header and takes no height, unlike
        // the other states, which always fill the fixed header size.
        EventState.UNKNOWN -> {
        }
    }
}

@Composable
private fun EpgHeaderDateComponent(dateText: String) {
    // The Box uses TopStart alignment, but the Text overrides it with Center alignment and fills
    // the width, so the date sits centered on both axes.
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.epg_item_width))
            .height(dimensionResource(R.dimen.teaser_grid_epg_header_height))
            .background(colorResource(R.color.dark_blue_14)),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = dateText,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            maxLines = 1,
        )
    }
}

@Composable
private fun EpgHeaderLiveBadge() {
    Row(
        modifier = Modifier
            .width(dimensionResource(R.dimen.epg_item_width))
            .height(dimensionResource(R.dimen.teaser_grid_epg_header_height))
            .background(colorResource(R.color.magenta)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // drawCircle uses a default radius of half the smaller side and centers the circle, so
        // this fills the 6dp square with a dot of 3dp radius.
        Canvas(
            modifier = Modifier.size(6.dp),
            onDraw = {
                drawCircle(
                    color = Color.White,
                )
            }
        )
        // The horizontal padding keeps 5dp between the dot and the label, and the 2dp top padding
        // shifts the text slightly downward within the row.
        Text(
            text = stringResource(R.string.panel_badge_live),
            modifier = Modifier
                .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 0.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
        )
    }
}
