/*
 * Declares the callbacks through which search view-model logic drives its view: keyboard
 * visibility, failure messages, filter reset, scrolling and event status filters.
 */
package de.meldalio.sport.ui.listeners.search

import de.meldalio.sport.backend.cms.model.search.c

interface SearchViewModelCallback {
    fun toggleKeyBoard(show: Boolean? = null)

    fun onSearchRequestFailed(message: String)

    fun onResetFilter()

    fun scrollResultsToTop()

    fun updateEventStatusFilter(resultMap: Map<String, c.c>)
}
