/*
 * Shows a favorite team's page as a vertical list of page rows that a FavoriteTeamPagePresenter
 * loads and pushes back through the PageView callbacks. The fragment hands row data to
 * FavoriteTeamPageAdapter, asks the presenter for lazily loaded rows, and reports event-lane
 * positions and tracking data back to callers. Fragment arguments supply the page title and a
 * favorite id that is removed from any favorites list before display. The first non-null tracking
 * data is stored and sent once as an added view layer.
 */
package de.meldalio.sport.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.meldalio.basketball.R
import de.meldalio.remoteconfig.LaolaApp
import de.meldalio.sport.backend.cms.model.contentgroupelements.EventLaneDef
import de.meldalio.sport.backend.cms.model.contentgroupelements.FavoriteListContent
import de.meldalio.sport.backend.cms.model.subobjects.TrackingData
import de.meldalio.sport.backend.cms.model.types.ContentType
import de.meldalio.sport.backend.tealium.Tealium
import de.meldalio.sport.backend.tealium.ViewLayer
import de.meldalio.sport.backend.tealium.items.ViewLayerItem
import de.meldalio.sport.databinding.FavoriteTeamPageBinding
import de.meldalio.sport.mvp.presenter.FavoriteTeamPagePresenter
import de.meldalio.sport.mvp.presenter.PagePresenter
import de.meldalio.sport.mvp.viewmodels.InfoOverlayViewModel
import de.meldalio.sport.mvp.viewmodels.PageRowViewModel
import de.meldalio.sport.mvp.views.PageView
import de.meldalio.sport.ui.adapters.recyclerview.FavoriteTeamPageAdapter
import de.meldalio.sport.ui.fragments._base.TKSToolbarFragment
import de.meldalio.sport.ui.listeners.IFavoriteTeamPageListener

class FavoriteTeamPageFragment : TKSToolbarFragment(), PageView, IFavoriteTeamPageListener {

    lateinit var binding: FavoriteTeamPageBinding

    /**
     * Built at field initialization, so the same adapter instance is reused if the view is
     * recreated; the fragment passes itself as the adapter's listener.
     */
    private val adapter = FavoriteTeamPageAdapter(false, false, null, null, this)

    private val pagePresenter: FavoriteTeamPagePresenter = FavoriteTeamPagePresenter(this)

    /**
     * Holds the first non-null tracking data received; later values are ignored by
     * trackingDataLoaded.
     */
    private var tracking: TrackingData? = null


    // region life cycle
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FavoriteTeamPageBinding.inflate(inflater)
        binding.swipeRefreshLayout.setDistanceToTriggerSync(DISTANCE_TO_REFRESH)
        // The page-level toolbar is only set up when the fragment was given arguments.
        if (arguments != null) {
            initToolbar(ToolbarLevel.PAGE_LEVEL, binding.toolbarContainer)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.recyclerView.itemViewCacheSize = 20
        binding.recyclerView.adapter = adapter

        // Rebind the last row when the list has been scrolled to its end and its bottom padding is not applied yet
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list is at its bottom, and dy >= 0
                // restricts this to downward or zero scroll deltas.
                if (!recyclerView.canScrollVertically(1) && dy >= 0) {
                    // A null holder means the last row is not laid out, so nothing is rebound.
                    val holder = recyclerView.findViewHolderForAdapterPosition(adapter.itemCount - 1)
                    val viewHolder = holder
                    if (viewHolder != null) {
                        // A bottom padding already equal to LIST_VIEW_HEIGHT means the last row is
                        // in its final state, so rebinding is skipped and the listener does not
                        // loop on every scroll event.
                        if (viewHolder.itemView.paddingBottom == LIST_VIEW_HEIGHT)
                            return
                        else {
                            adapter.notifyItemChanged(adapter.itemCount - 1)
                        }
                    }
                }
            }
        })
        return binding.root
    }
    //endregion

    override fun getFragmentLayout(): Int = R.layout.fragment_personal_favorite_team_page

    override fun onRequestLazyLoadingData(
        position: Int,
        dataUrl: String?,
        type: ContentType?,
        isTeaserEpgRequest: Boolean
    ) {
        // Requests without a URL or content type are dropped silently.
        if (!dataUrl.isNullOrEmpty() && type != null) {
            pagePresenter.loadLazyData(
                position,
                dataUrl,
                type,
                this.applicationContext as LaolaApp,isTeaserEpgRequest
            )
        }
    }

    override fun returnPresenterImpl(): PagePresenter = pagePresenter

    /**
     * Falls back to an empty title when the argument is missing.
     */
    override fun setManualTitle(): String = arguments?.getString("extra_favorite_name") ?: ""

    override fun onInfoOverlayLoaded(infoOverlayViewModel: InfoOverlayViewModel?) {

    }

    override fun dataError() {

    }

    fun getAdapter(): FavoriteTeamPageAdapter {
        return adapter
    }

    fun getDataInAdapter(): List<PageRowViewModel> {
        // Returns an empty list when the adapter has no items yet, so callers need not check for
        // null.
        return adapter.currentItems() ?: ArrayList()
    }

    fun notifyItemChangedInAdapter(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /**
     * Only the first FavoriteListContent row is filtered. Its favorites list is changed in place
     * before submitList, removing every entry whose id equals the "extra_favorite_id" argument,
     * unless that id is -1.
     */
    override fun dataLoaded(pageRowViewModels: List<PageRowViewModel>, isLazyLoading: Boolean) {
        val favoriteListViewModel = pageRowViewModels.find {
            it.content is FavoriteListContent
        }
        (favoriteListViewModel?.content as? FavoriteListContent)?.let { favoriteListDef ->
            arguments?.getInt("extra_favorite_id")?.let {
                if (it != -1) {
                    favoriteListDef.favorites.removeIf { favViewModel ->
                        favViewModel.id == it
                    }
                }
            }
        }
        adapter.submitList(pageRowViewModels)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    /**
     * Returns the 1-based index of the matching lane among event-lane rows only, plus its lane
     * name; content is matched with ==, that is equals.
     */
    override fun getPositionForLaneViewHolder(eventLaneDef: EventLaneDef): Pair<Int, String> {
        var rowCountForEventlane = 0
        adapter.currentItems()?.forEachIndexed { index, pageRowViewModel ->
            if (pageRowViewModel.rowType == PageRowViewModel.RowType.EVENTLANE) {
                // Example: if rows are header, lane A, teaser, lane B, then a match on lane B
                // returns 2, not its adapter index 3.
                rowCountForEventlane++
                if (pageRowViewModel.content == eventLaneDef) {
                    return Pair(
                        rowCountForEventlane,
                        adapter.currentItems()?.get(index)?.takeIf {
                            it.rowType == PageRowViewModel.RowType.EVENTLANE
                        }?.let { rowViewModel ->
                            (rowViewModel.content as EventLaneDef).laneName
                        } ?: ""
                    )
                }
            }
        }
        // 9999 marks a lane that is not in the current list.
        return Pair(9999, "")
    }

    override fun getTracking(): TrackingData? = tracking

    override fun trackingDataLoaded(tracking: TrackingData?) {
        // A null argument leaves the field null, so a later call can still set it and trigger
        // tracking.
        if (this.tracking == null) {
            this.tracking = tracking
            track()
        }
    }

    override fun track() {
        // Does nothing until tracking data has arrived.
        tracking?.let {
            Tealium.instance().send(ViewLayerItem(it, ViewLayer.Type.ADDED_VIEW_LAYER))
        }
    }

    companion object {
        private const val DISTANCE_TO_REFRESH = 30
        /**
         * Compared directly with the last row's paddingBottom, which is measured in pixels.
         */
        private const val LIST_VIEW_HEIGHT = 250
    }

}
