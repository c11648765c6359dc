/*
 * Renders a full-width panel for a post without video from a NoVideoPostGroupElementData, with a
 * background image, a back arrow in the top-left corner, and a centred column of icon, texts and
 * up to two buttons. NoVideoPostScreen is the public entry. It hands each button to the private
 * ButtonComponent, passing true for the primary button and false for the optional one, which
 * selects the filled or outlined style. Each button runs its own action lambda when tapped. Parts
 * whose data is null or blank are left out, so the column shrinks to what is present.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostButton
import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostGroupElementData
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.onKeyDownPressed
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * Draws one button 180dp wide with the button's text. When primary is true it has a magenta fill
 * and no outline. When false it is transparent with a 1dp white outline. Both the fill and the
 * outline use the same 5dp rounded shape, so their corners line up.
 */
@Composable
private fun ButtonComponent(button: NoVideoPostButton, primary: Boolean) {
    val shape = RoundedCornerShape(5.dp)
    val background: Color = when (primary) {
        true -> colorResource(R.color.magenta)
        else -> Color.Transparent
    }
    // Only the secondary (non-primary) button gets an outline
    val border: Modifier = Modifier.run {
        when (primary) {
            true -> this
            else -> border(width = 1.dp, Color.White, shape = shape)
        }
    }
    // The background comes before the padding, so the colour also covers the 10dp vertical
    // padding. The clickable comes after the padding, so only the area inside that padding takes
    // taps.
    Box(
        modifier = Modifier
            .width(180.dp)
            .background(color = background, shape)
            .then(border)
            .padding(vertical = 10.dp)
            .clickable { button.action() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = button.text,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts
        )
    }
}

@Composable
fun NoVideoPostScreen(data: NoVideoPostGroupElementData) {
    // The context is read here during composition because the click lambda below runs outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // The Box wraps its height to its children, so the background image and the column are layered
    // in the same area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
    Image(
        painter = painterResource(id = R.drawable.bg_fallback_no_fan),
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillBounds,
        contentDescription = null
        )

        // A size of 40dp minus the 10dp start and top padding leaves a 30dp by 30dp icon area. The
        // drawable is rotated 90 degrees. A tap calls onKeyDownPressed on the activity returned by
        // getMainActivity.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_type_1),
            contentDescription = stringResource(id = R.string.icon_description_arrow_down),
            tint = Color.White,
            modifier = Modifier
                .size(40.dp)
                .padding(start = 10.dp, top = 10.dp)
                .rotate(90f)
                .align(Alignment.TopStart)
                .clickable { context.getMainActivity().onKeyDownPressed() }
        )
        // The column is centred over the image and inset 24dp on each side, so long centred text
        // wraps before reaching the edges.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                painter = painterResource(id = data.icon),
                tint = Color.White,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
            )
            VerticalSpace(8.dp)

            // A blank title is skipped entirely, while the message below is always drawn, even
            // when it is empty.
            if (data.title.isNotBlank()) {
                Text(
                    text = data.title,
                    color = Color.White,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center
                )
            }
            Text(
                text = data.message,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = TextAlign.Center
            )
            // The code line appears whenever the string form of data.code is not blank. It is
            // drawn in gray with a prefix, for example "code:42".
            if (data.code.toString().isNotBlank()) {
                Text(
                    text = "code:${data.code}",
                    color = colorResource(R.color.gray_3),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fonts,
                    textAlign = TextAlign.Center
                )
            }
            VerticalSpace(8.dp)
            // When primaryButton is null, no magenta button is drawn and nothing takes its place.
            data.primaryButton?.let {
                ButtonComponent(button = it, true)
            }
            // optionalText is drawn only if it is non-null and not blank, so a whitespace-only
            // value such as "  " is dropped.
            data.optionalText?.takeIf { it.isNotBlank() }
                ?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = fonts,
                        textAlign = TextAlign.Center
                    )
                }
            // The 5dp spacer sits inside the let, so it is added only when the optional button
            // exists.
            data.optionalButton?.let {
                VerticalSpace(5.dp)
                ButtonComponent(button = it, false)
            }
        }
    }
}
