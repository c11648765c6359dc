package de.meldalio.sport.presentation.ui.compose.program

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.meldalio.sport.presentation.ui.compose.VerticalSpace

/**
 * Item content showing the no-content component followed by a 20dp vertical space.
 */
internal val noContentItemContent: @Composable LazyItemScope.() -> Unit = {
    NoContentComponent()
    VerticalSpace(20.dp)
}

/**
 * Item content showing a 100dp vertical space.
 */
internal val bottomSpaceItemContent: @Composable LazyItemScope.() -> Unit = {
    VerticalSpace(100.dp)
}
