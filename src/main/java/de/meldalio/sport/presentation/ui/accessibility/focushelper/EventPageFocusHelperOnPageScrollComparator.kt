package de.meldalio.sport.presentation.ui.accessibility.focushelper

import de.meldalio.sport.data.entities.keyboardnavigation.INavigationItem

/**
 * Comparator used to sort navigation items according to their layout position
 */
class EventPageFocusHelperOnPageScrollComparator : Comparator<INavigationItem> {
    override fun compare(o1: INavigationItem, o2: INavigationItem): Int {
        val a = o1.layoutPosition
        val b = o2.layoutPosition
        // Ascending by layoutPosition; equal positions return 0, so their relative order is left
        // to the sort.
        return a.compareTo(b)
    }
}
