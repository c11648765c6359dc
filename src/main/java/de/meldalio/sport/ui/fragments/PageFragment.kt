/*
 * Shows a page as a vertical RecyclerView of page rows that PagePresenter supplies, with
 * pull-to-refresh, an info overlay and a lazy-loading indicator. The presenter calls back into
 * dataLoaded and setTeaserGridAndEpgRequest. The fragment stores the teaser grid requests and runs
 * two periodic RxTimers in compositeDisposable. The timers re-request lazy data through the
 * presenter and share the refreshingTeaserGridFinished gate. A timer sets the gate to false when
 * it fires a request, and notifyItemChangedInAdapter sets it back to true. The timers are cleared
 * on refresh, pause and destroy, and start again only through setTeaserGridAndEpgRequest.
 */
package de.meldalio.sport.ui.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.meldalio.basketball.R
import de.meldalio.remoteconfig.LaolaApp
import de.meldalio.sport.backend.appconfig.AppConfig
import de.meldalio.sport.backend.cms.model.contentgroupelements.EventLaneDef
import de.meldalio.sport.backend.cms.model.contentgroupelements.TeaserGridContent
import de.meldalio.sport.backend.cms.model.subobjects.Tracking
import de.meldalio.sport.backend.cms.model.types.ContentType
import de.meldalio.sport.backend.cms.model.types.EventStatus
import de.meldalio.sport.backend.tealium.Tealium
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingItem
import de.meldalio.sport.backend.tealium.items.d.PageNameItem
import de.meldalio.sport.databinding.FragmentPageBinding
import de.meldalio.sport.findActivity
import de.meldalio.sport.mvp.presenter.BasePresenter
import de.meldalio.sport.mvp.presenter.PagePresenter
import de.meldalio.sport.mvp.viewmodels.InfoOverlayViewModel
import de.meldalio.sport.mvp.viewmodels.PageRowViewModel
import de.meldalio.sport.mvp.views.PageView
import de.meldalio.sport.ui.adapters.recyclerview.PageAdapter
import de.meldalio.sport.ui.fragments._base.TKSBaseFragment
import de.meldalio.sport.ui.listeners.IRxTimerHelper
import de.meldalio.sport.ui.listeners.PageFragmentListener
import de.meldalio.sport.ui.login.LoginManager
import de.meldalio.sport.ui.observers.IInfoOverlayObservable
import de.meldalio.sport.ui.observers.IOnPersonalFavoriteChangedObserver
import de.meldalio.sport.ui.util.InfoOverlayBindingHelper
import de.meldalio.sport.ui.util.RxTimer
import de.meldalio.sport.ui.viewholders.page.PageRowViewHolder
import de.meldalio.sport.ui.viewholders.page.teasergrid.TeaserGridViewHolder
import de.meldalio.sport.ui.viewholders.page.teasergrid.TeaserGridViewHolder.TeaserGridRequest
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList

/**
 * Acts as the presenter's PageView, as an observer of personal favorite changes, and as the
 * listener through which the adapter asks for lazy data.
 */
class PageFragment : TKSBaseFragment(),
  PageView,
  IOnPersonalFavoriteChangedObserver,
  PageFragmentListener {

  /**
   * Stays null until the first setTeaserGridAndEpgRequest call. Later requests are appended
   * through a MutableList cast, so they are added only if the stored list is mutable at runtime.
   */
  var teaserGridRequests: List<TeaserGridRequest>? = null

  private var tracking: Tracking? = null
  lateinit var binding: FragmentPageBinding
  val compositeDisposable = CompositeDisposable()
  /**
   * Created once with the fragment and attached again to the RecyclerView each time onCreateView
   * builds a new binding.
   */
  val adapter = PageAdapter(false, false, null, this@PageFragment, null)
  /**
   * Shared by both timers. Once a request fires, this flag is false and every later tick skips all
   * requests until notifyItemChangedInAdapter sets it back to true, so at most one lazy request is
   * outstanding at a time.
   */
  var refreshingTeaserGridFinished = true

  /**
   * Read only when startRefreshTeaserGrid schedules its timer, so a change takes effect only after
   * the timers are restarted.
   */
  var hasTeaserGridLiveElement = false
  lateinit var loadingAnimation: Animation
  var infoOverlayObservable: IInfoOverlayObservable? = null
  var infoOverlayBindingHelper: InfoOverlayBindingHelper? = null

  /**
   * Captures the activity as the overlay observable before onCreateView builds the
   * InfoOverlayBindingHelper that needs it.
   */
  override fun onAttach(context: Context) {
    if (context is IInfoOverlayObservable) {
      infoOverlayObservable = context
    }

    context.findActivity()?.attachIOnPersonalFavoriteChangedObserver(this@PageFragment)
    super.onAttach(context)
  }

  /**
   * The tracking value is stored and sent only while none is stored yet, so repeated loads do not
   * send the page view again. If a null is passed, a later call can still set a value.
   */
  override fun trackingDataLoaded(tracking: Tracking?) {
    if (this@PageFragment.tracking == null) {
      this@PageFragment.tracking = tracking
      track()
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)

    // The binding must exist before the overlay helper and the RecyclerView are set up. The
    // loading animation must be loaded before its listener is attached, because loadingAnimation
    // is lateinit.
    binding = FragmentPageBinding.inflate(inflater)
    binding.swipeRefreshLayout.setDistanceToTriggerSync(30)
    setInfoOverlayBindingHelper()
    setUpRecyclerView()
    setLoadingAnimation()
    setLoadingAnimationListener()
    return binding.root
  }

  fun setInfoOverlayBindingHelper() {
    infoOverlayBindingHelper =
      InfoOverlayBindingHelper(
        binding.infoOverlay,
        binding.infoOverlayContainer,
        infoOverlayObservable
      )
  }

  fun setLoadingAnimation() {
    loadingAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.loading_anim)
  }

  override fun returnPresenterImpl(): BasePresenter {
    return pagePresenter
  }

  /**
   * Mirrors onAttach: it releases the overlay helper and unregisters this fragment as a favorite
   * observer.
   */
  override fun onDetach() {
    infoOverlayBindingHelper?.release()
    context?.findActivity()?.detachIOnPersonalFavoriteChangedObserver(this)
    super.onDetach()
  }

  override fun onDestroy() {
    // Disposes any running refresh timers so they do not call back into a destroyed fragment.
    compositeDisposable.clear()
    super.onDestroy()
  }

  override fun dataLoaded(
    pageRowViewModels: List<PageRowViewModel>,
    isLazyLoading: Boolean
  ) {
    // Computed before the rows are set, so the next startRefreshTeaserGrid picks its interval from
    // the current data.
    hasTeaserGridLiveElement = checkTeaserGridForLiveElement(pageRowViewModels)

    if (isLazyLoading) {
      binding.loadingIndicator.visibility = View.VISIBLE
      binding.loadingIndicator.startAnimation(loadingAnimation)
    }
    // When the adapter already holds rows, the indicator shown just above is hidden again. It
    // stays visible only while the adapter is still empty.
    if (adapter.items.size > 0) {
      hideLoadingAnimation()
    }
    // Example: two STANDINGS rows turn the standings flag on. With only one row the flag is left
    // as it was, and nothing here resets it to false.
    var standingCount = 0
    pageRowViewModels.forEach {
      if (it.type === PageRowViewModel.Type.STANDINGS) {
        standingCount++
      }
    }
    if (standingCount >= 2) {
      adapter.setShowStandings(true)
    }
    adapter.items = pageRowViewModels
  }

  /**
   * Returns true on the first LIVE event found in any TeaserGridContent row. Rows with other
   * content fail the safe cast and are skipped.
   */
  private fun checkTeaserGridForLiveElement(list: List<PageRowViewModel>): Boolean {
    for (viewModel in list) {
      val teaserGridContent = viewModel.content as? TeaserGridContent
      teaserGridContent?.teaserGridItems?.run {
        for (teaserGridItem in this) {
          val event = teaserGridItem.event
          if (event != null && event.status === EventStatus.LIVE) {
            return true
          }
        }
      }
    }
    return false
  }

  override fun dataError() {
  }

  override fun refresh() {
    // Stops both timers. They run again only when the presenter calls setTeaserGridAndEpgRequest.
    compositeDisposable.clear()
    // Reset recycled view pool
    binding.recyclerView.setItemViewCacheSize(Int.MIN_VALUE)
    // Emptying the pool means rows are created fresh after the reload instead of being reused from
    // before the refresh.
    binding.recyclerView.recycledViewPool.clear()
    binding.recyclerView.setItemViewCacheSize(20)
    super.refresh()
  }

  /**
   * Merges the incoming requests into the stored ones. Example: stored [A] with incoming [A, B]
   * appends B, clears the timers, and then restarts both. Incoming [A] alone adds nothing, so the
   * timers restart only if they were already cleared, for example by refresh or onPause.
   */
  override fun setTeaserGridAndEpgRequest(teaserGridRequests: List<TeaserGridRequest>) {
    if (this.teaserGridRequests != null) {
      for (index in teaserGridRequests.indices) {
        val request = teaserGridRequests[index]
        if (!this.teaserGridRequests!!.contains(request)) {
          teaserGridRequests.let {
            (this.teaserGridRequests as? MutableList)?.add(
              request
            )
            // Clear all subscriptions to prevent duplicates and allow only one subscription.
            compositeDisposable.clear()
          }
        }
      }
      // Restarts the timers only when none are running, which avoids scheduling duplicate timers.
      if (compositeDisposable.size() == 0) {
        startRefreshTeaserGrid()
        startRefreshEpg()
      }
    } else {
      // On the first call the given list itself is stored.
      this.teaserGridRequests = teaserGridRequests

      // Clear all subscriptions to prevent duplicates and allow only one subscription.
      compositeDisposable.clear()
      startRefreshTeaserGrid()
      startRefreshEpg()
    }
  }

  override fun onInfoOverlayLoaded(infoOverlayViewModel: InfoOverlayViewModel?) {
    infoOverlayBindingHelper?.bind(infoOverlayViewModel)
  }

  override fun onRequestLazyLoadingData(
    position: Int,
    dataUrl: String?,
    type: ContentType?,
    isTeaserEpgRequest: Boolean
  ) {
    // Ignores requests that have a null or empty URL or a null type. The cast below throws if the
    // application context is not a LaolaApp.
    if (!dataUrl.isNullOrEmpty() && type != null) {
      pagePresenter.loadLazyData(
        position,
        dataUrl,
        type,
        applicationContext as LaolaApp,
        isTeaserEpgRequest
      )
    }
  }

  /**
   * Built during field initialization with this fragment as its view, and handed to the base class
   * through returnPresenterImpl.
   */
  val pagePresenter: PagePresenter =
    PagePresenter(this@PageFragment)

  override fun getFragmentLayout(): Int {
    return R.layout.fragment_page
  }

  override fun getTracking(): Tracking? {
    return tracking
  }

  /**
   * Nothing is sent while tracking is null. Only the page named "home" also sends a PageNameItem
   * with its tracking item.
   */
  override fun track() {
    tracking?.let { trackingInfo ->
      if ("home" == trackingInfo.pageName) {
        TealiumTracker.tracker().track(
          PageNameItem(trackingInfo.pageName),
          TrackingItem(trackingInfo, Tealium.Layer.TAB_VIEW_LAYER)
        )
      } else {
        TealiumTracker.tracker().track(
          TrackingItem(trackingInfo, Tealium.Layer.TAB_VIEW_LAYER)
        )
      }
    }
  }

  /**
   * Both intervals are read once, when the fragment instance is constructed.
   */
  private val defaultEpgInterval = AppConfig.epgInterval()
  private val defaultTeaserGridInterval = AppConfig.teaserGridInterval()

  private fun startRefreshEpg() {
    // The initial delay of 0 makes the first tick fire at once. This timer fires only requests
    // marked as EPG requests.
    compositeDisposable.add(
      RxTimer(object : IRxTimerHelper {
        override fun timerFinished() {
          teaserGridRequests?.let { requests ->
            for (request in requests) {
              if (request.isTeaserEpgRequest && refreshingTeaserGridFinished) {
                refreshingTeaserGridFinished = false
                onRequestLazyLoadingData(
                  request.position,
                  request.dataUrl,
                  request.type,
                  request.isTeaserEpgRequest
                )
              }
            }
          }
        }
      }).schedulePeriodic(0, defaultEpgInterval)
    )
  }

  private fun startRefreshTeaserGrid() {
    // Use the epg interval while the teaser grid has an event with status live
    compositeDisposable.add(
      RxTimer(object : IRxTimerHelper {
        override fun timerFinished() {
          teaserGridRequests?.let { requests ->
            for (request in requests) {
              if (!request.isTeaserEpgRequest && refreshingTeaserGridFinished) {
                refreshingTeaserGridFinished = false
                onRequestLazyLoadingData(
                  request.position,
                  request.dataUrl,
                  request.type,
                  request.isTeaserEpgRequest
                )
              }
            }
          }
        }
      }).schedulePeriodic(
        0,
        (if (hasTeaserGridLiveElement) defaultEpgInterval else defaultTeaserGridInterval)
      )
    )
  }

  override fun hideLoadingAnimation() {
    // Guarded so that an indicator that is already gone is not touched twice.
    if (binding.loadingIndicator.visibility != View.GONE) {
      binding.loadingIndicator.clearAnimation()
      binding.loadingIndicator.visibility = View.GONE
    }
  }

  fun getDataInAdapter(): List<PageRowViewModel> {
    val pageRowViewModels = adapter.items
    return pageRowViewModels ?: ArrayList()
  }

  /**
   * Returns the 1-based index of the lane among the EVENTLANE rows only, together with its title.
   * Example: for rows [TEASER, EVENTLANE a, STANDINGS, EVENTLANE b], looking up b gives (2, b's
   * laneTitle). When no row matches, it returns (9999, "").
   */
  override fun getPositionForLaneViewHolder(eventLaneDef: EventLaneDef): Pair<Int, String> {
    val pageRowViewModels = adapter.items
    if (pageRowViewModels != null) {
      var laneCount = 0
      for (i in pageRowViewModels.indices) {
        val pageRowViewModel = pageRowViewModels[i]
        if (pageRowViewModel.type === PageRowViewModel.Type.EVENTLANE) {
          laneCount++
          if (pageRowViewModel.content == eventLaneDef) {
            val laneTitle =
              adapter.items[i].takeIf { it.type === PageRowViewModel.Type.EVENTLANE }
                ?.let { (it.content as EventLaneDef).laneTitle }
            return Pair(laneCount, laneTitle ?: "")
          }
        }
      }
    }
    return Pair(9999, "")
  }

  fun setUpRecyclerView() {
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.recyclerView.setItemViewCacheSize(20)
    binding.recyclerView.adapter = adapter
    addRecyclerViewListener()
  }

  private fun addRecyclerViewListener() {
    binding.recyclerView.addOnScrollListener(
      object : RecyclerView.OnScrollListener() {
        // Every scroll updates the paused state of the row animations.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          toggleViewHolderAnimation(recyclerView)
          // Rebind the last item once the list is scrolled to its end.
          if (!recyclerView.canScrollVertically(1) && dy >= 0) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(adapter.itemCount - 1)
            if (viewHolder != null && viewHolder.itemView.paddingBottom != 250) {
              adapter.notifyItemChanged(adapter.itemCount - 1)
            }
          }
        }
      }
    )
  }

  private fun setLoadingAnimationListener() {
    loadingAnimation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation?) {}
      // Hides the indicator when the animation ends, in addition to the explicit hide in
      // hideLoadingAnimation.
      override fun onAnimationEnd(animation: Animation?) {
        binding.loadingIndicator.visibility = View.GONE
      }

      override fun onAnimationRepeat(animation: Animation?) {}
    })
  }

  override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
    return binding.swipeRefreshLayout
  }

  fun notifyItemChangedInAdapter(position: Int) {
    // Reopens the refresh gate so the next timer tick may fire a new lazy request.
    refreshingTeaserGridFinished = true
    adapter.notifyItemChanged(position)
  }

  fun notifyItemRemovedInAdapter(position: Int) {
    adapter.notifyItemRemoved(position)
  }

  /**
   * Pauses the first row's teaser grid animation and stops the timers. The timers stay stopped
   * until setTeaserGridAndEpgRequest starts them again.
   */
  override fun onPause() {
    toggleAnimationsFromOutside(true, true)
    compositeDisposable.clear()
    super.onPause()
  }

  override fun personalFavoriteChanged() {
    teaserGridRequests?.run {
      forEach { request ->
        arguments?.let {
          // Only applies to pages whose extra_target contains "page/1?". There, every request's
          // position becomes 1 when logged in and 0 otherwise, and then the page is refreshed.
          if (it.getString("extra_target")?.contains("page/1?") == true) {
            request.position = if (LoginManager.isLoggedIn()) 1 else 0
          }
        }
      }
    }
    refresh()
  }

  private fun toggleViewHolderAnimation(recyclerView: RecyclerView) {
    val layoutManager: LinearLayoutManager =
      recyclerView.layoutManager as LinearLayoutManager
    // A NO_POSITION result (-1) is clamped to 0.
    val firstItemVisible =
      layoutManager.findFirstVisibleItemPosition().takeIf { it >= 0 } ?: 0
    val lastItemVisible =
      layoutManager.findLastVisibleItemPosition().takeIf { it >= 0 } ?: 0
    recyclerView.adapter?.itemCount?.takeIf { it >= 0 }?.let {
      for (n in 0 until it) {
        // Returns null for positions that are not currently laid out, and the type check then
        // skips them.
        val holder = recyclerView.findViewHolderForAdapterPosition(n)
        if (holder is PageRowViewHolder) {
          holder.setAnimationsPaused(isHidden || (lastItemVisible + 1 <= n && n < firstItemVisible))
        }
      }
    }
  }

  fun toggleAnimationsFromOutside(stopAnim: Boolean, onlyTeaserGrid: Boolean = false) {

    // Picture-in-picture mode forces a pause even when stopAnim is false.
    val isAreaInPictureInPicture = context?.findActivity()?.isInPictureInPictureMode == true
    val isPause = stopAnim || isAreaInPictureInPicture

    // Either update only the first element or all elements
    if (onlyTeaserGrid && context?.findActivity()?.isInPictureInPictureMode == false) {
      binding.recyclerView.findViewHolderForAdapterPosition(0).let {
        if (it is TeaserGridViewHolder) {
          if (isPause) {
            it.stopAnimation()
          } else {
            it.startAnimation()
          }
        }
      }
    } else {
      // Iterate from the last item to the first
      binding.recyclerView.adapter?.itemCount?.takeIf { it > 0 }?.let {
        // Walks from the last adapter position down to 0. Teaser grid holders are started or
        // stopped, and page row holders have their paused flag set.
        for (n in it - 1 downTo 0) {
          binding.recyclerView.findViewHolderForAdapterPosition(n).let { viewHolder ->
            if (viewHolder is TeaserGridViewHolder) {
              if (isPause) {
                viewHolder.stopAnimation()
              } else {
                viewHolder.startAnimation()
              }
            }
            if (viewHolder is PageRowViewHolder) {
              viewHolder.setAnimationsPaused(isPause)
            }
          }
        }
      }
    }
  }
}
