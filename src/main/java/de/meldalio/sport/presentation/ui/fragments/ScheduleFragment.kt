/*
 * Shows a schedule list with a calendar picker, driven by ScheduleViewModel. Loading starts on
 * attach. The view then hosts two Compose screens and a RecyclerView with a sticky-header adapter.
 * Once the view exists, four collectors run side by side. Schedule rows fill the adapter and fade
 * the list in, while fixtures fill the calendar and enable its buttons. The selected date is
 * mirrored into the calendar, and user actions from actionFlow open the calendar, reload for a
 * picked date or load earlier events. Reaching the bottom of the list asks the view model for more
 * rows.
 */
package de.meldalio.sport.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.databinding.FragmentScheduleBinding
import de.meldalio.sport.domain.action.CalendarClicked
import de.meldalio.sport.domain.action.CalendarDayClicked
import de.meldalio.sport.domain.action.ICalendarAction
import de.meldalio.sport.domain.action.IFilterAction
import de.meldalio.sport.domain.action.LoadPrevEventsClicked
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.mvp.viewmodels.ScheduleSectionViewModel
import de.meldalio.sport.presentation.ui.compose.schedule.ScheduleCompetitionSelectionScreen
import de.meldalio.sport.presentation.ui.compose.schedule.ScheduleNavigationScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.ui.fragments.helper.CalendarHelper
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.page.ScheduleViewModel
import de.meldalio.sport.ui.adapters.ScheduleStickyHeaderRecyclerViewAdapter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class ScheduleFragment : TKSBaseFragment<ScheduleViewModel, FragmentScheduleBinding>() {
    /**
     * Lazy, so one adapter instance lives for the whole fragment and is reattached to each newly
     * created RecyclerView.
     */
    private val stickyAdapter by lazy {
        ScheduleStickyHeaderRecyclerViewAdapter(viewModel.actionUseCase)
    }

    /**
     * Lazy because requireContext throws while detached; the first access happens in a collector
     * or on a calendar click, both after attach.
     */
    private val calendarHelper: CalendarHelper by lazy {
        CalendarHelper(requireContext(), viewModel.actionUseCase)
    }

    private val target by lazy {
        // Falls back to a fixed default path when the fragment was created without the
        // extra_target argument.
        arguments?.getString("extra_target") ?: "/page/28"
    }

    override fun getFragmentViewBinding(): FragmentScheduleBinding =
        FragmentScheduleBinding.inflate(layoutInflater)

    override fun viewModelClass(): Class<ScheduleViewModel> {
        return ScheduleViewModel::class.java
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The load is started before onViewCreated, so it is already running when the collectors
        // begin.
        viewModel.loadScheduleData(target)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding.scheduleCompetitionList.setContent {
            ScheduleCompetitionSelectionScreen(vm = viewModel)
        }

        binding.scheduleNavigation.setContent {
            ScheduleNavigationScreen(vm = viewModel)
        }

        binding.recyclerView.adapter = stickyAdapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context)
        // Each new view gets its own listener; the old view is dropped together with its listener.
        binding.recyclerView.addOnScrollListener(LoadMoreScrollListener())
        return binding.root
    }

    inner class LoadMoreScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Four conditions must all hold: the list cannot scroll further down, the scroll is
            // not upward, rows exist, and the last row is not the coming-soon marker that ends the
            // schedule. Because dy may be 0, the zero-delta callback RecyclerView sends after a
            // layout change also counts. A short list that never scrolls can therefore still
            // request more.
            if (!recyclerView.canScrollVertically(1) && dy >= 0
                && stickyAdapter.itemCount > 0 && stickyAdapter.getRows().last().viewType != ScheduleSectionViewModel.ScheduleSectionItemViewType.FUTURE_SCHEDULE_COMING_SOON
            ) {
                viewModel.loadComponentDataFromScroll()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps the collectors alive while the view is stopped but present; they are
            // cancelled when the view is destroyed and restarted for a new view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectData() }
                launch { collectCalendarData() }
                launch { viewModel.date.collect { calendarHelper.setSelectedDate(it) } }
                launch { collectUserCalendarSelection() }
            }
        }
    }

    private suspend fun collectCalendarData() {
        viewModel.fixtures.collect { fixtureItems ->
            if (fixtureItems.isNotEmpty()) {
                calendarHelper.onBind(fixtureItems)
                // The previous-events button is disabled exactly when the view model reports no
                // earlier events.
                viewModel.preButton.isDisabled.update { !viewModel.checkIfHasPrevEvents() }
                viewModel.calendarButton.isDisabled.update { false }
            }
        }
    }

    private suspend fun collectData() {
        viewModel.activeScheduleItems.collect { scheduleList ->
            if (scheduleList.isNotEmpty()) {
                stickyAdapter.setRows(scheduleList)
                // Arriving rows close any open bottom sheet, such as the calendar sheet opened on
                // CalendarClicked.
                context?.getMainActivity()?.bottomSheetHelper?.closeOpenedBottomSheet()
                onFadeItemsIn()
            }
            // Evaluated for empty lists too, so the button state follows every emission.
            viewModel.preButton.isDisabled.update { !viewModel.checkIfHasPrevEvents() }
        }
    }

    private suspend fun collectUserCalendarSelection() {
        actionFlow.actionPerformed.collect { action ->
            when (action) {
                is ICalendarAction -> {
                    when (action) {
                        is CalendarClicked -> {
                            // Bottom view sheet only shown if not disabled
                            if (!viewModel.calendarButton.isDisabled.value) {
                                // The sheet height is 30% of the screen height: a 2400 px tall
                                // display gives 720 px.
                                context?.getMainActivity()?.bottomSheetHelper?.showCalenderView(
                                    calendarHelper.calendarParentView,
                                    (resources.displayMetrics.heightPixels * 0.3).toInt()
                                )
                            }
                        }

                        is CalendarDayClicked -> {
                            // Only load if another date was picked and the viewmodel is waiting
                            if (viewModel.date.value != action.date && viewModel.viewModelState.value == ViewModelState.WAITING) {
                                TealiumTracker.getInstance()
                                    .track(TrackingDynamicEvent.CalendarSelection(action.date,),
                                        TrackingStaticEvent.CLICK_CLOSE_CALENDAR)
                                // Fades the current rows out before loading; collectData fades
                                // them back in once a non-empty list arrives.
                                onFadeItemsOut()
                                viewModel.loadComponentDataFromCalendarClick(
                                    selectedDate = action.date,
                                )
                            }
                        }
                    }
                }

                is IFilterAction -> {
                    when (action) {
                        is LoadPrevEventsClicked -> {
                            // No check on the button state is made here.
                            viewModel.loadComponentDataFromPreClick()
                        }
                    }
                }
            }
        }
    }

    override fun requestFocusFromKeyboardNavigation(focusFromPrevious: Boolean) {
    }

    override fun onRefresh() {
        // A refresh always reloads from the current date, not the selected one.
        viewModel.loadComponentDataFromCalendarClick(DateTime.now())
        // super runs after the reload has been queued.
        super.onRefresh()
    }

    private fun onFadeItemsIn() {
        setTransition(binding.motionLayout, R.id.transition_item_visibility)
    }

    private fun onFadeItemsOut() {
        setTransition(binding.motionLayout, R.id.transition_item_visibility, false)
    }
}
