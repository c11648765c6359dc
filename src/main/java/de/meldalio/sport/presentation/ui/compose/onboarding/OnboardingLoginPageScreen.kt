/*
 * Shows the logged-in onboarding page and, after a set delay, runs the page's action through the
 * supplied use case. A full-size dark blue box holds a canvas painting a radial gradient, with a
 * single-line greeting built from the page's login text and the stored username drawn over it. The
 * delayed action runs in a scope tied to this composable's place in the composition, so leaving
 * the composition cancels any pending action.
 */
package de.meldalio.sport.presentation.ui.compose.onboarding

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.R
import de.meldalio.sport.data.entities.OnboardingPageItem
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.compose.fonts
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("UseCompatLoadingForDrawables")
@Composable
fun OnboardingLoginPageScreen(page: OnboardingPageItem.LoggedInPageItem, actionUseCase: IPerformActionUseCase) {
    // Scope lives as long as this composable stays in the composition; the delayed job launched
    // below is cancelled only when it leaves.
    val coroutineScope = rememberCoroutineScope()
    val darkBlueColor = colorResource(id = de.meldalio.sport.R.color.dark_blue_4)
    Box(modifier = Modifier
        .fillMaxSize()
        .background(darkBlueColor), contentAlignment = Alignment.TopStart) {
        // Declared before the Text inside the Box, so the gradient is painted underneath the
        // greeting.
        Canvas(modifier = Modifier.fillMaxSize()){
            drawRadialBackground(this)
        }
        // maxLines = 1 keeps the greeting on one line; a long username is cut rather than wrapped.
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(id = R.dimen.page_padding_horizontal))
                .wrapContentHeight()
                .wrapContentWidth(),
            text = page.pageDetails.loginText + AuthApiSettings.getUsername(),
            color = Color.White,
            fontSize = 23.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonts,
            textAlign = TextAlign.Start,
            maxLines = 1
        )
    }

    // Runs in the remembered scope so the pending action is not cancelled when the page key changes
    LaunchedEffect(key1 = page) {
        coroutineScope.launch {
            // The wait comes from the page data in milliseconds, so each page controls how long it
            // stays visible before the action fires.
            delay(page.pageDetails.loginPageVisibilityDurationInMS)
            actionUseCase(action = page.pageDetails.action)
        }
    }
}
/**
 * The radial gradient is centred on the draw area and runs from the start colour to the end colour
 * over 200 dp converted to pixels (400 px at density 2). Outside that radius the end colour fills
 * the rest of the rect.
 */
private fun drawRadialBackground(contentDrawScope: DrawScope, topAlignmentStartColor: Color = Color(0xFF323954), topAlignmentEndColor: Color = Color(0xFF1F253A)){
    contentDrawScope.apply {
        drawRect(
            brush = Brush.radialGradient(listOf<Color>(topAlignmentStartColor, topAlignmentEndColor), radius = 200.dp.toPx())
        )
    }
}
