/*
 * Lists six page navigation key kinds as a closed enum.
 */
package de.meldalio.sport.presentation.ui.accessibility

enum class PageNavigationKeyType {
    DEFAULT,
    DEFAULT_PREV,
    DEFAULT_NEXT,
    ARROW_VERTICAL,
    ARROW_HORIZONTAL,
    DEVELOPER
}
