package de.meldalio.sport.presentation.ui.accessibility

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import de.meldalio.sport.data.entities.personalization.FavoriteScreenItem
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import de.meldalio.sport.presentation.ui.compose.favorite.onFavoriteTeamClick
import kotlin.jvm.internal.Ref

/**
 * Runs the page scroll key handling for the given focus helper when invoked.
 */
class PendingNavigationAction(
    private val focusHelper: FocusHelper,
    private val globalFocusManager: FocusManager,
    private val scrollToNext: Boolean,
    private val context: Context
) : () -> Unit {
    /**
     * Uses the helper, focus manager, direction and context fixed at construction, not values
     * current when invoked.
     */
    override fun invoke() {
        onPageScrollKey(focusHelper, globalFocusManager, scrollToNext, context)
    }
}

/**
 * Runs the favorite team click handling for the given item when invoked.
 */
class FavoriteTeamClickAction(
    private val flag: Boolean,
    private val booleanRef: Ref.BooleanRef,
    private val callback: (FavoriteScreenItem) -> Unit,
    private val item: FavoriteScreenItem
) : () -> Unit {
    /**
     * The same Ref.BooleanRef instance is handed on, so any change onFavoriteTeamClick makes to it
     * is seen by every holder of that reference.
     */
    override fun invoke() {
        onFavoriteTeamClick(flag, booleanRef, callback, item)
    }
}
