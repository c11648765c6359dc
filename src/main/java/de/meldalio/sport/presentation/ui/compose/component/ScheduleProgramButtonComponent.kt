/*
 * Renders an outlined, transparent button for one of the two schedule program button types,
 * choosing the icon, label and icon description by type. The type's isDisabled flow drives two
 * things: the dimmed tint while rendering, and, read again when the button is clicked, whether
 * buttonAction runs. The Button itself always stays enabled, so the disabled state shows only
 * through the tint and the click guard.
 */
package de.meldalio.sport.presentation.ui.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * Each when below is used as a value over the sealed type, so adding a subtype stops compiling
 * until every branch covers it.
 */
@Composable
fun ScheduleProgramButtonComponent(
    buttonType: ScheduleProgramButtonType,
    buttonAction: () -> Unit,
) {
    val buttonIcon = painterResource(
        id = when (buttonType) {
            is ScheduleProgramButtonType.CalendarButton -> R.drawable.ic_calendar
            is ScheduleProgramButtonType.PreviousButton -> R.drawable.ic_arrow_type_2
        }
    )
    val buttonText = stringResource(
        id = when (buttonType) {
            is ScheduleProgramButtonType.CalendarButton -> R.string.calendar
            is ScheduleProgramButtonType.PreviousButton -> R.string.schedule_prev_button_text
        }
    )
    val contentDescription = stringResource(
        id = when (buttonType) {
            is ScheduleProgramButtonType.CalendarButton -> R.string.icon_description_calendar
            is ScheduleProgramButtonType.PreviousButton -> R.string.icon_description_arrow_up
        }
    )
    // Collecting the flow subscribes this composition to isDisabled, so changing the value
    // recomposes with the dimmed or full white tint. The flow lives on a singleton object, so
    // every button of that type on screen shares the same value.
    val tintColor = colorResource(
        id = if (buttonType.isDisabled.collectAsState().value) R.color.white_30_transparent else R.color.white
    )

    // enabled keeps its default, so the Button takes clicks even while isDisabled is true. All
    // four colors are transparent, so the Icon and Text must apply tintColor themselves.
    Button(
        onClick = { onScheduleProgramButtonClick(buttonType, buttonAction) },
        modifier = Modifier
            .testTag("ScheduleProgramButtonComponent"),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        ),
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(id = R.color.gray_8),
        ),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.transparent),
            contentColor = colorResource(id = R.color.transparent),
            disabledBackgroundColor = colorResource(R.color.transparent),
            disabledContentColor = colorResource(id = R.color.transparent)
        ),
    ) {
        Row(
            modifier = Modifier
                .align(
                    alignment = Alignment.CenterVertically
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.button_padding_horizontal)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = buttonIcon,
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(
                        size = 20.dp
                    ),
                tint = tintColor
            )
            // maxLines = 1 with the default clipping keeps a long label on one line, so the button
            // height stays set by the 25 sp line height.
            Text(
                text = buttonText,
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically),
                color = tintColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Start,
                lineHeight = 25.sp,
                maxLines = 1
            )
        }
    }
}

// Runs the action only while the button is not disabled.
private fun onScheduleProgramButtonClick(
    buttonType: ScheduleProgramButtonType,
    buttonAction: () -> Unit,
) {
    // Reads value at click time instead of the state collected during composition, so a change
    // made since the last recomposition still decides whether the action runs.
    if (!buttonType.isDisabled.value) buttonAction.invoke()
}
