/*
 * Extensions on View: a pair that sets or clears a keyboard navigation border along with focus,
 * and three that update screen reader text or visibility only while TalkBack is enabled, otherwise
 * just logging.
 */
package de.meldalio.sport.presentation.ui.compose

import android.view.View

import androidx.core.content.ContextCompat

import de.meldalio.sport.R
import de.meldalio.sport.isTalkBackEnabled

import timber.log.Timber

/**
 * Sets background to null, which drops any background the view had, not only the border set by
 * requestKeyboardFocus.
 */
fun View.removeKeyboardFocus() {
    this.clearFocus()
    this.background = null
}

fun View.requestKeyboardFocus(circular: Boolean) {
    this.requestFocus()
    this.background = ContextCompat.getDrawable(
        this.context,
        if (circular) R.drawable.shape_oval_keyboard_navigation_border else R.drawable.shape_keyboard_navigation_border
    )
}

/**
 * Resolves the string resource and always announces it, unlike the String overload, where
 * announcing is opt-in.
 */
fun View.setScreenReaderText(resource: Int) {
    if (this.context.isTalkBackEnabled()) {
        val text = this.context.getString(resource)
        this.isFocusable = true
        this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        this.contentDescription = text
        this.announceForAccessibility(text)
        Timber.e("${this::class.java.simpleName}: ScreenReader-Text updated <<<$text>>>")
    } else {
        Timber.e("${this::class.java.simpleName}: ScreenReader not updated because of TalkBack not enabled")
    }
}

/**
 * announceText defaults to false, so by default only contentDescription changes, without an
 * announcement.
 */
fun View.setScreenReaderText(text: String, announceText: Boolean = false) {
    if (this.context.isTalkBackEnabled()) {
        this.isFocusable = true
        this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        this.contentDescription = text
        if (announceText) this.announceForAccessibility(text)
        Timber.e("${this::class.java.simpleName}: ScreenReader-Text updated <<<$text>>>")
    } else {
        Timber.e("${this::class.java.simpleName}: ScreenReader not updated because of TalkBack not enabled")
    }
}

/**
 * true makes the view focusable with automatic importance; false makes it unfocusable and hides it
 * and all its descendants from accessibility services.
 */
fun View.toggleScreenReaderVisibility(hideText: Boolean) {
    if (this.context.isTalkBackEnabled()) {
        this.isFocusable = hideText
        this.importantForAccessibility =
            if (hideText) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        Timber.e("${this::class.java.simpleName}: ScreenReader-Text visibility updated <<<$hideText>>>")
    } else {
        Timber.e("${this::class.java.simpleName}: ScreenReader-Text visibility not updated because of TalkBack not enabled")
    }
}
