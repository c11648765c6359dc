/*
 * Draws a clickable filter chip with rounded corners. The chip shows the current label of a
 * BottomSheetFilterType next to a down-arrow icon, and a tap calls the caller's filterAction. The
 * label is read from the type's selectedFilter flow with collectAsState, so writing a new value to
 * that flow redraws the chip with the new text. The fromSearch flag picks the chip's border and
 * fill colors.
 */
package de.meldalio.sport.presentation.ui.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
fun FilterComponent(
    filterType: BottomSheetFilterType,
    filterAction: () -> Unit,
    ) {

    // When fromSearch is true, the chip gets a dark gray border and fill. Otherwise it gets a
    // translucent white border over a transparent background.
    val borderColor =
        colorResource(if (filterType.fromSearch) R.color.dark_gray_6 else R.color.white_30_transparent)
    val backgroundColor =
        colorResource(if (filterType.fromSearch) R.color.dark_gray_5 else R.color.transparent)

    // The border and the background use the same 5dp RoundedCornerShape, so the fill matches the
    // outline. Because clickable is on the Box, a tap anywhere on the chip calls filterAction. UI
    // tests can find the chip by its testTag.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .border(
                border = BorderStroke(
                    width = 1.dp,
                    color = borderColor
                ),
                shape = RoundedCornerShape(
                    5.dp
                )
            )
            .background(backgroundColor, RoundedCornerShape(5.dp))
            .clickable {
                filterAction()
            }
            .testTag("FilterComponent")
    ) {
        Row(
            Modifier
                .align(alignment = Alignment.Center)
                .padding(
                    vertical = 10.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label stays on one line and is cut off with an ellipsis when too long. Its 10dp
            // start padding matches the icon's 10dp end padding.
            Text(
                text = filterType.selectedFilter.collectAsState().value,
                modifier = Modifier
                    .weight(
                        0.7f
                    )
                    .padding(
                        start = 10.dp
                    )
                    .align(
                        alignment = Alignment.CenterVertically
                    ),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )


            // The weights 0.7, 0.05 and 0.2 add up to 0.95, and the row shares its width among
            // them by ratio. For example, the text gets 0.7 / 0.95, or about 74% of the row.
            Spacer(
                Modifier
                    .weight(
                        0.05f
                    )
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_type_1),
                contentDescription = stringResource(id = R.string.icon_description_arrow_down),
                modifier = Modifier
                    .size(20.dp)
                    .weight(
                        0.2f
                    )
                    .padding(
                        end = 10.dp
                    ),
                tint = Color.White
            )

        }
    }
}
