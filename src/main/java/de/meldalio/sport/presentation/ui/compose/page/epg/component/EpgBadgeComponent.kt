/*
 * Draws a small rounded dark blue badge showing a result mark near the top centre of an enclosing
 * Box. The mark is read through a chain of nullable properties of a team event. Nothing is drawn
 * when any link in that chain is null or the mark is blank.
 */
package de.meldalio.sport.presentation.ui.compose.page.epg.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.NestedTeamEvent
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * Alignment goes through the caller's BoxScope, so this must be called inside a Box's content with
 * that scope passed in. A non-team event produces no output.
 */
@Composable
fun EpgBadgeComponent(event: NestedEvent<*>, scope: BoxScope) {
    ((event as? NestedTeamEvent)?.metadata?.details?.encounter?.result?.mark
        ?.takeIf { !it.isBlank() })?.let { mark ->
        Box(
            modifier = with(scope) { Modifier.padding(top = 10.dp).align(Alignment.TopCenter) }
                .background(colorResource(R.color.dark_blue_14), RoundedCornerShape(20.dp))
        ){
            // The text stays on one line with 8dp side padding, so the badge width follows the
            // text.
            Text(
                text = mark,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .align(Alignment.Center),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fonts,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                maxLines = 1
            )
        }
    }
}
