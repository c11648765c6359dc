/*
 * Compose pieces for the header strip above a play-off tree tile: a one-line date label, an empty
 * placeholder and a "LIVE" badge. All three take the same headline height dimension, so a header
 * of any kind leaves the tile below it at the same vertical offset. Both text pieces pick 12.sp
 * when the context reports a tablet and 16.sp otherwise.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree.components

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
fun TileHeaderDateComponent(date: String) {
    // Keyed on date, so the state is recreated whenever the parameter changes; content therefore
    // always shows the current date string.
    val content by remember(date) { mutableStateOf(date) }

    // Fixed to tile width and headline height, so a long date cannot widen or push down the tile.
    Box(
        modifier = Modifier
            .width(width = dimensionResource(id = R.dimen.play_off_tree_tile_width))
            .height(height = dimensionResource(id = R.dimen.play_off_tree_tile_headline_height)),
        contentAlignment = Alignment.TopStart,
    ) {
        // maxLines = 1 cuts the date to a single line inside the fixed box.
        Text(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            text = content,
            fontFamily = fonts,
            fontWeight = FontWeight.Normal,
            fontSize = if (LocalContext.current.isTablet()) 12.sp else 16.sp,
            color = Color(0xFF939CBA),
            maxLines = 1
        )
    }
}

/**
 * Draws nothing, but reserves the headline height so this tile keeps the same layout as tiles with
 * a date or badge.
 */
@Composable
fun TileHeaderEmptyComponent() {
    Spacer(
        modifier = Modifier
            .height(height = dimensionResource(id = R.dimen.play_off_tree_tile_headline_height))
    )
}

/**
 * It takes no parameters, so the preview annotation can render it directly.
 */
@Preview
@Composable
fun TileHeaderLiveBadgeComponent() {

    Row(
        modifier = Modifier
            .width(width = dimensionResource(id = R.dimen.play_off_tree_tile_headline_live_badge_width))
            .height(height = dimensionResource(id = R.dimen.play_off_tree_tile_headline_height))
            .clip(RoundedCornerShape(size = 2.dp))
            .background(
                color = Color(0xFFE20074)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // A spacer with only start padding has a width equal to that padding, giving a gap before
        // the dot.
        Spacer(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.play_off_tree_tile_headline_live_badge_inner_spacer)))
        Canvas(
            modifier = Modifier
                .size(size = dimensionResource(id = R.dimen.play_off_tree_tile_headline_live_badge_circle_size))
        ) {
            // With no radius or center given, the circle is centered and its diameter equals the
            // smaller side of the canvas.
            drawCircle(
                color = Color.White
            )
        }

        // fillMaxWidth takes the row width left after the gap and dot, and the text is centered
        // within that remainder.
        Text(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = "LIVE",
            fontFamily = fonts,
            fontWeight = FontWeight.ExtraBold,
            fontSize = if (LocalContext.current.isTablet()) 12.sp else 16.sp,
            color = Color.White,
            maxLines = 1
        )
    }
}
