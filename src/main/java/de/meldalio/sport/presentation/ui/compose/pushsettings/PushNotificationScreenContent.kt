/*
 * Provides two small building blocks for the push-notification settings screen: a fixed-size
 * activate label and a vertical gap for use inside a lazy list. Neither holds state, so callers
 * can place them in any order.
 */
package de.meldalio.sport.presentation.ui.compose.pushsettings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.meldalio.sport.presentation.ui.compose.fonts

@Composable
fun PushNotificationActivateButton() {
    // The box keeps a fixed 150 by 50 dp footprint whatever the text length. Its TopStart
    // alignment is overridden for the label by the Center align modifier below.
    Box(modifier = Modifier.height(50.dp).width(150.dp), contentAlignment = Alignment.TopStart) {
        Text(
            text = "Aktivieren",
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentSize(),
            color = Color.White,
            fontSize = 20.sp,
            fontFamily = fonts,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The LazyItemScope receiver is not used in the body, but it means the spacer can only be called
 * from inside a lazy list item.
 */
@Composable
fun LazyItemScope.PushNotificationSpacer() {
    // A fixed 40 dp gap between list entries.
    Spacer(modifier = Modifier.height(40.dp))
}
