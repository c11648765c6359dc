/*
 * Holds a composable lambda that runs inside a lazy list item and only emits an empty Spacer 130
 * dp tall, with no width set.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val PageScreenLambda740704715:@Composable (LazyItemScope.() -> Unit) = {
     Spacer(modifier = Modifier.height(130.dp))
}
