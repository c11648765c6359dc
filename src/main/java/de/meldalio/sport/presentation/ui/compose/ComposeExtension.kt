/*
 * Compose helpers for spacing, resource lookup, focus handling, keyboard navigation and
 * screen-reader semantics. addFocusSettings chains a border, focus wiring, key handling and
 * optional semantics onto a Modifier. Its focus callback goes through handleFocusChanged, which
 * writes the remembered focus and TalkBack states that the border reads, so a focus change
 * recomposes the border. Key events go to onKeyDown, which matches them against KeyInputItem
 * entries and returns whether Compose should consume them.
 */
package de.meldalio.sport.presentation.ui.compose

import android.content.Context

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat

import de.meldalio.sport.data.entities.focus.CustomFocusBorderProperties
import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.data.entities.keyboardnavigation.KeyInputItem
import de.meldalio.sport.isTalkBackEnabled

import timber.log.Timber

@Composable
fun HorizontalSpace(dp: Dp) {
    Spacer(Modifier.width(dp))
}

@Composable
fun VerticalSpace(dp: Dp) {
    Spacer(Modifier.height(dp))
}

@Composable
fun Modifier.addFocusSettings(
    keyActions: List<KeyInputItem> = listOf(),
    screenReaderText: String? = null,
    focusProperties: CustomFocusProperties = CustomFocusProperties(),
    borderProperties: CustomFocusBorderProperties? = null,
    debugTag: String = ""
): Modifier {
    val context = LocalContext.current
    // Starts from the TalkBack check at composition and is re-read by handleFocusChanged on each
    // focus change.
    val isTouchMode = remember { mutableStateOf(context.isTalkBackEnabled()) }
    val hasFocus = remember { mutableStateOf(false) }
    // The keyboard width and color are used only when the element has focus and TalkBack is off.
    // In every other case the default pair is used, and a null borderProperties adds no border.
    val borderModifier = borderProperties?.let {
        Modifier.border(
            width = if (isTouchMode.value || !hasFocus.value) {
                it.defaultBorderWidth
            } else {
                it.keyboardBorderWidth
            },
            color = if (isTouchMode.value || !hasFocus.value) {
                it.defaultBorderColor
            } else {
                it.keyboardBorderColor
            },
            shape = it.borderShape
        )
    } ?: Modifier
    // Null or blank text leaves semantics alone. Otherwise child semantics are cleared and
    // replaced by this text, marked focused and announced through an assertive live region.
    val semanticModifier = screenReaderText?.takeIf { it.isNotBlank() }?.let {
        Timber.e("ScreenReaderText: $it")
        Modifier.clearAndSetSemantics {
            applyFocusSemantics(it, this)
        }
    } ?: Modifier

    return this
        .then(borderModifier)
        .then(
            Modifier
                .focusable()
                .focusRequester(focusProperties.focusRequester)
                .focusProperties {
                    focusProperties.focusProperties.invoke(this)
                }
                .onFocusChanged {
                    context.handleFocusChanged(
                        focusProperties,
                        hasFocus,
                        isTouchMode,
                        it
                    )
                }
                .onKeyEvent { keyEvent ->
                    Timber.e(debugTag)
                    // Returning true consumes the event so parent modifiers do not see it, and
                    // false lets it propagate.
                    onKeyDown(keyEvent, keyActions)
                }
        )
        .then(semanticModifier)
}

@Composable
fun Modifier.disableScreenReader(
    applyClearAndSetSemantics: Boolean = false,
    screenReaderText: String = ""
): Modifier {
    val context = LocalContext.current
    var modifier = this
    // Without TalkBack the receiver is returned unchanged. With it, applyClearAndSetSemantics
    // chooses whether descendants' semantics are cleared as well as hidden.
    if (context.isTalkBackEnabled()) {
        modifier = if (applyClearAndSetSemantics) {
            modifier.clearAndSetSemantics {
                clearAndHideSemantics(screenReaderText, this)
            }
        } else {
            modifier.semantics {
                hideSemantics(screenReaderText, this)
            }
        }
    }

    return modifier
}

/**
 * Setting focused with an assertive live region makes accessibility services announce the
 * description as soon as it appears.
 */
private fun applyFocusSemantics(
    screenReaderText: String,
    semantics: SemanticsPropertyReceiver
) {
    semantics.focused = true
    semantics.liveRegion = LiveRegionMode.Assertive
    semantics.contentDescription = screenReaderText
}

private fun Context.handleFocusChanged(
    customFocusProperties: CustomFocusProperties,
    hasFocusState: MutableState<Boolean>,
    isTalkBackModeState: MutableState<Boolean>,
    fs: FocusState
) {
    // Counts as focused when this node or any descendant holds focus.
    val hasFocus = fs.isFocused || fs.hasFocus
    hasFocusState.value = hasFocus
    // Re-reading here lets the border switch style if TalkBack was toggled while the screen stayed
    // composed.
    isTalkBackModeState.value = isTalkBackEnabled()

    customFocusProperties.onFocusChanged.invoke(fs)
    customFocusProperties.focusItem?.hasFocus = hasFocus

    // lastActiveItem is only set on gaining focus and is not cleared here when focus leaves.
    if (hasFocus) {
        customFocusProperties.focusItem?.lastActiveItem = true
    }
}

/**
 * Keeps the description but marks the node unfocused and invisible to accessibility services.
 */
private fun clearAndHideSemantics(
    screenReaderText: String,
    semantics: SemanticsPropertyReceiver
) {
    semantics.focused = false
    semantics.contentDescription = screenReaderText
    semantics.invisibleToUser()
}

private fun hideSemantics(
    screenReaderText: String,
    semantics: SemanticsPropertyReceiver
) {
    semantics.focused = false
    semantics.contentDescription = screenReaderText
    semantics.invisibleToUser()
}

@Suppress("ComposableNaming")
@Composable
fun getFloatValueById(id: Int) = ResourcesCompat.getFloat(LocalContext.current.resources, id)

@Composable
fun getHorizontalListPadding(listItemWith: Dp): Dp {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Centers one item, for example a 360dp screen and a 300dp item give 30dp on each side. An
    // item wider than the screen gives a negative value.
    return (screenWidth - listItemWith) / 2
}

// False for system keys (back, power, volume) that keyboard navigation must pass through.
private fun KeyEvent.ignoreKeys(): Boolean =
    key != Key.Back &&
        key != Key.Power &&
        key != Key.VolumeUp &&
        key != Key.VolumeDown &&
        key != Key.VolumeMute

/**
 * Runs the action when the node itself or one of its descendants is focused.
 */
fun invokeOnFocus(focusState: FocusState, action: () -> Unit) {
    if (focusState.hasFocus || focusState.isFocused) {
        action()
    }
}

fun onKeyDown(keyEvent: KeyEvent, keyActions: List<KeyInputItem>): Boolean {
    // System keys return false so the platform still handles back, power and volume.
    if (!keyEvent.ignoreKeys()) {
        Timber.e("Keyboard-Navigation: Pass input -> Back pressed!")
        return false
    }

    // With no actions configured every key passes through, including key-down.
    if (keyActions.isEmpty()) {
        Timber.e("Keyboard-Navigation: Pass input -> key-actions empty!")
        return false
    }

    // Actions fire only on key-up. Every other event type for a non-system key reaches the final
    // branch and is consumed.
    if (keyEvent.type == KeyEventType.KeyUp) {
        // Modifiers must match exactly, so an Enter entry with no modifiers does not match
        // Shift+Enter. With duplicate entries the first in the list wins.
        val keyAction = keyActions.find {
            it.key == keyEvent.key &&
                it.isShiftPressed == keyEvent.isShiftPressed &&
                it.isCtrlPressed == keyEvent.isCtrlPressed &&
                it.isAltPressed == keyEvent.isAltPressed &&
                it.isMetaPressed == keyEvent.isMetaPressed
        }

        // The action's own result decides consumption, so an action can run and still let the
        // event pass on.
        return if (keyAction != null) {
            keyAction.action().also {
                Timber.e("Keyboard-Navigation <KEY-UP>: ${if (it) "Consume!" else "Block!"}")
            }
        } else {
            // A key listed in any item's forceConsume is swallowed on key-up without running an
            // action.
            val forceActionItem = keyActions.find {
                it.forceConsume.contains(keyEvent.key)
            }

            if (forceActionItem != null) {
                Timber.e("Keyboard-Navigation <KEY-UP>: Force-Consume!")
            } else {
                Timber.e("Keyboard-Navigation <KEY-UP>: Pass input -> key not found!")
            }

            forceActionItem != null
        }
    } else {
        // The key-down of an unmatched key is also consumed here, even though its key-up later
        // passes through.
        Timber.e("Keyboard-Navigation <KEY-DOWN>: Consume input!")
        return true
    }
}
