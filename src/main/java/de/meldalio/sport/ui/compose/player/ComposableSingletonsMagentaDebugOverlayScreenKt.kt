/*
 * Holds one shared composable for a lazy list item that emits only a spacer with 15 dp top
 * padding.
 */
package de.meldalio.sport.ui.compose.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
object ComposableSingletonsMagentaDebugOverlayScreenKt {
    internal val `lambda-929893493`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(top = 15.dp))
    }
}
