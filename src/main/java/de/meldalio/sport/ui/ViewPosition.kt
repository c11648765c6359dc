/*
 * Keys for the margin and padding maps, where ALL applies to every side.
 */
package de.meldalio.sport.ui

enum class ViewPosition {
    START,
    TOP,
    END,
    BOTTOM,
    ALL,
}
