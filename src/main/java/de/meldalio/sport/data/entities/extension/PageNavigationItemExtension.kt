/*
 * Keyboard focus helpers for a teaser grid. addChild registers typed children, getChild and
 * getPanelFocusItems look them up, and the request functions move focus through each child's
 * FocusRequester. Most focus requests first reset the lastActiveItem flag on all children.
 * requestChildFocus does nothing when the target child is already flagged.
 */
package de.meldalio.sport.data.entities.extension

import androidx.compose.ui.focus.FocusRequester
import de.meldalio.sport.data.entities.keyboardnavigation.IChildNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridChildNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserNavigationChildType

internal fun TeaserGridNavigationItem.requestChildFocus(
    type: TeaserNavigationChildType,
    clearState: Boolean = true
): Boolean {
    // A missing type returns false. A child already flagged as last active also falls through to
    // return false, and no focus is requested for it.
    val item = getChild(type)

    item?.let {
        if (it.lastActiveItem) return@let

        if (clearState) {
            // Passing clearState = false leaves the flags of the other children as they are.
            childNavigationItems.map { child -> child.lastActiveItem = false }
        }
        it.focusRequester.requestFocus()
        return true
    }
    return false
}

internal fun TeaserGridNavigationItem.requestFocus(): Boolean {
    focusRequester.requestFocus()
    // Focusing the grid itself resets the last-active flag on every child after the request.
    childNavigationItems.map { child -> child.lastActiveItem = false }

    return true
}

internal fun TeaserGridNavigationItem.requestPanelFocus(index: Int): Boolean {
    val panelGroup = childNavigationItems.filter { item ->
        (item as? TeaserGridChildNavigationItem)?.type == TeaserNavigationChildType.TEASER_GRID_PANEL
    }

    // Focus moves only when at least one child of type TEASER_GRID_PANEL is registered.
    return if (panelGroup.isNotEmpty()) {
        childNavigationItems.map { child -> child.lastActiveItem = false }
        childNavigationItems[index].focusRequester.requestFocus()
        true
    } else {
        false
    }
}

fun TeaserGridNavigationItem.addChild(
    type: TeaserNavigationChildType,
    focusRequester: FocusRequester? = null
) {
    childNavigationItems.add(
        TeaserGridChildNavigationItem(
            type,
            focusRequester = focusRequester ?: FocusRequester()
        )
    )
}

/**
 * Returns the first child of the matching type. Children of other implementations never match, and
 * duplicates after the first are ignored.
 */
fun TeaserGridNavigationItem.getChild(type: TeaserNavigationChildType): IChildNavigationItem? =
    childNavigationItems
        .find { type == (it as? TeaserGridChildNavigationItem)?.type }

fun TeaserGridNavigationItem.getPanelFocusItems(): List<IChildNavigationItem> = childNavigationItems
    .filter { TeaserNavigationChildType.TEASER_GRID_PANEL == (it as? TeaserGridChildNavigationItem)?.type }
