/*
 * Loads and drives a schedule page with competition tabs, a list of day rows, a fixture calendar
 * and live scores. loadScheduleData fetches the page, maps each content group into a
 * ScheduleTempItem, marks the first one active and shows its rows. It also sets the shared state:
 * dataUrl, liveResultsUrl, page, date, datePosition and prevClicked. Calendar clicks, "previous"
 * clicks and scrolling change that state and then call loadComponent, which reads the state at
 * call time and either replaces or extends activeScheduleItems. After a successful page or
 * component load, live results are fetched and merged into live days. Every fetch is an Rx stream
 * subscribed inside a viewModelScope launch; failures either just reset the state to WAITING or
 * are ignored.
 */
package de.meldalio.sport.presentation.viewmodels.page

import androidx.lifecycle.viewModelScope
import de.meldalio.sport.backend.cms.model.schedule.BetPromotion
import de.meldalio.sport.backend.cms.model.schedule.ScheduleDay
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.data.entities.nested.NestedPage
import de.meldalio.sport.data.entities.nested.NestedScheduleLiveEvent
import de.meldalio.sport.data.entities.nested.groupelements.NestedScheduleElementData
import de.meldalio.sport.domain.mapper.temp.StickyScheduleItemMapper
import de.meldalio.sport.domain.usecase.IGetCalendarFixturesUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.schedule.IGetSchedulePageComponentUseCase
import de.meldalio.sport.domain.usecase.schedule.IGetSchedulePageLiveResultsUseCase
import de.meldalio.sport.domain.usecase.schedule.IGetSchedulePageUseCase
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel
import de.meldalio.sport.presentation.ui.compose.component.ScheduleProgramButtonType
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * actionUseCase goes to the base class and is also handed on to the component use case and to each
 * StickyScheduleItemMapper.
 */
class ScheduleViewModel constructor(
    actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    internal val cmsEndpoints: ConfigCmsEndpoints,
    private val pageUseCase: IGetSchedulePageUseCase,
    private val calendarUseCase: IGetCalendarFixturesUseCase,
    private val componentUseCase: IGetSchedulePageComponentUseCase,
    private val liveResultsUseCase: IGetSchedulePageLiveResultsUseCase
) : TKSBaseViewModel(actionUseCase) {

    /**
     * The code treats this list as ascending: first() is read as the earliest fixture and last()
     * as the latest.
     */
    val fixtures: MutableStateFlow<List<DateTime>> = MutableStateFlow(emptyList())
    /**
     * These are the rows of the active tab; updateItems replaces them or appends to them, and
     * updateLiveData rewraps them.
     */
    val activeScheduleItems: MutableStateFlow<List<ScheduleSectionViewModel>> =
        MutableStateFlow(emptyList())
    /**
     * Holds one entry per content group of the page, in page order.
     */
    val scheduleItems: MutableStateFlow<List<ScheduleTempItem>> = MutableStateFlow(emptyList())
    /**
     * The date the next component load asks for.
     */
    val date: MutableStateFlow<DateTime> = MutableStateFlow(DateTime())

    val preButton = ScheduleProgramButtonType.PreviousButton
    val calendarButton = ScheduleProgramButtonType.CalendarButton

    private val dataUrl: MutableStateFlow<String> = MutableStateFlow("")
    private val liveResultsUrl: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Page numbers start at 1; a date change or tab switch resets to 1, and each scroll adds one.
     */
    private val page: MutableStateFlow<Int> = MutableStateFlow(1)
    private val eventTreeId: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * prevClicked counts "previous" presses since the last reset; getDateByPosition subtracts it
     * from datePosition to step back through fixtures.
     */
    private val prevClicked: MutableStateFlow<Int> = MutableStateFlow(0)
    private val datePosition: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Returns the start of the first ScheduleDay in the list, or now when the list has no day or
     * the timestamp is null.
     */
    internal fun checkInitItemsForFirstDate(list: List<ScheduleSectionViewModel>): DateTime {
        val scheduleDays = list.filter { it.model is ScheduleDay }
        return if (scheduleDays.isNotEmpty()) {
            (scheduleDays.first().model as ScheduleDay).scheduledStart.utcTimestamp ?: DateTime.now()
        } else DateTime.now()
    }

    /**
     * Keeps bet promotions and days starting after now, dropping other rows and days with no
     * start. If nothing qualifies, for example when every day is in the past, the unfiltered list
     * is returned so the tab is not empty.
     */
    internal fun checkInitItemsForFutureEvent(
        items: List<ScheduleSectionViewModel>
    ): List<ScheduleSectionViewModel> {
        val newList = mutableListOf<ScheduleSectionViewModel>()
        items.forEach {
            if (it.model is BetPromotion) {
                newList.add(it)
            }
            val model = it.model
            if (model is ScheduleDay) {
                val scheduledStart = model.scheduledStart?.utcTimestamp
                if (scheduledStart?.isAfterNow == true) {
                    newList.add(it)
                }
            }
        }
        return if (newList.isEmpty()) items else newList
    }

    /**
     * Returns the latest fixture strictly before time within the same month, else within the same
     * year, else time itself. Example: fixtures Mar 3, Mar 20, May 1 and time Apr 10 give no April
     * match, so the year is scanned from the end, May 1 is skipped and Mar 20 is returned.
     */
    private fun findNearestDate(time: DateTime): DateTime {

        val allFixtures = fixtures.value
        val fixturesForYear = allFixtures.filter { it.year == time.year }
        val fixturesForMonth = fixturesForYear.filter { it.monthOfYear == time.monthOfYear }

        val reversedList = fixturesForMonth.reversed()
        for (x in reversedList) {
            if (x.isBefore(time)) {
                return x
            }
        }

        val reversedYearFixtures = fixturesForYear.reversed()
        for (x in reversedYearFixtures) {
            if (x.isBefore(time)) {
                return x
            }
        }

        return time

    }

    /**
     * Snaps a picked date to a fixture. An empty list returns the date unchanged, a date at or
     * after the last fixture gives the last one, and a date at or before the first gives the first
     * one. A date in between gives the fixture on the same day if there is one, otherwise
     * findNearestDate.
     */
    private fun findSelectedDate(time: DateTime): DateTime {

        val allFixtures = fixtures.value.takeIf { it.isNotEmpty() } ?: return time

        return when {

            !time.isBefore(allFixtures.last()) -> allFixtures.last()

            time.isAfter(allFixtures.first()) -> {
                val fixturesForDay =
                    allFixtures.firstOrNull {
                        it.year == time.year && it.monthOfYear == time.monthOfYear && it.dayOfMonth() == time.dayOfMonth()
                    }
                fixturesForDay ?: findNearestDate(time)
            }

            else -> allFixtures.first()

        }

    }

    /**
     * Example: with datePosition 5 and prevClicked 2, this returns fixtures[3]; once the presses
     * exceed the position, it stays on the first fixture.
     */
    private fun getDateByPosition(): DateTime {

        val position = datePosition.value - prevClicked.value

        return if (position >= 0) {
            fixtures.value[position]
        } else {
            fixtures.value.first()
        }

    }

    /**
     * setDatePosition runs before fixtures is assigned, so the position is matched against the
     * newly loaded list. Errors are ignored and keep the old fixtures.
     */
    internal fun loadCalendarData() {
        viewModelScope.launch {
            calendarUseCase.invoke(dataUrl.value)
                .setSchedulers(rxSchedulers)
                .subscribe({
                    setDatePosition(it)
                    fixtures.value = it
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        }
    }

    /**
     * Shows LOADING and passes the current url, date, last fixture, page and event tree id to the
     * use case. Replace and Add are single shared objects, so their data holds whatever the latest
     * load of that kind returned.
     */
    private fun loadComponent(behavior: ScheduleDataBehavior, ignoreBetPromotion: Boolean = true) {
        viewModelState.value = ViewModelState.LOADING
        viewModelScope.launch {
            componentUseCase.invoke(
                actionUseCase,
                dataUrl.value,
                date.value,
                fixtures.value.lastOrNull(),
                page.value,
                eventTreeId.value,
                ignoreBetPromotion
            )
                .setSchedulers(rxSchedulers)
                .subscribe({
                    // data has to be assigned before updateItems reads it from the behavior.
                    behavior.data = it
                    updateItems(behavior)
                    viewModelState.value = ViewModelState.WAITING
                    loadLiveResults()
                }, {
                    viewModelState.value = ViewModelState.WAITING
                }, Functions.EMPTY_ACTION)
        }
    }

    /**
     * Fetches scores from liveResultsUrl. An empty result changes nothing, and errors are ignored.
     */
    internal fun loadLiveResults() {
        viewModelScope.launch {
            liveResultsUseCase.invoke(liveResultsUrl.value)
                .setSchedulers(rxSchedulers)
                .subscribe({
                    if (it.data.isNotEmpty()) {
                        updateLiveData(it.data)
                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION)
        }
    }

    /**
     * Scans the whole list for entries on the same calendar day as date. The last match sets
     * datePosition, and with no match it keeps its old value; the mapped list is discarded.
     * Example: date Mar 20 and list [Mar 3, Mar 20, May 1] give position 1.
     */
    internal fun setDatePosition(list: List<DateTime>) {
        val dateBehaviour = date.value
        list.mapIndexedNotNull { index, data ->
            val eq =
                data.year == dateBehaviour.year && data.monthOfYear == dateBehaviour.monthOfYear && data.dayOfMonth() == dateBehaviour.dayOfMonth()
            if (eq) {
                datePosition.value = index
                data
            } else null
        }
    }

    /**
     * Only resets the navigation state for a tab and loads nothing; callers start the loads
     * afterwards.
     */
    internal fun setInitValues(newDataUrl: String, newLiveResultsUrl: String, time: DateTime) {
        page.value = 1
        prevClicked.value = 0
        datePosition.value = 0
        date.value = time
        dataUrl.value = newDataUrl
        liveResultsUrl.value = newLiveResultsUrl
    }

    /**
     * Add appends to the current rows, so the pages loaded by scrolling build up below the earlier
     * ones.
     */
    internal fun updateItems(behavior: ScheduleDataBehavior) {
        activeScheduleItems.update {
            when (behavior) {
                is ScheduleDataBehavior.Replace -> {
                    behavior.data
                }

                is ScheduleDataBehavior.Add -> {
                    it + behavior.data
                }
            }
        }
    }

    /**
     * Scores are written into the existing encounter results of live days, then the rows are
     * handed on in new wrappers, so the shown list is bound again. Events without a matching
     * eventId are left as they are.
     */
    internal fun updateLiveData(data: List<NestedScheduleLiveEvent>) {
        // Only days flagged live are touched. If several live events share an id, find uses the
        // first one in data.
        activeScheduleItems.value.forEach {
            val scheduleDay = it.model
            if (scheduleDay is ScheduleDay && scheduleDay.isLive) {
                scheduleDay.scheduleItems.forEach { item ->
                    data.find { it.eventId == item.id }?.let { liveData ->
                        with(item.encounter.result) {
                            // The live "away" score is written into the encounter's guest field.
                            home = liveData.result.home.toString()
                            guest = liveData.result.away.toString()
                        }
                    }
                }
            }
        }
        activeScheduleItems.update { items ->
            items.map { ScheduleSectionViewModel().apply { model = it.model; viewType = it.viewType } }
        }
    }

    /**
     * Compares the earliest fixture with the start of the first row, or with the second row when
     * the first is not a day (for example a promotion at the top). Returns true only if that
     * fixture lies strictly earlier.
     */
    fun checkIfHasPrevEvents(): Boolean {

        val firstItem = activeScheduleItems.value.firstOrNull()?.model
        if (firstItem is ScheduleDay) {
            return fixtures.value.firstOrNull()
                ?.isBefore(DateTime(firstItem.scheduledStart.utcTimestamp)) ?: false
        } else {
            if (activeScheduleItems.value.size >= 2) {
                val secondItem =
                    activeScheduleItems.value[1].model
                if (secondItem is ScheduleDay) {
                    return fixtures.value.firstOrNull()
                        ?.isBefore(DateTime(secondItem.scheduledStart.utcTimestamp)) ?: false
                }
            }
        }
        return false
    }

    /**
     * Snaps the picked date to a fixture, updates datePosition for it, resets paging and the
     * previous-click counter, then replaces the rows.
     */
    fun loadComponentDataFromCalendarClick(selectedDate: DateTime, ignoreBetPromotion: Boolean = true) {
        date.value = findSelectedDate(selectedDate)
        setDatePosition(fixtures.value)
        page.value = 1
        prevClicked.value = 0
        loadComponent(ScheduleDataBehavior.Replace, ignoreBetPromotion)
    }

    /**
     * The counter is raised before the lookup, so the first press already moves one fixture back.
     * datePosition is not updated here, so repeated presses step further back: with position 4,
     * presses give fixtures[3], then fixtures[2], and so on.
     */
    fun loadComponentDataFromPreClick() {
        page.value = 1
        prevClicked.value = prevClicked.value + 1
        date.value = getDateByPosition()
        loadComponent(ScheduleDataBehavior.Replace)
    }

    /**
     * Requests the next page for the same date and appends it.
     */
    fun loadComponentDataFromScroll() {
        page.value += 1
        loadComponent(ScheduleDataBehavior.Add)
    }

    fun loadScheduleData(target: String) {
        viewModelState.value = ViewModelState.LOADING
        viewModelScope.launch {
            pageUseCase.invoke(target)
                .setSchedulers(rxSchedulers)
                .subscribe(
                    { obj: NestedPage ->

                        // track only while no tracking content id is set yet
                        if (tracking.contentId.isBlank()) {
                            // Tracking from the page replaces the current tracking only when
                            // present; the view is tracked with whatever tracking is then set.
                            obj.data?.tracking?.let {
                                tracking = it
                            }
                            TealiumTracker.instance.track(
                                TrackingViewItem(tracking)
                            )
                        }

                        // Groups are matched to navigation entries by position, so the title and
                        // logo come from the entry at the same index.
                        val scheduleItems = mutableListOf<ScheduleTempItem>()
                        obj.data?.content?.forEachIndexed { index, group ->
                            val mapper =
                                StickyScheduleItemMapper(actionUseCase, cmsEndpoints.webBaseUrl)
                            // A group with no first element data is mapped from an empty
                            // NestedScheduleElementData.
                            val data =
                                (group.groupElements?.firstOrNull()?.data as NestedScheduleElementData?)
                                    ?: NestedScheduleElementData()
                            val modelsResult: List<ScheduleSectionViewModel> =
                                mapper.map(data)
                            val items: List<ScheduleSectionViewModel> =
                                checkInitItemsForFutureEvent(modelsResult)
                            // Each tab gets its own flow so its active state can be observed on
                            // its own.
                            val isActive = MutableStateFlow(false)
                            val title =
                                obj.data?.navigation?.contentGroupNavigation?.get(index)?.title
                                    ?: ""
                            // The logo path is made absolute by prefixing webBaseUrl; a missing
                            // logo gives an empty string.
                            val logoUrl =
                                obj.data?.navigation?.contentGroupNavigation?.get(index)?.logo?.let {
                                    cmsEndpoints.webBaseUrl + it
                                } ?: ""
                            // This local shadows the dataUrl field; the field is only set through
                            // setInitValues below.
                            val dataUrl =
                                group.groupElements?.firstOrNull()?.dataUrl
                                    ?: ""
                            val liveResultsUrl =
                                (group.groupElements?.firstOrNull()?.data as? NestedScheduleElementData)?.liveResultsUrl
                                    ?: ""
                            scheduleItems.add(
                                ScheduleTempItem(
                                    items = items,
                                    dataUrl = dataUrl,
                                    liveResultsUrl = liveResultsUrl,
                                    title = title,
                                    logoUrl = logoUrl,
                                    isActive = isActive
                                )
                            )
                        }

                        // set active the first element
                        val firstElement = scheduleItems.firstOrNull()
                        // The first tab starts active.
                        firstElement?.isActive?.value = true
                        this@ScheduleViewModel.scheduleItems.value = scheduleItems.toList()

                        // set values active element for starting init
                        scheduleItems.firstOrNull()?.let {
                            // The start date is the first day's start in the filtered rows, or
                            // now.
                            val startDate = checkInitItemsForFirstDate(it.items)
                            setInitValues(it.dataUrl, it.liveResultsUrl, startDate)
                            this@ScheduleViewModel.activeScheduleItems.value = it.items
                        }

                        viewModelState.value = ViewModelState.WAITING

                        // Both loads read liveResultsUrl and dataUrl, so they must run after
                        // setInitValues.
                        loadLiveResults()
                        loadCalendarData()
                    },
                    { viewModelState.value = ViewModelState.WAITING }, Functions.EMPTY_ACTION
                )
        }
    }

    /**
     * All tabs are cleared and the first tab with the same title is activated. An unknown title
     * leaves every tab inactive and loads nothing.
     */
    fun scheduleCompetitionClicked(title: String) {
        scheduleItems.value.forEach { it.isActive.value = false }

        // set active the new element
        val activeElement = this@ScheduleViewModel.scheduleItems.value.firstOrNull {
            it.title == title
        }
        activeElement?.let {
            it.isActive.value = true

            // back to first page for new competition
            this@ScheduleViewModel.activeScheduleItems.value = it.items
            // Unlike the first load, the date is reset to now rather than to the first day's
            // start, and live results are not requested here.
            this@ScheduleViewModel.setInitValues(
                it.dataUrl,
                it.liveResultsUrl,
                DateTime.now()
            )
            loadCalendarData()
        }
    }

    /**
     * Tells updateItems whether loaded rows replace the list or are appended, and carries those
     * rows in data.
     */
    sealed class ScheduleDataBehavior(
        var data: List<ScheduleSectionViewModel>
    ) {
        data object Replace : ScheduleDataBehavior(emptyList())
        data object Add : ScheduleDataBehavior(emptyList())
    }

    /**
     * Holds one competition tab: its initial rows, the urls used for its loads, its navigation
     * title and logo, and its active flag.
     */
    data class ScheduleTempItem(
        val items: List<ScheduleSectionViewModel>,
        val dataUrl: String,
        val liveResultsUrl: String,
        val title: String,
        val logoUrl: String,
        var isActive: MutableStateFlow<Boolean>
    )

}
