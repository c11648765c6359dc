/*
 * Holds Compose border settings for focus styling, with separate widths and colors for default and
 * keyboard focus; the defaults give an invisible default border and a 2 dp white keyboard border.
 */
package de.meldalio.sport.data.entities.focus

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CustomFocusBorderProperties(
    val borderShape: Shape = RectangleShape,
    val defaultBorderWidth: Dp = 0.dp,
    val keyboardBorderWidth: Dp = 2.dp,
    val defaultBorderColor: Color = Color.Transparent,
    val keyboardBorderColor: Color = Color.White
)
