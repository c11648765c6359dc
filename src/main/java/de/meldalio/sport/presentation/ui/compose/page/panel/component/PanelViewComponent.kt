/*
 * Draws a full-width shadow strip pinned to the bottom edge of the enclosing Box. It fades from
 * top to bottom, from the transparent color resource to the black_80_transparent one, and its
 * height comes from a dimension resource.
 */
package de.meldalio.sport.presentation.ui.compose.page.panel.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import de.meldalio.sport.R

@Composable
fun BoxScope.PanelShadowComponent() {
    val shadowGradient = Brush.verticalGradient(
        listOf(
            colorResource(id = R.color.transparent),
            colorResource(id = R.color.black_80_transparent)
        )
    )

    val modifier =
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.event_lane_panel_shadow_height))
            .align(Alignment.BottomCenter)

    // The draw lambda is remembered with the gradient as its key, so Canvas gets a new lambda only
    // when the brush is not equal to the previous one.
    Canvas(
        modifier = modifier,
        onDraw = remember<DrawScope.() -> Unit>(shadowGradient) {
            {
                // With no size given, the rect fills the whole canvas, so the gradient spans the
                // strip's full height.
                drawRect(brush = shadowGradient)
            }
        }
    )
}
