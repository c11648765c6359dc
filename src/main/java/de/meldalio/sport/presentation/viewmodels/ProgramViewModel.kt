/*
 * Loads a program page for a target, pulls out its program entries and exposes them, their dates
 * and the selected entry as state flows for the UI. loadProgramData fills programItems and
 * calendarData, and on the first load it preselects today's entry. onCalendarItemClicked changes
 * the selection. Both clicks and refreshes scroll the list to its top and then hand any pending
 * keyboard request to the shared focus helper.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.viewModelScope
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.data.entities.extension.nested.toPage
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementData
import de.meldalio.sport.data.entities.page.groupelements.ProgramElementDataDate
import de.meldalio.sport.data.entities.page.groupelements.ProgramGroupElement
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.program.IGetProgramPageUseCase
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ProgramFocusHelper
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseToolbarViewModel
import de.meldalio.sport.setSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import timber.log.Timber

class ProgramViewModel(
    actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    private val cmsEndpoints: ConfigCmsEndpoints,
    private val pageUseCase: IGetProgramPageUseCase
) : TKSBaseToolbarViewModel(actionUseCase) {

    /**
     * Holds the entries in page order, and is empty until the first successful load.
     */
    var programItems: MutableStateFlow<List<ProgramElementData>> = MutableStateFlow(emptyList())
    /**
     * Holds one date per program entry, in the same order as programItems.
     */
    val calendarData: MutableStateFlow<List<ProgramElementDataDate>> =
        MutableStateFlow(emptyList())
    val currentActiveItem: MutableStateFlow<ProgramElementData?> = MutableStateFlow(null)
    /**
     * The helper gets this same flow instance, so later writes to programItems.value reach it.
     */
    val focusHelper = ProgramFocusHelper(programItems, actionUseCase)
    /**
     * Remembers the last loaded target so that onRefresh can reload it; it stays empty until
     * loadProgramData is first called.
     */
    private var target: String = ""

    private fun scrollToTop() {
        // The scroll is a suspend call, so it runs in viewModelScope; the keyboard check runs only
        // after the scroll has finished.
        viewModelScope.launch {
            (focusHelper.lazyScrollableState as LazyListState).scrollToItem(0)
            checkPendingKeyboardRequest()
        }
    }

    fun checkPendingKeyboardRequest() {
        // Starts keyboard navigation only when getAndDeletePendingKeyboardRequest returns true.
        if (getAndDeletePendingKeyboardRequest()) {
            focusHelper.startKeyboardNavigation()
        }
    }

    fun loadProgramData(target: String) {
        this.target = target
        viewModelState.value = ViewModelState.LOADING
        viewModelScope.launch {
            pageUseCase
                .invoke(target)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    { result ->
                        val contentGroup =
                            result.toPage(cmsEndpoints.webBaseUrl).contentGroupItems
                                .firstOrNull()
                        // Only the first content group is checked; if its element is not a
                        // ProgramGroupElement, the items, the dates and the selection keep their
                        // old values.
                        val programGroupElement = contentGroup?.groupElement as? ProgramGroupElement
                        if (programGroupElement != null) {
                            val data = programGroupElement.data
                            programItems.value = data
                            calendarData.value = data.map { it.dateItem }
                            // Preselect today's entry when nothing is active yet
                            if (currentActiveItem.value == null) {
                                // Matches only when dateInMillis equals local midnight of today
                                // exactly, so an entry stamped one hour after midnight is not
                                // picked. The selection stays null when nothing matches, and a
                                // reload never replaces a selection that already exists.
                                currentActiveItem.value = (data.firstOrNull {
                                    DateTime
                                        .now()
                                        .withTimeAtStartOfDay()
                                        .millis == it.dateItem.dateInMillis
                                })
                            }
                            viewModelState.value = ViewModelState.WAITING
                        }
                    },
                    {
                        // On failure only a log line is written; the previous items stay in place
                        // and the state leaves LOADING.
                        Timber.i("${javaClass.simpleName} program page loading error.")
                        viewModelState.value = ViewModelState.WAITING
                    },
                    Functions.EMPTY_ACTION
                )
        }
    }

    fun onCalendarItemClicked(itemClicked: Long) {
        // The lookup is by exact millis: the first entry with that date wins, and an unknown date
        // changes nothing and does not scroll.
        programItems.value.firstOrNull { it.dateItem.dateInMillis == itemClicked }?.let {
            currentActiveItem.value = it
            scrollToTop()
        }
    }

    /**
     * The list is always scrolled to the top; a reload happens only on request and reuses the last
     * target.
     */
    fun onRefresh(reloadContent: Boolean = false) {
        scrollToTop()
        if (reloadContent) {
            loadProgramData(target)
        }
    }
}
