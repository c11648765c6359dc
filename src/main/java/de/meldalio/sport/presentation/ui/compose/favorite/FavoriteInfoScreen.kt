/*
 * Shows a full-screen prompt asking whether the user wants personal favorites, with an agree
 * button and a disagree button that each send a FavoriteOnboardingClick through the supplied
 * IPerformActionUseCase. FavoriteInfoScreen marks the first favorite start as handled in
 * MiscSettings, records a show event, and then lays out an image, a headline, body text and the
 * buttons. The private FavoriteInfoDialogButton draws either the filled or the outlined style,
 * logs the matching tracking event and then calls the handler the screen passes in. The tablet
 * check chooses between a centered side-by-side layout and a stacked phone layout.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.domain.action.FavoriteOnboardingClick
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.compose.fonts

/**
 * Draws one 48dp-high button with 5dp rounded corners. The filled flag alone decides both the look
 * and which tracking event is sent, so callers must pass true only for the accept choice, or
 * accept and dismiss are reported the wrong way round.
 */
@Composable
private fun FavoriteInfoDialogButton(
    text: String,
    filled: Boolean,
    onClick: () -> Unit
) {
    // On tablets the button is a fixed 160dp wide so that two buttons fit in one Row; on phones it
    // spans the full column width.
    val isTablet = LocalContext.current.isTablet()

    Box(
        modifier = Modifier
            .height(48.dp)
            .clip(shape = RoundedCornerShape(5.dp))
            .then(if (isTablet) Modifier.width(160.dp) else Modifier.fillMaxWidth())
            .then(
                if (filled) Modifier
                    .clickable {
                        // The event is logged before onClick, ahead of whatever the screen's
                        // handler does.
                        TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_ACCEPT_PERSONAL_FAVORITE_INFO_DIALOG)
                        onClick()
                    }
                    .background(colorResource(R.color.magenta))
                else Modifier
                    .clickable {
                        TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_DISMISS_PERSONAL_FAVORITE_INFO_DIALOG)
                        onClick()
                    }
                    .background(Color.Transparent)
                    .border(width = 1.dp, color = Color.Gray, shape = RoundedCornerShape(5.dp))
            )
    ) {
        // maxLines = 1 keeps the label on one line inside the fixed 48dp height, so a longer label
        // is cut rather than wrapped.
        Text(
            text = text,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fonts,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            maxLines = 1
        )
    }
}

/**
 * The caller supplies the action use case that receives the user's choice; this screen only
 * reports the choice and does no navigation of its own.
 */
@Composable
fun FavoriteInfoScreen(action: IPerformActionUseCase) {
    // This flag write and the show tracking sit directly in the composable body, so they run on
    // every composition of this function, not only when the screen first appears.
    MiscSettings.firstPersonalFavoriteStart = false
    val isTablet = LocalContext.current.isTablet()
    TealiumTracker.getInstance().track(TrackingStaticEvent.SHOW_PERSONAL_FAVORITE_DIALOG)


    Box(
        modifier = Modifier
            .background(colorResource(R.color.dark_blue_1))
            .fillMaxSize()
    ) {
        // The 20dp horizontal padding narrows the width that the children's fillMaxWidth fractions
        // refer to, and verticalScroll keeps all content reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(25.dp))

            // Worked width: on a 400dp phone the content area is 360dp, so 0.6f gives a 216dp
            // image; on an 800dp tablet, 0.2f of 760dp gives 152dp.
            Image(
                painter = painterResource(id = R.drawable.favorite_dialog_image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(if (isTablet) 0.2f else 0.6f)
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Tablets get a centered 48sp headline on a 52sp line height; phones get a
            // left-aligned 32sp headline on 36sp.
            Text(
                text = stringResource(R.string.favorite_info_dialog_headline),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = Color.White,
                fontSize = if (isTablet) 48.sp else 32.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = fonts,
                textAlign = if (isTablet) TextAlign.Center else TextAlign.Start,
                lineHeight = if (isTablet) 52.sp else 36.sp
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Unlike the headline, the body text is smaller on tablets (14sp) than on phones
            // (18sp), and both use a 26sp line height.
            Text(
                text = stringResource(R.string.favorite_info_dialog_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                color = Color.White,
                fontSize = if (isTablet) 14.sp else 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fonts,
                textAlign = if (isTablet) TextAlign.Center else TextAlign.Start,
                lineHeight = 26.sp
            )

            Spacer(modifier = Modifier.height(if (isTablet) 20.dp else 30.dp))

            // Tablets put disagree to the left of agree in one centered row, while phones stack
            // agree above disagree, so the order of the choices depends on the device.
            if (isTablet) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {

                    FavoriteInfoDialogButton(
                        text = stringResource(R.string.favorite_info_dialog_disagree),
                        filled = false
                    ) {
                        // Declining is reported as `setFavorite = false`, and the same action is sent
                        // from the phone layout below.
                        action.invoke(FavoriteOnboardingClick(setFavorite = false))
                    }

                    Spacer(modifier = Modifier.width(15.dp))

                    FavoriteInfoDialogButton(
                        text = stringResource(R.string.favorite_info_dialog_agree),
                        filled = true
                    ) {
                        // Agreeing sends setFavorite = true, and the phone branch sends the same
                        // action.
                        action.invoke(FavoriteOnboardingClick(setFavorite = true))
                    }
                }
            } else {

                FavoriteInfoDialogButton(
                    text = stringResource(R.string.favorite_info_dialog_agree),
                    filled = true
                ) {
                    action.invoke(FavoriteOnboardingClick(setFavorite = true))
                }

                // A 10dp gap separates the two full-width stacked buttons on phones.
                Spacer(modifier = Modifier.height(10.dp))

                FavoriteInfoDialogButton(
                    text = stringResource(R.string.favorite_info_dialog_disagree),
                    filled = false
                ) {
                    action.invoke(FavoriteOnboardingClick(setFavorite = false))
                }
            }

            // The 120dp spacer leaves empty room below the buttons at the end of the scrollable
            // column.
            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}
