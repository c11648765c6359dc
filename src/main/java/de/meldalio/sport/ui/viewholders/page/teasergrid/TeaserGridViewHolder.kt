/*
 * Binds one page row as a teaser grid: a swipeable pager of panels with indicator dots, optional
 * single top and bottom panels, a favorite-event lane and an EPG lane. The row is passed to bind,
 * which asks TeaserGridViewModel to build the panels and then wires the pager, panels and lanes.
 * TeaserGridListener forwards panel clicks and carousel commands back into the holder. The holder
 * shares the view model's currentIndex and the CarouselState with the pager callback, and they
 * decide when to call updateSlide. firstLoad and requestSent ensure that at most one position
 * request is sent before lane items arrive.
 */
package de.meldalio.sport.ui.viewholders.page.teasergrid

import pagemodel.PageRow
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import eventmodel.EventData
import indicator.TeaserIndicatorView
import de.meldalio.sport.databinding.ItemTeaserGridBinding
import de.meldalio.sport.ui.fragments.eventpage.EventPageListener
import de.meldalio.sport.ui.listeners.IOnTargetClickListener
import de.meldalio.sport.ui.listeners.PageFragmentListener
import de.meldalio.sport.ui.listeners.TeaserGridViewHolderListener
import viewmodel.TeaserGridViewModel
import viewmodel.TeaserGridViewModel.Container
import viewmodel.TeaserGridViewModel.Favorite
import carousel.CarouselState
import teaser.TeaserPanelData
import pagetype.PageType
import pager.TeaserPagerAdapter
import favorites.FavoriteEventAdapter
import viewholder.PageViewHolder
import favoritemodel.FavoriteEvent

class TeaserGridViewHolder(itemView: View, val favoriteEnabled: Boolean, val eventPageListener: EventPageListener?, val pageFragmentListener: PageFragmentListener?) : PageViewHolder<PageRow>(itemView) {

    /**
     * Set when loadPosition has been requested and cleared when a non-reload row arrives without
     * lane items, so the same position is not requested twice.
     */
    private var requestSent = false
    /**
     * Holds the view model's index from when a drag starts; the settling branch compares against
     * it to detect a drag that did not change the page.
     */
    private var currentPosition: Int
    private var firstLoad: Boolean
    private var teaserPagerAdapter: TeaserPagerAdapter
    private val teaserGridListener: TeaserGridViewHolderListener
    private val carouselState: CarouselState
    private val viewModel: TeaserGridViewModel
    private val teaserGridBinding: ItemTeaserGridBinding
    private val panelViewPager: ViewPager2
    private val targetClickListener: IOnTargetClickListener
    private var favoriteAdapter: FavoriteEventAdapter? = null

    data class TeaserGridRequest(val position: Int, val dataUrl: String?, val type: PageType?, val isEpgRequest: Boolean)

    /**
     * Holds a reference to the holder so that panel views can open events and drive the carousel
     * through the holder's private state.
     */
    private class TeaserGridListener(val holder: TeaserGridViewHolder) : TeaserGridViewHolderListener {
        override fun openEvent(eventData: EventData?, timerActive: Boolean) {
            // Nothing happens for a null event, including the optional timer restart.
            holder.targetClickListener.takeIf { eventData != null }?.let {
                it.onTargetClicked(eventData, false, false, false)

                if (timerActive) {
                    startTimer()
                }
            }
        }

        override fun slidePanel(direction: Int) {
            // Swiping is locked until the pager reports SCROLL_STATE_IDLE, where the page-change
            // callback turns it back on. With currentIndex 3 and direction -1, the request posted
            // is Pair(2, true).
            holder.panelViewPager.isUserInputEnabled = false
            holder.viewModel.apply {
                pageRequests.post(Pair(currentIndex + direction, true))
            }
        }

        override fun startTimer() {
            // Restarts the slide only while the pager is at rest. It passes slideWidth -
            // slideOffset, the same width used when resuming after a settle or a sync.
            if (holder.panelViewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                holder.viewModel.apply {
                    updateSlide(currentIndex, holder.teaserPagerAdapter.items.size, slideWidth - slideOffset)
                }
            }
        }

        override fun stopTimer() {
            holder.carouselState.stop()
        }
    }

    /**
     * Returns a new listener on each call; init stores the one instance that the adapter and both
     * single panels share.
     */
    fun getTeaserGridListener(): TeaserGridViewHolderListener {
        return TeaserGridListener(this)
    }


    init {
        currentPosition = 1
        firstLoad = true
        teaserGridListener = getTeaserGridListener()
        teaserPagerAdapter = TeaserPagerAdapter(teaserGridListener)
        carouselState = CarouselState(0)
        viewModel = TeaserGridViewModel(carouselState, pageFragmentListener)
        // Both casts throw ClassCastException if the layout binding is not ItemTeaserGridBinding,
        // or if the hosting context does not implement IOnTargetClickListener.
        teaserGridBinding = binding as ItemTeaserGridBinding
        teaserGridBinding.viewModel = viewModel
        panelViewPager = teaserGridBinding.panelViewPager
        targetClickListener = itemView.context as IOnTargetClickListener
    }

    /**
     * A full build happens only for a non-reload row with items. A reload row with a dataUrl
     * triggers loadData instead, and any other row hides the page content. A null row hides both
     * the content and the EPG lane.
     */
    override fun bind(item: PageRow?) {
        item?.let { result ->
            if ((result.items.isNotEmpty()) && !result.isReload) {
                pageFragmentListener?.hideLoadingAnimation()
                viewModel.setItemCount(result.items.size)
                viewModel.setVisible(Container.PERSONAL_FAVORITE_CONTAINER, result.favoriteEvent != null)
                viewModel.setVisible(Container.EPG_CONTAINER, result.hasEpg)
                viewModel.setPageContentVisible(true)
                // Writes each teaser's list position into the teaser before the panels are built
                // from the row.
                result.items.forEachIndexed { index, pageTeaser ->
                    pageTeaser.index = index
                }
                // The result is read as a triple: pager panels, then the optional top panel, then
                // the optional bottom panel.
                val panels = viewModel.buildPanels(result)
                addPageChangeCallback()
                bindTeaserLane(itemView)
                bindPagerItems(panels.first)
                setupPanels(panels.first)
                bindTopPanel(panels.second)
                bindBottomPanel(panels.third)
                setFavoriteEventLane(result.favoriteEvent)
            } else if (result.dataUrl != null && result.isReload) {
                viewModel.loadData(result.type, result.dataUrl, layoutPosition, false)
                viewModel.setVisible(Container.EPG_CONTAINER, result.hasEpg)
                viewModel.setPageContentVisible(true)
            } else {
                viewModel.setVisible(Container.EPG_CONTAINER, result.hasEpg)
                viewModel.setPageContentVisible(false)
            }

            // Fetches the selected position only once: on the first non-reload EPG row with no
            // lane items and a non-zero selectedIndex. Once lane items arrive, they are pushed to
            // the view model instead.
            if (firstLoad && result.laneItems.isEmpty() && result.selectedIndex != 0 && !requestSent && result.hasEpg && !result.isReload) {
                firstLoad = false
                requestSent = true
                viewModel.loadPosition(result.type, result.selectedIndex, layoutPosition)
            } else if (result.laneItems.isNotEmpty()) {
                firstLoad = false
                viewModel.setLaneItems(result.laneItems)
            } else if (!result.isReload) {
                firstLoad = false
                requestSent = false
                viewModel.setVisible(Container.EPG_CONTAINER, false)
            }
        } ?: kotlin.run {
            viewModel.setVisible(Container.EPG_CONTAINER, false)
            viewModel.setPageContentVisible(false)
        }
        super.bind(item)
    }


    /**
     * Indicators are added only while the container is empty, one view per panel, so rebinding
     * does not duplicate them. With a single panel, the slide is not started and swiping stays
     * off.
     */
    fun setupPanels(teaserPanels: List<TeaserPanelData>
    ) {
        if (teaserPanels.size > 1) {
            if (teaserGridBinding.panelIndicatorContainer.childCount == 0) {
                teaserPanels.forEach { _ ->
                    teaserGridBinding.panelIndicatorContainer.addView(TeaserIndicatorView(teaserGridBinding.root.context, viewModel.slideWidth.toInt()))
                }
            }
            viewModel.apply {
                // Starts from index 0 with the full slideWidth, unlike the resume paths, which
                // subtract slideOffset.
                updateSlide(0, teaserPagerAdapter.items.size, slideWidth)
            }
            this.panelViewPager.isUserInputEnabled = true;
        } else {
            this.panelViewPager.isUserInputEnabled = false;
        }
    }


    fun bindTeaserLane(itemView: View) {
        teaserGridBinding.teaserLaneList.apply {
            adapter = viewModel.indicatorAdapter
            layoutManager = LinearLayoutManager(
                itemView.context, LinearLayoutManager.HORIZONTAL, false
            )
        }
    }


    fun addPageChangeCallback() {
        panelViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        carouselState.stop()
                        currentPosition = viewModel.currentIndex
                    }

                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        // If settling ends on the index that was captured at drag start, the slide
                        // restarts from there. currentPosition is then moved off that index so the
                        // check does not match again.
                        if (currentPosition == viewModel.currentIndex) {
                            currentPosition = 10
                            viewModel.apply {
                                updateSlide(currentIndex, teaserPagerAdapter.items.size, slideWidth - slideOffset)
                            }
                        }
                    }

                    ViewPager2.SCROLL_STATE_IDLE -> {
                        panelViewPager.isUserInputEnabled = true
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                viewModel.currentIndex = position

                viewModel.apply {
                    // Wraps the pager position onto the panel list; for example, position 6 with 4
                    // panels selects panel 2.
                    onPageChanged(position % teaserPagerAdapter.items.size, teaserGridBinding.panelIndicatorContainer.childCount, teaserPagerAdapter.items.size)
                }
            }
        })
    }

    /**
     * The adapter is created lazily on first use. The call then repeats itself so the branch for
     * an existing adapter fills in the item and shows the container.
     */
    fun setFavoriteEventLane(favoriteEvent: FavoriteEvent?) {
        favoriteEvent?.run {
            favoriteAdapter?.run {
                setItems(listOf(favoriteEvent))
                viewModel.setVisible(Container.PERSONAL_FAVORITE_CONTAINER, true)
                viewModel.setVisible(Favorite.PERSONAL_FAVORITE, false)
            } ?: kotlin.run {
                favoriteAdapter = FavoriteEventAdapter(true, favoriteEnabled, eventPageListener, pageFragmentListener)
                favoriteAdapter?.let {
                    teaserGridBinding.favoriteEventList.adapter = it
                    // The lane's layout manager refuses horizontal scrolling, so the single
                    // favorite cannot be swiped.
                    teaserGridBinding.favoriteEventList.layoutManager = object : LinearLayoutManager(itemView.context, HORIZONTAL, false) {
                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }
                    }
                    setFavoriteEventLane(favoriteEvent)
                }
            }
        } ?: run {
            viewModel.setVisible(Container.PERSONAL_FAVORITE_CONTAINER, false)
            viewModel.setVisible(Favorite.PERSONAL_FAVORITE, false)
        }
    }


    fun bindPagerItems(lanes: List<TeaserPanelData>) {
        panelViewPager.apply {
            adapter = teaserPagerAdapter
            // Keeps one page on each side of the current page attached.
            offscreenPageLimit = 1
            teaserPagerAdapter.setItems(lanes)
        }
        // Requests page 0 with false, unlike slidePanel, which posts true.
        viewModel.pageRequests.post(Pair(0, false))
    }

    /**
     * Without a top panel, only its container is hidden; the panel view keeps whatever it last
     * showed.
     */
    fun bindTopPanel(topPanel: TeaserPanelData?
    ) {
        topPanel?.let {
            teaserGridBinding.singlePanelTop.apply {
                setTeaserGridViewHolderListener(teaserGridListener)
                setData(it)
            }
        } ?: run {
            viewModel.setVisible(Container.SINGLE_PANEL_TOP, false)
        }
    }

    fun bindBottomPanel(bottomPanel: TeaserPanelData?
    ) {
        bottomPanel?.let {
            teaserGridBinding.singlePanelBottom.apply {
                setTeaserGridViewHolderListener(teaserGridListener)
                setData(it)
            }
        } ?: run {
            viewModel.setVisible(Container.SINGLE_PANEL_BOTTOM, false)
        }
    }


    /**
     * Resumes the slide only when the carousel state reports 0, the value it was constructed with
     * in init.
     */
    fun syncPagerPosition() {
        if (carouselState.currentState() == 0) {
            viewModel.apply {
                updateSlide(currentIndex, teaserPagerAdapter.items.size, slideWidth - slideOffset)
            }
        }
    }

    /**
     * Has the same effect as the listener's stopTimer, for callers outside the panels.
     */
    fun cancelTimer() {
        carouselState.stop()
    }


}
