/*
 * Draws a round's headline as a left-aligned column: a bold single-line title above a smaller
 * single-line subtitle, both white, then empty space below. Font sizes shrink on tablets, so the
 * title is 22 sp on phones and 20 sp on tablets.
 */
package de.meldalio.sport.presentation.ui.compose.page.playofftree.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.isTablet
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
fun ColumnHeadlineComponent(roundName: String, roundSubName: String) {

    // Read once per composition; both font-size choices below branch on it.
    val tablet = LocalContext.current.isTablet()

    var baseFontSize = 22.sp
    if (tablet) {
        baseFontSize = 20.sp
    }

    // Keyed on the argument, so passing a new name rebuilds the state and the text follows it;
    // these locals shadow the parameters from here on.
    val roundName = remember(roundName) { mutableStateOf(roundName) }
    val roundSubName = remember(roundSubName) { mutableStateOf(roundSubName) }
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier,
    ) {
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = roundName.value,
            color = Color.White,
            fontSize = baseFontSize,
            fontFamily = fonts,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // Reusing the same variable is safe because the title Text above has already taken its
        // size; the subtitle gets 12 sp on phones and 10 sp on tablets.
        baseFontSize = 12.sp
        if (tablet) {
            baseFontSize = 10.sp
        }

        Text(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight(),
            text = roundSubName.value,
            fontSize = baseFontSize,
            color = Color.White,
            fontFamily = fonts,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // The bottom padding gives the spacer 40 dp of height, leaving that gap under the
        // subtitle.
        Spacer(modifier = Modifier.padding(bottom = 40.dp))

    }
}
