/*
 * Pairs one key and its modifier flags (all false by default) with an action that returns a
 * Boolean, plus a forceConsume list of other keys and an optional debug tag.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

import androidx.compose.ui.input.key.Key

data class KeyInputItem(
    val key: Key,
    val action: () -> Boolean,
    val debugTag: String = "",
    val forceConsume: List<Key> = emptyList(),
    val isAltPressed: Boolean = false,
    val isCtrlPressed: Boolean = false,
    val isMetaPressed: Boolean = false,
    val isShiftPressed: Boolean = false
)
