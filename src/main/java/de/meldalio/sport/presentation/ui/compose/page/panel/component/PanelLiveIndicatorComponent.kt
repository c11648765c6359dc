/*
 * Draws a live progress bar along the bottom edge of a teaser panel's Box. The bar appears only
 * when the panel reports that live progress should show, and its length is a fraction of the full
 * width taken from the panel.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.extension.nested.calculateLiveProgressBarWidth
import de.meldalio.sport.data.entities.extension.nested.showLiveProgress
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserPanel

@Composable
fun PanelLiveIndicatorComponent(scope: BoxScope, panel: NestedTeaserPanel) {
    // When the check fails, nothing is composed, so the panel shows no bar at all.
    if (!panel.showLiveProgress()) return
    Spacer(
        modifier = with(scope) {
            // The fraction sets the bar's length, so 0.5 fills half the Box width, and the 4dp
            // height is anchored at the bottom start.
            Modifier
                .fillMaxWidth(fraction = panel.calculateLiveProgressBarWidth())
                .height(4.dp)
                .align(Alignment.BottomStart)
        }
            .background(colorResource(R.color.magenta))
    )
}
