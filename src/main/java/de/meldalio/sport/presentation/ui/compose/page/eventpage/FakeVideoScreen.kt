/*
 * Draws a black 16:9 box with a magenta circular progress spinner centred in it as a loading
 * placeholder.
 */
package de.meldalio.sport.presentation.ui.compose.page.eventpage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.meldalio.sport.R

@Composable
fun FakeVideoScreen() {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .aspectRatio(16 / 9f)
            .background(Color.Black),
    ) {
        CircularProgressIndicator(
            color = colorResource(R.color.magenta),
            modifier = Modifier
                .width(40.dp)
                .align(Alignment.Center)
        )
    }
}
