/*
 * Draws two small rounded-corner badges for panel event lanes: a white badge with caller-supplied
 * text, and a live badge with a magenta dot and a localized label on a dark magenta fill. Both use
 * 3.dp corners and 12.sp extra-bold text in the app's font family, hold no state and need no call
 * order.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * The box wraps its text, so the badge width is the text width plus 10.dp of horizontal padding.
 */
@Composable
fun EventLaneBadgeComponent(badgeText: String) {
    Box(
        modifier = Modifier
            .background(color = Color.White, shape = RoundedCornerShape(3.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // TextAlign.Center only centers lines within the text's own wrapped width.
        Text(
            text = badgeText,
            modifier = Modifier.padding(horizontal = 5.dp),
            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        )
    }
}

@Composable
fun EventLaneLiveBadgeComponent() {
    // One colour paints both the border and the dot.
    val color = colorResource(id = R.color.magenta)
    val backgroundColor = colorResource(id = R.color.magenta_dark)

    // Background comes before border in the chain, so the 1.dp border is drawn over the fill's
    // edge.
    Row(
        modifier = Modifier
            .background(color = backgroundColor, shape = RoundedCornerShape(3.dp))
            .border(1.dp, color, RoundedCornerShape(3.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The Row aligns children to the top, but the dot overrides this with vertical centering.
        Spacer(modifier = Modifier.width(5.dp))

        // Small live indicator dot
        Canvas(
            modifier = Modifier
                .size(6.dp)
                .align(Alignment.CenterVertically),
            onDraw = { drawCircle(color = color) },
        )

        // Horizontally the badge reads 5.dp spacer, 6.dp dot, 5.dp gap, label, 5.dp end padding;
        // the 2.dp top padding moves the label down inside the top-aligned Row.
        Text(
            text = stringResource(R.string.panel_badge_live),
            modifier = Modifier.padding(start = 5.dp, top = 2.dp, end = 5.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
        )
    }
}
