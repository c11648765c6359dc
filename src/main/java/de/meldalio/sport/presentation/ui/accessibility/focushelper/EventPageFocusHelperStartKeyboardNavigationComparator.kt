package de.meldalio.sport.presentation.ui.accessibility.focushelper

import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem

/**
 * Comparator used to sort navigation items according to their layout position
 */
class EventPageFocusHelperStartKeyboardNavigationComparator : Comparator<INavigationItem> {
    override fun compare(o1: INavigationItem, o2: INavigationItem): Int {
        val a = o1.layoutPosition
        val b = o2.layoutPosition

        // Smaller layoutPosition sorts first, e.g. positions 3, 1, 2 become 1, 2, 3.
        return a.compareTo(b)
    }
}
