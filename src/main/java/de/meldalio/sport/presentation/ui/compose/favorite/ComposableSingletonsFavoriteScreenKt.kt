/*
 * Holds reusable composable lambdas for lazy grid items on the favorite screen: fixed-height
 * vertical spacers and an empty-team placeholder, each created once as an object field and shared
 * across compositions.
 */
package de.meldalio.sport.presentation.ui.compose.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$FavoriteScreenKt` {

    internal val `lambda$119269573`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(60.dp))
    }

    /**
     * Takes the item index as a parameter but ignores it, so every index shows the same
     * EmptyTeamComponent.
     */
    internal val `lambda$193305453`: @Composable LazyGridItemScope.(Int) -> Unit = { _ ->
        EmptyTeamComponent()
    }

    internal val `lambda$2098176463`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
    }

    internal val `lambda$1384447927`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(120.dp))
    }

    internal val `lambda$79339330`: @Composable LazyGridItemScope.(Int) -> Unit = { _ ->
        EmptyTeamComponent()
    }

    /**
     * Gives the same 120 dp gap as lambda$1384447927, but as a separate instance.
     */
    internal val `lambda$-493437916`: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(120.dp))
    }
}
