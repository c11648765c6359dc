/*
 * Renders an info content group two ways: as a full-screen dismissible overlay card, or as a
 * one-line yellow flag row that can take focus. Both composables draw nothing unless the group's
 * element data is an InfoOverlayGroupElementData, so a missing groupElement or another data type
 * leaves the slot empty. The overlay shares its visibility with the caller through a
 * MutableStateFlow<Boolean>: it shows while the value is true and only ever writes false to it.
 * The flag never touches that flow itself; its taps go to onItemClick, so the caller decides what
 * a tap on the flag does.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.meldalio.sport.R
import de.meldalio.sport.isTablet
import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.page.ContentGroup
import de.meldalio.sport.data.entities.page.groupelements.InfoOverlayGroupElementData
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.compose.HorizontalSpace
import de.meldalio.sport.presentation.ui.compose.VerticalSpace
import de.meldalio.sport.presentation.ui.compose.addFocusSettings
import de.meldalio.sport.presentation.ui.compose.fonts

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Shows the overlay only while the visibility flow holds true. collectAsState subscribes during
 * composition, so writing to the flow from anywhere recomposes this and shows or hides the
 * overlay.
 */
@Composable
fun InfoOverlayScreen(
    content: ContentGroup,
    visibility: MutableStateFlow<Boolean>
) {
    (content.groupElement?.data as? InfoOverlayGroupElementData)?.let { groupElementData ->
        if (visibility.collectAsState().value) {
            // Dims the whole screen with a translucent black backdrop. A tap on it dismisses the
            // overlay by setting the shared flow to false, the same effect as the close button.
            Box(
                modifier =
                Modifier.fillMaxSize()
                    .background(color = colorResource(id = R.color.black_transparent_30p))
                    .clickable { visibility.update { false } },
                contentAlignment = Alignment.Companion.TopStart
            ) {
                // Card width depends on the device: 30 percent of the available width on tablets
                // and 90 percent otherwise. For example, a 400dp-wide phone gives a 360dp card,
                // and a 1000dp tablet gives a 300dp card.
                Column(
                    modifier =
                    Modifier.fillMaxWidth(
                        fraction =
                        when {
                            // isTablet() is evaluated against the current context on each
                            // composition, so the fraction follows whatever that check returns at
                            // that moment.
                            LocalContext.current.isTablet() -> 0.3f
                            else -> 0.9f
                        }
                    )
                        .align(Alignment.Companion.Center)
                        .background(color = Color.Companion.White),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {
                    VerticalSpace(10.dp)
                    // The icon has no content description, so screen readers skip it and read only
                    // the overlay text.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fallback_info),
                        contentDescription = null,
                        modifier = Modifier.size(25.dp),
                        tint = Color.Companion.Black
                    )
                    VerticalSpace(10.dp)
                    // The text comes straight from the element data, centred and padded 10dp on
                    // each side so it does not touch the card edges.
                    Text(
                        text = groupElementData.overlayText,
                        modifier = Modifier.padding(horizontal = 10.dp),
                        color = Color.Companion.Black,
                        fontSize = 18.sp,
                        fontFamily = fonts,
                        fontWeight = FontWeight.Companion.Normal,
                        textAlign = TextAlign.Companion.Center,
                        lineHeight = 22.sp
                    )
                    VerticalSpace(10.dp)
                    // The close button is a magenta rounded box rather than a Button. Its
                    // clickable writes false to the shared flow, which removes the whole overlay
                    // on the next recomposition.
                    Box(
                        modifier =
                        Modifier.background(
                            color = colorResource(id = R.color.magenta),
                            shape = RoundedCornerShape(size = 5.dp)
                        )
                            .clickable { visibility.update { false } },
                        contentAlignment = Alignment.Companion.TopStart
                    ) {
                        Text(
                            text = stringResource(id = R.string.button_close),
                            modifier = Modifier.padding(horizontal = 10.dp),
                            color = Color.Companion.White,
                            fontSize = 18.sp,
                            fontFamily = fonts,
                            fontWeight = FontWeight.Companion.ExtraBold,
                            lineHeight = 40.sp
                        )
                    }
                    VerticalSpace(10.dp)
                }
            }
        }
    }
}

/**
 * Shows the flag for the same group data. The flag registers itself with FocusHelper for keyboard
 * and screen-reader navigation, and reports taps through onItemClick.
 */
@Composable
fun InfoOverlayFlagScreen(
    content: ContentGroup,
    focusHelper: FocusHelper,
    onItemClick: () -> Unit
) {
    (content.groupElement?.data as? InfoOverlayGroupElementData)?.let { groupElementData ->
        val navParam = remember {
            // remember keeps the attach call to the first composition. Without it, every
            // recomposition would call attachAndGetParentNavigationItem again with a new item at
            // layout position 0.
            focusHelper.attachAndGetParentNavigationItem(CommonNavigationItem(layoutPosition = 0))
        }
        // The focus settings give the row flagText as its screen-reader text and tie it to the
        // registered navigation item, so the whole row is announced and focused as one unit.
        Row(
            modifier =
            Modifier.fillMaxWidth()
                .background(color = colorResource(id = R.color.yellow_2))
                .addFocusSettings(
                    screenReaderText = groupElementData.flagText,
                    focusProperties = CustomFocusProperties(focusItem = navParam),
                    borderProperties = CustomFocusBorderProperties()
                )
                .clickable { onItemClick() },
            verticalAlignment = Alignment.Companion.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_infoflag_icon),
                contentDescription = null,
                modifier = Modifier.size(25.dp)
            )
            HorizontalSpace(10.dp)
            // maxLines = 1 clips a long flag text to a single line; the full text still reaches
            // screen readers through the row's focus settings.
            Text(
                text = groupElementData.flagText,
                color = Color.Companion.Black,
                fontSize = 18.sp,
                fontFamily = fonts,
                fontWeight = FontWeight.Companion.ExtraBold,
                lineHeight = 40.sp,
                maxLines = 1
            )
        }
    }
}
