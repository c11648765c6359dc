/*
 * Builds and wires keyboard focus navigation for the event page's video player controls and the
 * minimized player in the bottom sheet. setPlayerFocusItems attaches a PlayerNavigationItem
 * through the base FocusHelper, fills it with one child item per control, installs key and
 * focus-change listeners on their views, then links each child's onPrevItem and onNextItem to a
 * neighbouring control. Key-up of Tab (Shift for backwards) runs those callbacks on the child
 * whose hasFocus flag is set, and setAudioFocusItems adds a second level for the audio track rows.
 * Several links read the public flags and currentPlayerState each time they run, so the caller
 * must keep them current. Leaving the player hands focus back to the page through onPageScroll,
 * which works on the focusNavigationItems list shared with the base class.
 */
package de.meldalio.sport.presentation.ui.accessibility.focushelper

import ag.obraria.avvplayer.player.mediasession.MediaControllable
import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.focus.FocusManager
import androidx.core.view.children
import de.meldalio.sport.data.entities.keyboardnavigation.AudioPlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.CommonComposePlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.CommonNavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.CommonXMLPlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem
import de.meldalio.sport.data.entities.keyboardnavigation.IPlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.MultiTouchPlayerNavigationChildItem
import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationChildType
import de.meldalio.sport.data.entities.keyboardnavigation.PlayerNavigationItem
import de.meldalio.sport.databinding.LayoutMagentacontrolsBinding
import de.meldalio.sport.domain.action.KeyboardNavigateToBottomMenu
import de.meldalio.sport.domain.action.KeyboardNavigateToPageContent
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.findFragmentByTag
import de.meldalio.sport.presentation.ui.bottomSheet.EventBottomSheet
import de.meldalio.sport.presentation.ui.compose.removeKeyboardFocus
import de.meldalio.sport.presentation.ui.compose.requestKeyboardFocus
import de.meldalio.sport.presentation.ui.compose.toggleScreenReaderVisibility
import de.meldalio.sport.ui.video.marvin.controls.PlayerControlVisibility
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shares focusNavigationItems, coroutineScope and the page-scroll helpers with FocusHelper.
 * context is used for TalkBack, tablet and main-activity lookups, and actionUseCase dispatches the
 * actions that leave the minimized player toward the bottom menu or the page content.
 */
class EventPageFocusHelper(
    private val context: Context,
    private val actionUseCase: IPerformActionUseCase,
) : FocusHelper() {

    // Key-down of these keys is consumed, the action happens on key-up
    private fun KeyEvent.blockOnKeyDown(): Boolean {
        // Returning true from a key listener consumes the event, so for these keys the view's
        // default handling, including the framework's focus search for arrows and Tab, never runs
        // on key-down. Every other key's down, Enter for example, is passed on.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_ESCAPE,
            KeyEvent.KEYCODE_TAB,
            -> true

            else -> false
        }
    }

    /**
     * True for every key except Back, so both listeners handle all keys but Back; Back is always
     * passed on untouched so the normal back handling still runs.
     */
    private fun KeyEvent.ignoreKeys(): Boolean {
        return keyCode != KeyEvent.KEYCODE_BACK
    }

    /**
     * Installed on every player control view by setListeners. Every event, down or up, first shows
     * the controls and restarts their hide animator, so the overlay stays visible while the user
     * navigates. Key-downs are only filtered through blockOnKeyDown; the navigation itself happens
     * on key-up.
     */
    private fun View.onEventPageKeyDown() {
        setOnKeyListener { _, keyCode, keyEvent ->
            playerControlVisibility?.apply {
                show(true)
                resetAnimator()
            }
            if (keyEvent.ignoreKeys()) {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    // Example: a DPAD_DOWN press returns true here and is swallowed, while an
                    // ENTER press returns false and still reaches the view.
                    val consume = keyEvent.blockOnKeyDown()
                    Timber.e("Keyboard-Player-Navigation <KEY-DOWN>: ${if (consume) "Consume!" else "Pass!"}")
                    consume
                } else {
                    // Every key-up branch returns false, so the up event still reaches the view's
                    // own key handling after the work done here.
                    when (keyCode) {
                        // Because the matching key-down was already consumed, arrow keys on a
                        // player control do not move focus at all; both arrow branches only log.
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            Timber.e("Keyboard-Player-Navigation <KEY-UP>: Pass, dev-key disabled!")
                            false
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            Timber.e("Keyboard-Player-Navigation <KEY-UP>: Pass, focus-item not found!")
                            false
                        }

                        KeyEvent.KEYCODE_TAB -> {
                            // Only a top-level item that is a PlayerNavigationItem counts. Its
                            // focused child is found through the hasFocus flags that
                            // setOnFocusChangeListener keeps in sync with the views; if no flag is
                            // set, Tab is only logged.
                            val item = focusNavigationItems.find { it.hasFocus } as? PlayerNavigationItem
                            val childItem = item?.childNavigationItems?.find { it.hasFocus }

                            if (childItem != null) {
                                // The callbacks can be null: setConnection leaves, for example,
                                // PLAYER_CONTAINER and MINIMIZE_BUTTON without onPrevItem, so
                                // Shift+Tab on them does nothing.
                                if (keyEvent.isShiftPressed) {
                                    childItem.onPrevItem?.invoke()
                                } else {
                                    childItem.onNextItem?.invoke()
                                }
                                Timber.e("Keyboard-Player-Navigation <KEY-UP>: Consume!")
                            } else {
                                Timber.e("Keyboard-Player-Navigation <KEY-UP>: Pass, focus-item not found!")
                            }
                            false
                        }

                        // Only multi-touch children react: customAction runs the rewind,
                        // fast-forward or seek-to-live lambda built in getPlayerControlFocusItems,
                        // and those lambdas ignore the true argument. For every other child Enter
                        // is passed through on both down and up, leaving it to the view's own key
                        // handling.
                        KeyEvent.KEYCODE_ENTER,
                        KeyEvent.KEYCODE_NUMPAD_ENTER,
                        -> {
                            val item = focusNavigationItems.find { it.hasFocus } as? PlayerNavigationItem
                            val playerItem = item?.childNavigationItems?.find { it.hasFocus }

                            if (playerItem is MultiTouchPlayerNavigationChildItem) {
                                playerItem.customAction.invoke(true)
                                Timber.e("Keyboard-Player-Navigation <KEY-UP>: Consume onclick!")
                            } else {
                                Timber.e("Keyboard-Player-Navigation <KEY-UP>: Pass, no action-item!")
                            }
                            false
                        }

                        else -> {
                            Timber.e("Keyboard-Player-Navigation <KEY-UP>: Pass input -> key not found!")
                            false
                        }
                    }
                }
            } else {
                // Back is never handled here, whatever control has focus.
                Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                false
            }
        }
    }

    /**
     * Installed on each audio track row by setAudioFocusItems. playerItem is the AUDIO_BUTTON
     * container item and audioContainerInvoke is the caller's toggle for the track list. It shows
     * the controls the same way as onEventPageKeyDown, but it is the only listener that consumes a
     * key-up, namely Escape.
     */
    private fun View.onAudioButtonKeyDown(playerItem: IPlayerNavigationChildItem, audioContainerInvoke: () -> Unit) {
        setOnKeyListener { _, keyCode, keyEvent ->
            playerControlVisibility?.apply {
                show(true)
                resetAnimator()
            }
            if (keyEvent.ignoreKeys()) {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    val consume = keyEvent.blockOnKeyDown()
                    Timber.e("Keyboard-Player-Navigation <KEY-DOWN>: ${if (consume) "Consume!" else "Pass!"}")
                    consume
                } else {
                    when (keyCode) {
                        // Escape clears the flags of every row so no stale row is found later,
                        // toggles the track list, then sends focus back to the audio button. It
                        // returns true even when playerItem is not an XML item and nothing else
                        // happened.
                        KeyEvent.KEYCODE_ESCAPE -> {
                            val audioContainerItem = playerItem as? CommonXMLPlayerNavigationChildItem
                            if (audioContainerItem != null) {
                                audioContainerItem.childNavigationItems.forEach {
                                    it.hasFocus = false
                                    it.lastActiveItem = false
                                }
                                audioContainerInvoke()

                                // post defers requestFocus to a later pass of the view's message
                                // queue, so it runs after the current key event and whatever the
                                // toggle just changed.
                                val containerView = audioContainerItem.view
                                containerView.post {
                                    containerView.requestFocus()
                                }
                            }
                            Timber.e("Keyboard-Player-Navigation <KEY-UP>: Consume!")
                            true
                        }

                        // Only Shift+Tab on the first row (layoutPosition 0) acts: that row's
                        // onPrevItem, wired in setAudioFocusItems, closes the list and focuses the
                        // audio button. Plain Tab, and Shift+Tab on any other row, is only logged.
                        KeyEvent.KEYCODE_TAB -> {
                            if (keyEvent.isShiftPressed) {
                                val audioContainerItem = playerItem as? CommonXMLPlayerNavigationChildItem
                                val item = audioContainerItem?.childNavigationItems?.find { it.hasFocus }
                                val audioItem = (item as? AudioPlayerNavigationChildItem)?.takeIf {
                                    it.layoutPosition == 0
                                }
                                val onPrevItem = audioItem?.onPrevItem
                                if (onPrevItem != null) {
                                    onPrevItem.invoke()
                                    Timber.e("Keyboard-Player-Navigation <KEY-UP>: Consume!")
                                }
                            } else {
                                Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                            }
                            false
                        }

                        // Down moves to the next row unless the focused row is the last. Example
                        // with 3 rows at positions 0 to 2: from row 1 onNextItem focuses row 2;
                        // from row 2 takeIf yields null and nothing moves. This guard is what
                        // keeps onNextItem from indexing past the end of the list.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            val audioContainerItem = playerItem as? CommonXMLPlayerNavigationChildItem
                            if (audioContainerItem != null) {
                                val item = audioContainerItem.childNavigationItems.find { it.hasFocus }
                                val audioItem = (item as? AudioPlayerNavigationChildItem)?.takeIf {
                                    it.layoutPosition != (audioContainerItem.childNavigationItems.size - 1)
                                }
                                val onNextItem = audioItem?.onNextItem
                                if (onNextItem != null) {
                                    onNextItem.invoke()
                                    Timber.e("Keyboard-Player-Navigation <KEY-UP>: Consume!")
                                } else {
                                    Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                                }
                            } else {
                                Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                            }
                            false
                        }

                        // Up moves to the previous row except from row 0, where it does nothing;
                        // leaving the list from there takes Escape or Shift+Tab.
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            val audioContainerItem = playerItem as? CommonXMLPlayerNavigationChildItem
                            if (audioContainerItem != null) {
                                val item = audioContainerItem.childNavigationItems.find { it.hasFocus }
                                val audioItem = (item as? AudioPlayerNavigationChildItem)?.takeIf {
                                    it.layoutPosition != 0
                                }
                                val onPrevItem = audioItem?.onPrevItem
                                if (onPrevItem != null) {
                                    onPrevItem.invoke()
                                    Timber.e("Keyboard-Player-Navigation <KEY-UP>: Consume!")
                                } else {
                                    Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                                }
                            } else {
                                Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                            }
                            false
                        }

                        else -> {
                            Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                            false
                        }
                    }
                }
            } else {
                Timber.e("Keyboard-Player-Navigation: Pass input -> Ignore-Key!")
                false
            }
        }
    }

    /**
     * Builds one child item per control. The list order is not the Tab order: setConnection links
     * items by type lookups. XML and Compose items wrap a view, while multi-touch items also carry
     * the customAction that Enter runs. Rewind and fast forward pass the same 20000L amount to the
     * media controller.
     */
    private fun getPlayerControlFocusItems(
        mediaController: MediaControllable,
        eventPageBottomSheet: EventBottomSheet,
        playerControlOverlay: LayoutMagentacontrolsBinding,
    ) = mutableListOf<IPlayerNavigationChildItem>().apply {
        add(
            CommonXMLPlayerNavigationChildItem(
                view = playerControlOverlay.magentaControlsLayout,
                type = PlayerNavigationChildType.PLAYER_CONTAINER,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = playerControlOverlay.minimizeButton,
                type = PlayerNavigationChildType.MINIMIZE_BUTTON,
            ),
        )

        // The debug button item is given three child items at layout positions 0, 1 and 2.
        add(
            CommonComposePlayerNavigationChildItem(
                view = playerControlOverlay.debugOverlayButton,
                childNavigationItems = MutableList(3) { index ->
                    CommonNavigationItem(layoutPosition = index)
                },
                type = PlayerNavigationChildType.DEBUG_BUTTON,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = playerControlOverlay.audioTrackButton,
                type = PlayerNavigationChildType.AUDIO_BUTTON,
            ),
        )

        add(
            MultiTouchPlayerNavigationChildItem(
                view = playerControlOverlay.rewindButton,
                customAction = { mediaController.rewind(20000L) },
                type = PlayerNavigationChildType.REWIND_BUTTON,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = playerControlOverlay.playPauseButton,
                type = PlayerNavigationChildType.PLAY_PAUSE_BUTTON,
            ),
        )

        add(
            MultiTouchPlayerNavigationChildItem(
                view = playerControlOverlay.fastForwardButton,
                customAction = { mediaController.fastForward(20000L) },
                type = PlayerNavigationChildType.SEEK_BUTTON,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = playerControlOverlay.timeBar,
                type = PlayerNavigationChildType.TIME_BAR,
            ),
        )

        add(
            MultiTouchPlayerNavigationChildItem(
                view = playerControlOverlay.liveIndicator,
                customAction = { mediaController.seekToLive() },
                type = PlayerNavigationChildType.LIVE_BUTTON,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = playerControlOverlay.fullscreenButton,
                type = PlayerNavigationChildType.FULLSCREEN_BUTTON,
            ),
        )

        // This item has no view, so setListeners installs no listeners for it. It is reached only
        // through its focusRequester from FULLSCREEN_BUTTON's onNextItem.
        add(
            CommonComposePlayerNavigationChildItem(
                childNavigationItems = mutableListOf(CommonNavigationItem(layoutPosition = 0)),
                type = PlayerNavigationChildType.RELATED_VIDEO_VIEW,
            ),
        )

        // These three items come from the bottom sheet's minimized player;
        // resetPlayerFocusToContainer starts on MINIMIZED_PLAYER_CONTAINER when the state is PIP.
        add(
            CommonXMLPlayerNavigationChildItem(
                view = eventPageBottomSheet.binding.minimizedContainer,
                type = PlayerNavigationChildType.MINIMIZED_PLAYER_CONTAINER,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = eventPageBottomSheet.binding.minimizeClose,
                type = PlayerNavigationChildType.MINIMIZED_CLOSE_BUTTON,
            ),
        )

        add(
            CommonXMLPlayerNavigationChildItem(
                view = eventPageBottomSheet.binding.minimizedPlay,
                type = PlayerNavigationChildType.MINIMIZED_PLAY_PAUSE_BUTTON,
            ),
        )
    }

    /**
     * Mirrors view focus into the item's hasFocus flag, which the Tab, Enter and arrow handlers
     * rely on to find the focused child. lastActiveItem is set on gain but not cleared on loss;
     * the navigation callbacks clear it before moving. On a View this replaces any focus-change
     * listener set earlier. Only the minimized play/pause button passes true to
     * requestKeyboardFocus.
     */
    private fun setOnFocusChangeListener(view: View, playerNavigationChildItem: IPlayerNavigationChildItem) {
        view.setOnFocusChangeListener { _, hasFocus ->
            playerNavigationChildItem.hasFocus = hasFocus
            if (hasFocus) {
                playerNavigationChildItem.lastActiveItem = true
            }
            if (hasFocus) {
                view.requestKeyboardFocus(playerNavigationChildItem.type == PlayerNavigationChildType.MINIMIZED_PLAY_PAUSE_BUTTON)
            } else {
                view.removeKeyboardFocus()
            }
        }
    }

    /**
     * Wires the Tab order. Each callback typically clears the source's lastActiveItem, looks the
     * target up by type at call time and posts a focus request to its view, and the closures read
     * the flags only when they run. Inline, non-live, with audio options: container, minimize,
     * debug, audio, rewind, play/pause, seek, time bar, fullscreen, then related video or the
     * page. The minimized player has its own chain: bottom menu, container, close, play/pause,
     * page content.
     */
    private fun setConnection(playerControlFocusItems: List<IPlayerNavigationChildItem>) {
        playerControlFocusItems.forEach {
            when (it.type) {
                PlayerNavigationChildType.AUDIO_BUTTON -> {
                    // These callbacks take no parameter, so inside them it still refers to the
                    // item being wired; only inside find does it mean the candidate being tested.
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.DEBUG_BUTTON }
                        val item = (currentItem as? CommonComposePlayerNavigationChildItem)
                        val view = item?.view
                        if (view != null) {
                            // Posting defers the focus change until the current key event has
                            // finished.
                            view.post {
                                view.requestFocus()
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.REWIND_BUTTON }
                        val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }

                // No links are set for AUDIO_RADIO_BUTTON or UNKNOWN, and the list built in
                // getPlayerControlFocusItems contains neither.
                PlayerNavigationChildType.AUDIO_RADIO_BUTTON -> {
                }

                PlayerNavigationChildType.MINIMIZE_BUTTON -> {
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.DEBUG_BUTTON }
                        val item = (currentItem as? CommonComposePlayerNavigationChildItem)
                        val view = item?.view
                        if (view != null) {
                            view.post {
                                view.requestFocus()
                            }
                        }
                    }
                }

                PlayerNavigationChildType.DEBUG_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.MINIMIZE_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        if (areAudioOptionsAvailable) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.AUDIO_BUTTON }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.REWIND_BUTTON }
                            val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        }
                    }
                }

                PlayerNavigationChildType.PLAYER_CONTAINER -> {
                    it.onNextItem = {
                        it.lastActiveItem = false
                        if (currentPlayerState is PlayerPageFocusItemState.INLINE) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.MINIMIZE_BUTTON }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else if (currentPlayerState is PlayerPageFocusItemState.FULLSCREEN) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.DEBUG_BUTTON }
                            val item = (currentItem as? CommonComposePlayerNavigationChildItem)
                            val view = item?.view
                            if (view != null) {
                                view.post {
                                    view.requestFocus()
                                }
                            }
                        }
                    }
                }

                PlayerNavigationChildType.REWIND_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        if (areAudioOptionsAvailable) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.AUDIO_BUTTON }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.DEBUG_BUTTON }
                            val item = (currentItem as? CommonComposePlayerNavigationChildItem)
                            val view = item?.view
                            if (view != null) {
                                view.post {
                                    view.requestFocus()
                                }
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.PLAY_PAUSE_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }

                PlayerNavigationChildType.PLAY_PAUSE_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.REWIND_BUTTON }
                        val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        if (isLiveMoment) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.TIME_BAR }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.SEEK_BUTTON }
                            val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        }
                    }
                }

                PlayerNavigationChildType.FULLSCREEN_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        if (isLiveStream && !isLiveMoment) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.LIVE_BUTTON }
                            val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.TIME_BAR }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        // Related videos are reachable on tablets or in fullscreen only
                        val relatedVideoItem = playerControlFocusItems
                            .takeIf { isRelatedVideoAvailable }
                            ?.takeIf { context.isTablet() || currentPlayerState == PlayerPageFocusItemState.FULLSCREEN }
                            ?.find { it.type == PlayerNavigationChildType.RELATED_VIDEO_VIEW } as? CommonComposePlayerNavigationChildItem
                        val focusRequester = relatedVideoItem?.focusRequester
                        if (focusRequester != null) {
                            // The Compose focusRequester is called directly, not posted like the
                            // view requests.
                            focusRequester.requestFocus()
                        } else {
                            // With no reachable related video, Tab leaves the player: the controls
                            // are hidden and focus moves to the page item picked for scrolling to
                            // the top.
                            playerControlVisibility?.cancelAnimationAndHide()
                            onPageScroll(true)
                        }
                    }
                }

                PlayerNavigationChildType.SEEK_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.PLAY_PAUSE_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.TIME_BAR }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }

                PlayerNavigationChildType.LIVE_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.TIME_BAR }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.FULLSCREEN_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }

                PlayerNavigationChildType.TIME_BAR -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        if (isLiveMoment) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.PLAY_PAUSE_BUTTON }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.SEEK_BUTTON }
                            val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        if (isLiveStream && !isLiveMoment) {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.LIVE_BUTTON }
                            val item = (currentItem as? MultiTouchPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        } else {
                            val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.FULLSCREEN_BUTTON }
                            val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                            if (item != null) {
                                item.view.post {
                                    item.view.requestFocus()
                                }
                            }
                        }
                    }
                }

                PlayerNavigationChildType.RELATED_VIDEO_VIEW -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.FULLSCREEN_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    // Only the inline player leaves to the page from here. In other states Tab
                    // forward from the related videos does nothing and their lastActiveItem stays
                    // set.
                    it.onNextItem = {
                        if (currentPlayerState == PlayerPageFocusItemState.INLINE) {
                            it.lastActiveItem = false
                            playerControlVisibility?.cancelAnimationAndHide()
                            onPageScroll(true)
                        }
                    }
                }

                PlayerNavigationChildType.MINIMIZED_PLAYER_CONTAINER -> {
                    // Backwards from the minimized container leaves the player for the bottom menu
                    // through actionUseCase; lastActiveItem is not cleared on this path.
                    it.onPrevItem = {
                        actionUseCase.invoke(KeyboardNavigateToBottomMenu())
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.MINIMIZED_CLOSE_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }

                PlayerNavigationChildType.MINIMIZED_CLOSE_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.MINIMIZED_PLAYER_CONTAINER }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    it.onNextItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.MINIMIZED_PLAY_PAUSE_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }

                PlayerNavigationChildType.MINIMIZED_PLAY_PAUSE_BUTTON -> {
                    it.onPrevItem = {
                        it.lastActiveItem = false
                        val currentItem = playerControlFocusItems.find { it.type == PlayerNavigationChildType.MINIMIZED_CLOSE_BUTTON }
                        val item = (currentItem as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                    // Forwards from the minimized play/pause button dispatches
                    // KeyboardNavigateToPageContent(true); this callback does not clear
                    // lastActiveItem either.
                    it.onNextItem = {
                        actionUseCase.invoke(KeyboardNavigateToPageContent(true))
                    }
                }

                PlayerNavigationChildType.UNKNOWN -> {
                }
            }
        }
    }

    /**
     * Takes the view from whichever of the three concrete item types applies; items without a
     * view, such as the related video item, get no listeners.
     */
    private fun setListeners(playerControlFocusItems: List<IPlayerNavigationChildItem>) {
        playerControlFocusItems.forEach { item ->
            val view = (item as? MultiTouchPlayerNavigationChildItem)?.view ?: (item as? CommonXMLPlayerNavigationChildItem)?.view ?: (item as? CommonComposePlayerNavigationChildItem)?.view

            view?.let {
                it.onEventPageKeyDown()
                setOnFocusChangeListener(it, item)
            }
        }
    }

    /**
     * isLiveMoment drops the seek button from the Tab order, and together with isLiveStream
     * decides whether the live button is reachable.
     */
    var isLiveMoment: Boolean = false
    var isLiveStream: Boolean = false
    /**
     * Read only when Tab leaves the fullscreen button: without related videos that step exits the
     * player to the page.
     */
    var isRelatedVideoAvailable: Boolean = false
    var forceScreenReaderAfterScrubberMoved: Boolean = false
    /**
     * Decides whether the audio button sits between debug and rewind in the Tab order.
     */
    var areAudioOptionsAvailable: Boolean = false
    /**
     * When null, key events do not show the controls and leaving the player does not hide them;
     * everything else still works.
     */
    var playerControlVisibility: PlayerControlVisibility? = null
    /**
     * Chooses the container's Tab target, whether related videos are reachable without a tablet,
     * whether Tab from them leaves the player, and which container resetPlayerFocusToContainer
     * focuses.
     */
    var currentPlayerState: PlayerPageFocusItemState = PlayerPageFocusItemState.INLINE

    /**
     * Ignores focusManager and forceOnNext; the private overload does the work.
     */
    override fun onPageScroll(
        focusManager: FocusManager,
        isToTop: Boolean,
        forceOnNext: Boolean,
    ): Boolean {
        return onPageScroll(isToTop)
    }

    /**
     * Does nothing unless TalkBack is on. It finds the fragment registered under the active bottom
     * menu item's key and toggles screen-reader visibility of its view and of the floating menu.
     * If no fragment is found, the floating menu is left unchanged as well.
     */
    fun toggleScreenReaderAccessOfBackgroundPage(disableAccess: Boolean) {
        if (!context.isTalkBackEnabled()) return

        val mainActivity = context.getMainActivity()
        val menuKey = context.getMainActivity().mainActivityViewModel.currentActiveBottomMenuItem.value.menuKey
        val fragment = mainActivity.findFragmentByTag(menuKey)

        if (fragment != null) {
            fragment.view?.toggleScreenReaderVisibility(disableAccess)
            val composeView = mainActivity.binding.floatingMenu
            composeView.toggleScreenReaderVisibility(disableAccess)
        }
    }

    /**
     * Acts only when the player was the last active top-level item or videoStarted is true. It
     * marks the player item focused, clears every child's flags so no stale child answers Tab,
     * then focuses the minimized container in PIP or the player container otherwise. The flags are
     * set before the posted request, so hasFocus is already true before the view actually gains
     * focus.
     */
    fun resetPlayerFocusToContainer(videoStarted: Boolean = false) {
        // find returns null when no item is marked last active, and the is check on null is false.
        val isPlayerAlreadySelected = focusNavigationItems.find { it.lastActiveItem } is PlayerNavigationItem
        if (isPlayerAlreadySelected || videoStarted) {
            val playerItem = focusNavigationItems.firstOrNull { it is PlayerNavigationItem } as? PlayerNavigationItem
            if (playerItem != null) {
                playerItem.hasFocus = true
                playerItem.lastActiveItem = true

                val playerChildren = playerItem.childNavigationItems
                playerChildren.forEach {
                    it.hasFocus = false
                    it.lastActiveItem = false
                }

                if (currentPlayerState is PlayerPageFocusItemState.PIP) {
                    playerChildren.find {
                        it.type == PlayerNavigationChildType.MINIMIZED_PLAYER_CONTAINER
                    }?.let {
                        val item = (it as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.hasFocus = true
                            item.lastActiveItem = true
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                } else {
                    playerChildren.find {
                        it.type == PlayerNavigationChildType.PLAYER_CONTAINER
                    }?.let {
                        val item = (it as? CommonXMLPlayerNavigationChildItem)
                        if (item != null) {
                            item.hasFocus = true
                            item.lastActiveItem = true
                            item.view.post {
                                item.view.requestFocus()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Focuses the first audio track row. With no rows, after setAudioFocusItems was called with
     * showAudioContainer false, firstOrNull is null and nothing happens.
     */
    fun requestAudioChildFocus() {
        val playerItem = focusNavigationItems.find { it is PlayerNavigationItem } as? PlayerNavigationItem
        if (playerItem != null) {
            val audioContainerItem = playerItem.childNavigationItems.find {
                it.type == PlayerNavigationChildType.AUDIO_BUTTON
            } as? CommonXMLPlayerNavigationChildItem

            if (audioContainerItem != null) {
                val audioItem = audioContainerItem.childNavigationItems.firstOrNull() as? AudioPlayerNavigationChildItem
                val view = audioItem?.view
                if (view != null) {
                    view.post {
                        view.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the audio rows from the current children of audioTracks on each call, replacing the
     * previous list. With showAudioContainer false the list is emptied, so the arrow handlers and
     * requestAudioChildFocus find no rows.
     */
    fun setAudioFocusItems(
        magentaControlsOverlay: LayoutMagentacontrolsBinding,
        showAudioContainer: Boolean,
        toggleAudioButtonContainerVisibility: () -> Unit,
    ) {
        val playerItem = focusNavigationItems.find { it is PlayerNavigationItem } as? PlayerNavigationItem
        if (playerItem != null) {
            val audioContainerItem = playerItem.childNavigationItems.find {
                it.type == PlayerNavigationChildType.AUDIO_BUTTON
            } as? CommonXMLPlayerNavigationChildItem

            if (audioContainerItem != null) {
                if (showAudioContainer) {
                    val audioItems = mutableListOf<IPlayerNavigationChildItem>()
                    // Each row's layoutPosition equals its index in the list, which the DPAD
                    // bounds checks in onAudioButtonKeyDown depend on.
                    magentaControlsOverlay.audioTracks.children.forEachIndexed { index, view ->
                        audioItems.add(
                            AudioPlayerNavigationChildItem(
                                view = view,
                                layoutPosition = index,
                            ),
                        )
                    }

                    audioContainerItem.childNavigationItems = audioItems

                    // Each callback captures its row's index. onPrevItem on row 0 clears its flag,
                    // toggles the list and returns focus to the audio button; on any other row it
                    // focuses index minus 1, so with 3 rows row 2 goes to row 1.
                    audioContainerItem.childNavigationItems.onEachIndexed { index, audioItem ->
                        audioItem.onPrevItem = {
                            if (index == 0) {
                                val containerView = audioContainerItem.view
                                audioItem.lastActiveItem = false
                                toggleAudioButtonContainerVisibility()
                                containerView.post {
                                    containerView.requestFocus()
                                }
                            } else {
                                val item = audioContainerItem.childNavigationItems[index - 1] as? AudioPlayerNavigationChildItem
                                val view = item?.view
                                if (view != null) {
                                    audioItem.lastActiveItem = false
                                    view.post {
                                        view.requestFocus()
                                    }
                                }
                            }
                        }
                        // Indexes index plus 1 with no bounds check, so it must not be called on
                        // the last row; the DPAD_DOWN handler's takeIf ensures that.
                        audioItem.onNextItem = {
                            val currentItem = audioItem as? AudioPlayerNavigationChildItem
                            if (currentItem != null) {
                                val item = (audioContainerItem.childNavigationItems[index + 1]) as? AudioPlayerNavigationChildItem
                                val view = item?.view
                                if (view != null) {
                                    audioItem.lastActiveItem = false
                                    view.post {
                                        view.requestFocus()
                                    }
                                }
                            }
                        }
                    }

                    // Each row gets the focus-change listener and the audio key listener, not the
                    // main player listener, with the audio button item and the toggle passed
                    // along.
                    audioContainerItem.childNavigationItems.forEach { audioItem ->
                        val item = (audioItem as? AudioPlayerNavigationChildItem)
                        if (item != null) {
                            val view = item.view
                            view?.let {
                                setOnFocusChangeListener(it, audioItem)
                                it.onAudioButtonKeyDown(audioContainerItem, toggleAudioButtonContainerVisibility)
                            }
                        }
                    }
                } else {
                    audioContainerItem.childNavigationItems = mutableListOf()
                }
            }
        }
    }

    /**
     * Attaches a new PlayerNavigationItem through the base class; if the result is not a
     * PlayerNavigationItem nothing is built. Listeners can be installed before setConnection
     * because the key handlers read the callbacks only when a key arrives.
     */
    fun setPlayerFocusItems(
        mediaControllable: MediaControllable,
        eventPageBottomSheet: EventBottomSheet,
        playerControlOverlay: LayoutMagentacontrolsBinding,
    ) {
        val parentItem = attachAndGetParentNavigationItem(PlayerNavigationItem()) as? PlayerNavigationItem
        if (parentItem != null) {
            val childNavigationItems = getPlayerControlFocusItems(mediaControllable, eventPageBottomSheet, playerControlOverlay)
            setListeners(childNavigationItems)
            setConnection(childNavigationItems)
            parentItem.childNavigationItems = childNavigationItems
        }
    }

    /**
     * Sorting by layoutPosition makes the fallback the topmost item. Navigation resumes on the
     * last active item, or the first one. For the player, resetPlayerFocusToContainer(true) forces
     * focus onto its container whatever its flags say.
     */
    fun startEventPageKeyBoardNavigation() {
        focusNavigationItems.sortBy { it.layoutPosition }

        playerControlVisibility?.show(false)

        var activeItem = focusNavigationItems.firstOrNull { it.lastActiveItem }
        if (activeItem == null) {
            activeItem = focusNavigationItems.firstOrNull()
        }

        if (activeItem != null) {
            if (activeItem is PlayerNavigationItem) {
                resetPlayerFocusToContainer(true)
            } else {
                activeItem.focusRequester.requestFocus()
            }
        }
    }

    /**
     * Always returns true. The target index comes from the base class's getPageScrollPosition. The
     * old last-active item loses its mark unless it is the target itself, so a later start or
     * reset does not jump back to it.
     */
    private fun onPageScroll(isToTop: Boolean): Boolean {
        focusNavigationItems.sortBy { it.layoutPosition }
        val nextItemIndex = getPageScrollPosition(isToTop)

        val activeItem = focusNavigationItems.firstOrNull { it.lastActiveItem }
        if (activeItem != null && activeItem.layoutPosition != nextItemIndex) {
            activeItem.lastActiveItem = false
        }

        // The focus request runs in a launched coroutine. If coroutineScope is null nothing is
        // focused, yet true is still returned.
        coroutineScope?.launch {
            focusNavigationItems.firstOrNull { it.layoutPosition == nextItemIndex }?.focusRequester?.requestFocus()
        }

        return true
    }
}
