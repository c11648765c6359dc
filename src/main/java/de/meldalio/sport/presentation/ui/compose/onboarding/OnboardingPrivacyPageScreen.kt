/*
 * Shows a full-screen dark blue background with a single magenta circular progress indicator, 34
 * dp wide and centered, and no other content.
 */
package de.meldalio.sport.presentation.ui.compose.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import de.meldalio.sport.R

@Composable
fun OnboardingPrivacyPageScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.dark_blue_4)),
        contentAlignment = Alignment.TopStart,
    ) {
            // With no progress value given, the indicator spins indefinitely;
            // align(Alignment.Center) overrides the Box's TopStart default for this child only.
            CircularProgressIndicator(
                color = colorResource(R.color.magenta),
                modifier = Modifier
                    .width(34.dp)
                    .align(Alignment.Center)
            )
        }

}
