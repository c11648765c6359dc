/*
 * Draws the connector lines between tiles of a play-off tree, each as a Compose Canvas sized to
 * the overall tile height and the pipeline width. Each of the three composables works out the same
 * vertical level, startY, then builds one Path and strokes it. The two curved variants are mirror
 * images: each runs a horizontal line, bends up with a cubic curve and ends at a top corner. The
 * straight variant draws a horizontal line and vertical segments chosen by its flags. All three
 * use a round-capped stroke in one colour, 3px on tablets and 6px otherwise, and share no state.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree.components

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import de.meldalio.sport.R
import de.meldalio.sport.isTablet

/**
 * The path runs left to right and ends at the top right corner. With width 100 and startY 200 it
 * goes straight to (63.5, 200), curves through control points (114.3, 200) and (96, 132.8) to
 * (100, 166), then runs straight up to (100, 0).
 */
@Preview
@Composable
fun PipelineCurvedComponentEnd() {
    val isTablet = LocalContext.current.isTablet()
    val localDensity = LocalDensity.current
    val headLinePadding = (dimensionResource(id = R.dimen.play_off_tree_tile_headline_height) +
            dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
    // The Dp values are added and halved before toPx, so startY is in the same pixel units that
    // the Canvas draw scope uses.
    val startY = with(localDensity) {
        (headLinePadding + dimensionResource(R.dimen.play_off_tree_tile_height) / 2).toPx()
    }
    Canvas(
        modifier = Modifier
            .height(dimensionResource(R.dimen.play_off_tree_tile_overall_height))
            .width(dimensionResource(id = R.dimen.play_off_tree_pipeline_width)),
        onDraw = {
            val width = size.width
            val pipelinePath = Path()
            val start = PointF(0f, startY)
            val headOfCurve = PointF(width * 0.635F, start.y)
            val end = PointF(width, start.y * 0.83F)

            pipelinePath.moveTo(start.x, start.y)
            pipelinePath.lineTo(headOfCurve.x, headOfCurve.y)
            pipelinePath.cubicTo(
                headOfCurve.x * 1.8F,
                headOfCurve.y,
                end.x * 0.96F,
                end.y * 0.80F,
                end.x,
                end.y
            )

            pipelinePath.lineTo(width, 0f)

            val strokeWidth = if (isTablet) 3f else 6f
            val stroke = Stroke(
                width = strokeWidth, cap = StrokeCap.Round
            )
            drawPath(
                pipelinePath,
                Color(0xFF383F58),
                style = stroke
            )
        }
    )
}

/**
 * This mirrors the end variant, running right to left and ending at the top left corner. With
 * width 100 and startY 200 it goes straight to (50, 200), curves through (-15, 200) and (0, 132.8)
 * to (0, 166), then runs up to (0, 0).
 */
@Preview
@Composable
fun PipelineCurvedComponentStart() {
    val isTablet = LocalContext.current.isTablet()
    val localDensity = LocalDensity.current
    val headLinePadding = (dimensionResource(id = R.dimen.play_off_tree_tile_headline_height) +
            dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
    val startY = with(localDensity) {
        (headLinePadding + dimensionResource(R.dimen.play_off_tree_tile_height) / 2).toPx()
    }

    Canvas(
        modifier = Modifier
            .height(dimensionResource(R.dimen.play_off_tree_tile_overall_height))
            .width(dimensionResource(id = R.dimen.play_off_tree_pipeline_width)),
        onDraw = {
            val width = size.width
            val pipelinePath = Path()
            val start = PointF(width, startY)
            val headOfCurve = PointF(width * 0.5F, start.y)
            val end = PointF(0f, start.y * 0.83F)

            pipelinePath.moveTo(start.x, start.y)
            pipelinePath.lineTo(headOfCurve.x, headOfCurve.y)
            pipelinePath.cubicTo(
                -(headOfCurve.x * 0.3F),
                headOfCurve.y,
                end.x * 0.96F,
                end.y * 0.80F,
                end.x,
                end.y
            )

            pipelinePath.lineTo(0f, 0f)

            val strokeWidth = if (isTablet) 3f else 6f
            val stroke = Stroke(
                width = strokeWidth, cap = StrokeCap.Round
            )
            drawPath(
                pipelinePath,
                Color(0xFF383F58),
                style = stroke
            )
        }
    )
}

/**
 * The flags pick which segments are drawn; with all of them false only the horizontal line across
 * the canvas appears. When gap is set, the horizontal line is dropped and branch decides which
 * edge gets both vertical segments.
 */
@Composable
fun PipelineStraightComponent(
    upRight: Boolean = false,
    upLeft: Boolean = false,
    downRight: Boolean = false,
    gap: Boolean = false,
    downLeft: Boolean = false,
    branch: Boolean = false,
) {
    val isTablet = LocalContext.current.isTablet()
    // remember is keyed on each argument, so different arguments on recomposition replace the
    // kept state and change the drawing.
    val upRight = remember(upRight) { mutableStateOf(upRight) }
    val upLeft = remember(upLeft) { mutableStateOf(upLeft) }
    val downRight = remember(downRight) { mutableStateOf(downRight) }
    val downLeft = remember(downLeft) { mutableStateOf(downLeft) }
    val gap = remember(gap) { mutableStateOf(gap) }
    val branch = remember(branch) { mutableStateOf(branch) }
    val localDensity = LocalDensity.current
    val headLinePadding = (dimensionResource(id = R.dimen.play_off_tree_tile_headline_height) +
            dimensionResource(id = R.dimen.play_off_tree_tile_headline_spacing))
    // Uses the same level as the curved variants, so straight and curved pieces placed side by
    // side join at one height.
    val startY = with(localDensity) {
        (headLinePadding + dimensionResource(R.dimen.play_off_tree_tile_height) / 2).toPx()
    }

    Canvas(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.play_off_tree_tile_overall_height))
            .width(dimensionResource(id = R.dimen.play_off_tree_pipeline_width)),
        onDraw = {
            val width = size.width
            val height = size.height
            val pipelinePath = Path()

            val start = PointF(0f, startY)
            val end = PointF(width, startY)
            if (!gap.value) {
                pipelinePath.moveTo(start.x, start.y)
                pipelinePath.lineTo(end.x, end.y)
            }

            // With a gap, the vertical connectors are drawn on the left side if branch is set, otherwise on the right
            if (upLeft.value || (gap.value && branch.value)) {
                // Each segment starts with its own moveTo, so it becomes a separate subpath; a
                // bare lineTo would continue from wherever the previous segment ended.
                pipelinePath.moveTo(start.x, start.y)
                pipelinePath.lineTo(start.x, 0f)
            }
            if (downLeft.value || (gap.value && branch.value)) {
                pipelinePath.moveTo(start.x, start.y)
                pipelinePath.lineTo(start.x, height)
            }
            if (upRight.value || (gap.value && !branch.value)) {
                pipelinePath.moveTo(end.x, end.y)
                pipelinePath.lineTo(end.x, 0f)
            }
            if (downRight.value || (gap.value && !branch.value)) {
                pipelinePath.moveTo(end.x, end.y)
                pipelinePath.lineTo(end.x, height)
            }

            val strokeWidth = if (isTablet) 3f else 6f
            val stroke = Stroke(
                width = strokeWidth, cap = StrokeCap.Round
            )
            drawPath(
                pipelinePath,
                Color(0xFF383F58),
                style = stroke
            )
        }
    )
}
