/*
 * Packs one of several page callbacks into a single function object. Kind picks the target, first
 * and second hold its captured arguments, and the one invoke argument supplies the rest: a
 * LazyListScope receiver, a FocusState or Boolean, or a value to test. Every branch casts its
 * inputs, so a kind that does not match its argument types fails with ClassCastException when
 * invoked.
 */
package de.meldalio.sport.presentation.ui.compose.page

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.focus.FocusState
import de.meldalio.sport.data.entities.keyboardnavigation.TeaserGridNavigationItem
import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper
import de.meldalio.sport.presentation.ui.compose.page.eventpage.addContentGroups
import de.meldalio.sport.presentation.ui.compose.page.epg.onEpgFocusChanged
import de.meldalio.sport.presentation.ui.compose.page.panel.onTargetEventClicked
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.handlePhoneFocus
import de.meldalio.sport.presentation.ui.compose.page.teasergrid.handleTabletFocus
import de.meldalio.sport.presentation.ui.compose.pushsettings.populateContentItems
import de.meldalio.sport.presentation.ui.compose.schedule.addScheduleItems
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.presentation.viewmodels.page.PageViewModel
import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

/**
 * Dispatches to one of several captured callbacks, selected by [kind].
 */
class PageLazyContent(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    /**
     * Stores content in first and listState in second, matching the casts of kind 1 in invoke.
     */
    constructor(listState: LazyListState, content: List<*>) : this(1, content, listState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (value as LazyListScope).addPageItems(first as List<*>, second as PageViewModel)
        1 -> onEpgFocusChanged(second as LazyListState, first as List<*>, value as FocusState)
        2 -> (value as LazyListScope).addContentGroups(first as List<*>, second as EventPageViewModel)
        // Here value is a Boolean, forwarded as the last argument after the event and its
        // callback.
        3 -> onTargetEventClicked(first as IEvent, second as Function1<Any?, Any?>, value as Boolean)
        4 -> handlePhoneFocus(first as TeaserGridNavigationItem, second as PagerState, value as FocusState)
        5 -> handleTabletFocus(first as TeaserGridNavigationItem, second as PageFocusHelper, value as FocusState)
        6 -> (value as LazyListScope).populateContentItems(first as List<*>, second as MutableStateFlow<*>)
        7 -> (value as LazyListScope).addScheduleItems(first as List<*>, second as ScheduleViewModel)
        else -> {
            // Returns false only for the first value equal to [second]
            val ref = first as Ref.BooleanRef
            // For example, with second equal to 3 and values 1, 3, 3 passed in turn, the results
            // are true, false, true. The BooleanRef is shared, so after the first match every
            // later call returns true.
            var keep = true
            if (!ref.element && value == second) {
                ref.element = true
                keep = false
            }
            keep
        }
    }
}
