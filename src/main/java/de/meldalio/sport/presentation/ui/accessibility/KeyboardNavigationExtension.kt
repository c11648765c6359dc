/*
 * Builds lists of KeyInputItem key bindings for Compose screens and moves focus through a
 * horizontal lazy list by keyboard. getKeyActionsResetList binds Tab, Shift+Tab, Up and Down to
 * scroll a LazyListState back to its first item while TalkBack is on. getLaneKeyActions binds Left
 * and Right to onListScroll. getPageKeyActions picks keys by PageNavigationKeyType and hands each
 * press to the FocusHelper's onPageScroll. Focus targets are taken from a list of FocusRequesters
 * indexed by the same positions as the LazyListState items, and scrolling runs in the caller's
 * CoroutineScope.
 */
package de.meldalio.sport.presentation.ui.accessibility

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.presentation.ui.accessibility.focushelper.FocusHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * TalkBack is checked inside each lambda, so its state at the moment of the key press decides
 * whether a scroll starts, not its state when the list is built. Every action returns false,
 * whether or not it launched a scroll.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun getKeyActionsResetList(
    scope: CoroutineScope,
    context: Context,
    scrollState: LazyListState
): List<KeyInputItem> {
    // The two Tab entries differ only in isShiftPressed, so Tab is registered both with
    // and without it.
    return listOf(
        KeyInputItem(
            key = Key.Tab,
            action = {
                if (context.isTalkBackEnabled()) {
                    // scrollToItem is a suspend call, so it runs in a coroutine on the given
                    // scope, and the action returns false before the scroll has finished.
                    scope.launch {
                        //Reset scroll position to first item.
                        scrollState.scrollToItem(0)
                    }
                }
                false
            },
            isShiftPressed = true
        ),
        KeyInputItem(
            key = Key.Tab,
            action = {
                if (context.isTalkBackEnabled()) {
                    scope.launch {
                        //Reset scroll position to first item.
                        scrollState.scrollToItem(0)
                    }
                }
                false
            }
        ),
        KeyInputItem(
            key = Key.DirectionUp,
            action = {
                if (context.isTalkBackEnabled()) {
                    scope.launch {
                        //Reset scroll position to first item.
                        scrollState.scrollToItem(0)
                    }
                }
                false
            }
        ),
        KeyInputItem(
            key = Key.DirectionDown,
            action = {
                if (context.isTalkBackEnabled()) {
                    scope.launch {
                        //Reset scroll position to first item.
                        scrollState.scrollToItem(0)
                    }
                }
                false
            }
        )
    )
}

/**
 * Left calls onListScroll with right = false and Right calls it with right = true. Each action
 * returns onListScroll's result, which is true on every path.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun getLaneKeyActions(
    scope: CoroutineScope,
    scrollState: LazyListState,
    focusManager: FocusManager,
    focusRequesters: List<FocusRequester>
): List<KeyInputItem> {
    return listOf(
        KeyInputItem(
            key = Key.DirectionLeft,
            action = {
                onListScroll(
                    scope = scope,
                    scrollState = scrollState,
                    focusManager = focusManager,
                    focusRequesters = focusRequesters,
                    right = false
                )
            }
        ),
        KeyInputItem(
            key = Key.DirectionRight,
            action = {
                onListScroll(
                    scope = scope,
                    scrollState = scrollState,
                    focusManager = focusManager,
                    focusRequesters = focusRequesters,
                    right = true
                )
            }
        )
    )
}

/**
 * Result by type: DEFAULT gives Shift+Tab backward and Tab forward; ARROW_VERTICAL gives Up and
 * Down, and ARROW_HORIZONTAL gives Left and Right, all without Shift; DEFAULT_PREV gives Shift+Tab
 * and Up backward; DEFAULT_NEXT gives Tab and Down forward. In the two-direction types, backward
 * items are added before forward ones.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun FocusHelper.getPageKeyActions(
    context: Context,
    focusManager: FocusManager,
    pageNavigationKeyType: PageNavigationKeyType = PageNavigationKeyType.DEFAULT
): List<KeyInputItem> {
    val focusHelper = this
    val keyInputList = mutableListOf<KeyInputItem>()
    when (pageNavigationKeyType) {
        PageNavigationKeyType.DEFAULT,
        PageNavigationKeyType.ARROW_VERTICAL,
        PageNavigationKeyType.ARROW_HORIZONTAL -> {
            // Move to previous item with Tab or with key Arrow Up or Left
            keyInputList.addAll(
                getKeyKeyInputItem(
                    focusHelper = focusHelper,
                    context = context,
                    forward = false,
                    focusManager = focusManager,
                    pageNavigationKeyType = pageNavigationKeyType
                )
            )
            // Move to next item with Tab or with key Arrow Down or Right
            keyInputList.addAll(
                getKeyKeyInputItem(
                    focusHelper = focusHelper,
                    context = context,
                    forward = true,
                    focusManager = focusManager,
                    pageNavigationKeyType = pageNavigationKeyType
                )
            )
        }

        PageNavigationKeyType.DEFAULT_PREV -> {
            //Move to previous item with key Up and Tab
            keyInputList.addAll(
                getKeyKeyInputItem(
                    focusHelper = focusHelper,
                    context = context,
                    forward = false,
                    focusManager = focusManager,
                    pageNavigationKeyType = pageNavigationKeyType
                )
            )
        }

        PageNavigationKeyType.DEFAULT_NEXT -> {
            //Move to next item with key Down and Tab
            keyInputList.addAll(
                getKeyKeyInputItem(
                    focusHelper = focusHelper,
                    context = context,
                    forward = true,
                    focusManager = focusManager,
                    pageNavigationKeyType = pageNavigationKeyType
                )
            )
        }

        // Nothing is added, so this type returns an empty list.
        PageNavigationKeyType.DEVELOPER -> {}
    }
    return keyInputList
}

/**
 * Returns one primary item plus one copy for each additional key, and all of them share the same
 * onPageScroll action for the given direction. Example: DEFAULT_PREV with forward = false yields
 * Tab with isShiftPressed true, then DirectionUp with isShiftPressed false.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun getKeyKeyInputItem(
    focusHelper: FocusHelper,
    context: Context,
    forward: Boolean,
    focusManager: FocusManager,
    pageNavigationKeyType: PageNavigationKeyType
): List<KeyInputItem> {
    val key = when (pageNavigationKeyType) {
        PageNavigationKeyType.ARROW_VERTICAL -> if (forward) Key.DirectionDown else Key.DirectionUp
        PageNavigationKeyType.ARROW_HORIZONTAL -> if (forward) Key.DirectionRight else Key.DirectionLeft
        PageNavigationKeyType.DEFAULT,
        PageNavigationKeyType.DEFAULT_PREV,
        PageNavigationKeyType.DEFAULT_NEXT -> Key.Tab

        PageNavigationKeyType.DEVELOPER -> if (forward) Key.DirectionDown else Key.DirectionUp
    }

    // Only DEFAULT_PREV and DEFAULT_NEXT add an arrow key beside Tab, and each adds exactly one.
    val additionalKeys = when (pageNavigationKeyType) {
        PageNavigationKeyType.DEFAULT_PREV -> listOf(Key.DirectionUp)
        PageNavigationKeyType.DEFAULT_NEXT -> listOf(Key.DirectionDown)
        else -> emptyList()
    }
    // Shift (isShiftPressed) is required only for backward items of DEFAULT or DEFAULT_PREV. For
    // DEFAULT, backward Tab gets true and forward Tab gets false.
    val includeTab = when {
        forward -> false

        else -> {
            when (pageNavigationKeyType) {
                PageNavigationKeyType.DEFAULT,
                PageNavigationKeyType.DEFAULT_PREV -> true

                else -> false
            }
        }
    }
    // The key's result is whatever onPageScroll returns, and TalkBack is queried again on each
    // press.
    val keyInputItem = KeyInputItem(
        key = key,
        action = {
            focusHelper.onPageScroll(
                focusManager,
                forward,
                context.isTalkBackEnabled()
            )
        },
        isShiftPressed = includeTab
    )
    // Each additional key gets its own item with the same action, pressed without Shift.
    return listOf(keyInputItem) + additionalKeys.map { keyInputItem.copy(key = it, isShiftPressed = false) }
}

/**
 * Focuses the first item that is fully in view. Example: firstVisibleItemIndex 3 with offset 12
 * and six requesters focuses index 4; index 5 with an offset focuses 5, because index 6 does not
 * exist. This requires a requester at firstVisibleItemIndex, so the list must cover every visible
 * item index.
 */
@OptIn(ExperimentalFoundationApi::class)
fun scrollToFirstVisibleItem(
    scrollState: LazyListState,
    focusRequesters: List<FocusRequester>
) {
    if (scrollState.firstVisibleItemScrollOffset > 0
    ) { // The first visible item is partly scrolled out, so focus the next one if there is one.
        if (scrollState.firstVisibleItemIndex + 1 in focusRequesters.indices) {
            focusRequesters[scrollState.firstVisibleItemIndex + 1].requestFocus()
        } else {
            focusRequesters[scrollState.firstVisibleItemIndex].requestFocus()
        }
    } else {
        focusRequesters[scrollState.firstVisibleItemIndex].requestFocus()
    }
}

/**
 * The target is one item beyond the first visible item in the chosen direction. Example:
 * firstVisibleItemIndex 2 with offset 0 gives 3 going right and 1 going left. This function
 * returns true on both paths, including when nothing moves.
 */
fun onListScroll(
    scope: CoroutineScope,
    scrollState: LazyListState,
    focusManager: FocusManager,
    focusRequesters: List<FocusRequester>,
    right: Boolean
): Boolean {
    Timber.e("Screen-Reader: Allow scroll horizontal.")
    var itemIndex =
        scrollState.firstVisibleItemIndex + (if (right) 1 else -1)
    // Example: firstVisibleItemIndex 2 with offset 30 gives 4 going right and 2 going left. Going
    // left therefore targets the partly hidden item itself, which the scroll then brings fully
    // into view.
    if (scrollState.firstVisibleItemScrollOffset > 0) {
        itemIndex++  // The first visible item is partly scrolled out, so shift the target by one.
    }
    if (itemIndex in focusRequesters.indices) {
        // moveFocus runs at once, before the coroutine starts. Inside the coroutine, requestFocus
        // waits until scrollToItem has completed, so the list has already scrolled to the target
        // before that item's requester is asked for focus.
        focusManager.moveFocus(
            if (right) FocusDirection.Right else FocusDirection.Left
        )
        scope.launch {
            scrollState.scrollToItem(itemIndex)
            focusRequesters[itemIndex].requestFocus()
        }
    } else {
        // Reached when the target falls outside focusRequesters. Example: going left at index 0
        // with offset 0 gives -1, and going right from the last index gives the list size. In that
        // case neither focus nor scroll position changes.
        Timber.e("Screen-Reader: Disallow scroll horizontal.")
    }
    return true
}
