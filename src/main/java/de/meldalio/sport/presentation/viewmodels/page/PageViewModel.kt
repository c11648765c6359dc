/*
 * Loads a CMS page into pageData and then fills its content groups one by one. loadPage fetches
 * and converts the page. Lazy group data arrives through loadLazyData, which is triggered by
 * PageLoadLazyData actions or by repeating refresh timers. Each result is written into the state
 * flows of the content group at the matching layout position, and viewModelState is then set to
 * WAITING. Refresh intervals come from settings loaded in init. Play-off and standings data go
 * into the page's last content group. loadPage stops both timers, so callers must start them again
 * for the new page.
 */
package de.meldalio.sport.presentation.viewmodels.page

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.viewModelScope
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataTeaserGrid
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.data.entities.extension.getContentId
import de.meldalio.sport.data.entities.extension.getDataUrl
import de.meldalio.sport.data.entities.extension.isDataUrlValid
import de.meldalio.sport.data.entities.extension.setLazyLoading
import de.meldalio.sport.data.entities.extension.nested.TeaserGridPanelTyp
import de.meldalio.sport.data.entities.extension.nested.adjustPanelTypes
import de.meldalio.sport.data.entities.extension.nested.event.EventState
import de.meldalio.sport.data.entities.extension.nested.isEpgEnabled
import de.meldalio.sport.data.entities.extension.nested.toPage
import de.meldalio.sport.data.entities.nested.NestedEvent
import de.meldalio.sport.data.entities.nested.TargetType
import de.meldalio.sport.data.entities.nested.groupelements.INestedGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedLaneGroupElement
import de.meldalio.sport.data.entities.nested.groupelements.NestedTeaserGridGroupElement
import de.meldalio.sport.data.entities.page.Page
import de.meldalio.sport.data.entities.page.groupelements.EpgGroupElement
import de.meldalio.sport.data.entities.page.groupelements.LaneGroupElement
import de.meldalio.sport.data.entities.page.groupelements.PlayOffElementData
import de.meldalio.sport.data.entities.page.groupelements.StandingsElementData
import de.meldalio.sport.data.entities.page.groupelements.TeaserGridGroupElement
import de.meldalio.sport.domain.action.ActionFlows
import de.meldalio.sport.domain.action.PageLoadLazyData
import de.meldalio.sport.domain.usecase.IGetStandingsPageUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.config.IGetSettingsUseCase
import de.meldalio.sport.domain.usecase.config.SettingsItemType
import de.meldalio.sport.domain.usecase.page.IGetEpgUseCase
import de.meldalio.sport.domain.usecase.page.IGetPageComponentUseCase
import de.meldalio.sport.domain.usecase.page.IGetPageUseCase
import de.meldalio.sport.domain.usecase.playoff.IGetPlayOffPageComponent
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PageFocusHelper
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import de.meldalio.sport.ui.util.RxTimerHelper
import io.reactivex.rxjava3.internal.functions.Functions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * cmsEndpoints is public, and its webBaseUrl is passed to toPage when each loaded page is
 * converted.
 */
class PageViewModel(
    val cmsEndpoints: ConfigCmsEndpoints,
    private val rxSchedulers: RxSchedulers,
    private val epgUseCase: IGetEpgUseCase,
    private val pageUseCase: IGetPageUseCase,
    private val settingsUseCase: IGetSettingsUseCase,
    private val pageComponentUseCase: IGetPageComponentUseCase,
    private val playOffPageComponentUseCase: IGetPlayOffPageComponent,
    private val standingsPageComponentUseCase: IGetStandingsPageUseCase,
    actionFlows: ActionFlows,
    actionUseCase: IPerformActionUseCase,
) : TKSBaseViewModel(actionUseCase) {

    /**
     * Stays null until the first page result arrives. Every lazy, EPG, play-off and standings
     * update looks up groups in the current value, so results that arrive while it is null are
     * dropped.
     */
    val pageData = MutableStateFlow<Page?>(null)
    /**
     * The focus helper shares this same flow, so it sees every page replacement made by loadPage.
     */
    val focusHelper = PageFocusHelper(pageData, actionUseCase)

    val infoOverlayVisibility = MutableStateFlow(false)
    /**
     * Set to true by cancelTeaserGridRefresh and back to false by startTeaserGridRefreshInterval,
     * so observers know whether refreshing is active.
     */
    val stopSliderAnimationFromOutside = MutableStateFlow(false)

    /**
     * Defaults in milliseconds are 180000 (3 minutes) for EPG and live grids and 600000 (10
     * minutes) for ordinary grids. Settings replace them, but a timer started before settings
     * arrive keeps the default.
     */
    private val epgInterval = MutableStateFlow<Long>(180_000)
    private val teaserGridInterval = MutableStateFlow<Long>(600_000)
    private val liveTeaserGridInterval = MutableStateFlow<Long>(180_000)

    /**
     * Both jobs are held so that each start or cancel can stop the previous timer. getAndUpdate {
     * null } returns the old job and clears the slot in one step.
     */
    private val teaserGridRefreshJob = MutableStateFlow<Job?>(null)
    private val epgRefreshJob = MutableStateFlow<Job?>(null)
    /**
     * Kept from the last loadPage call so that a later play-off load can label its element.
     */
    private var customHeadline = ""

    init {
        // Only the first initialisation runs this block. Moving the state to INIT keeps it from
        // repeating while the state is no longer IDLE.
        if (viewModelState.value == ViewModelState.IDLE) {
            viewModelState.update { ViewModelState.INIT }
            // load settings data
            viewModelScope.launch {
                // Only NestedSettingsDataTeaserGrid items change the intervals. If several such
                // items arrive, the last one wins. On failure the defaults stay in effect.
                settingsUseCase.invoke(arrayOf(SettingsItemType.TEASER_GRID_ITEM, SettingsItemType.CONTENT_ITEM))
                    .setSchedulers(rxSchedulers)
                    .subscribe({
                        it.forEach { setting ->
                            if (setting is NestedSettingsDataTeaserGrid) {
                                epgInterval.update { setting.refreshIntervalEpgInMS.toLong() }
                                teaserGridInterval.update { setting.refreshIntervalTeaserGridInMS.toLong() }
                                liveTeaserGridInterval.update { setting.refreshIntervalLiveInMS.toLong() }
                            }
                        }
                    }, {
                        Timber.i("${this::class.java.simpleName} settings loading error.")
                    }, Functions.EMPTY_ACTION)
            }
            // react to performed actions
            viewModelScope.launch {
                // Collection lasts as long as viewModelScope. Every PageLoadLazyData action,
                // whatever its source, starts a lazy load for its position.
                actionFlows.actionPerformed.collect { action ->
                    if (action is de.meldalio.sport.domain.action.PageLoadLazyData) {
                        loadLazyData(
                            action.dataUrl,
                            action.layoutPosition,
                            action.isEpgRequest
                        )
                    }
                }
            }
        }
    }

    fun loadPage(type: de.meldalio.sport.data.entities.nested.TargetType, target: String, customHeadline: String) {
        // Standings, play-off and team pages are requested without lazy loading. The same flag,
        // inverted, is passed to setLazyLoading on the converted page.
        val ignoreLazyLoading =
            (type == de.meldalio.sport.data.entities.nested.TargetType.STANDINGS ||
                    type == de.meldalio.sport.data.entities.nested.TargetType.PLAY_OFFS ||
                    type == de.meldalio.sport.data.entities.nested.TargetType.TEAM)
        // Focus items and timers are cleared before the request so that old timers cannot reload
        // groups of the previous page.
        focusHelper.clearFocusItems()
        this.customHeadline = customHeadline
        cancelTeaserGridRefresh()
        viewModelScope.launch {
            pageUseCase.invoke(target, ignoreLazyLoading)
                .setSchedulers(rxSchedulers)
                .subscribe({ result ->
                    pageData.update {
                        // The whole page is replaced, and any lazy data already loaded into the
                        // old page's groups is discarded.
                        result.toPage(cmsEndpoints.webBaseUrl).apply { setLazyLoading(!ignoreLazyLoading) }
                            .also { page ->
                                if (tracking.contentId.isBlank()) {
                                    tracking = page.tracking
                                    TealiumTracker.instance.track(
                                        TrackingViewItem(
                                            tracking,
                                            if (tracking.contentId != "start" && tracking.contentId != "home") ITealiumConst.TrackingLayer.TAB_VIEW_LAYER
                                            else ITealiumConst.TrackingLayer.MENU_VIEW_LAYER
                                        )
                                    )
                                }
                            }
                    }
                    // Pages without lazy groups have nothing more to wait for, so the state is set
                    // to WAITING at once. Lazy pages reach WAITING through updateLazyItem.
                    if (ignoreLazyLoading) {
                        viewModelState.update { ViewModelState.WAITING }
                    }
                }, {
                    // On failure pageData keeps whatever page it held before.
                    Timber.d("Failed to load page")
                }, Functions.EMPTY_ACTION)
        }
    }

    /**
     * Writes into the epgs of the first EpgGroupElement of the current page and passes true to the
     * use case, where the lazy EPG path passes false. If there is no page or no EPG group, the
     * result is dropped.
     */
    fun loadTamEpg(target: String) {
        viewModelScope.launch {
            epgUseCase.invoke(target, true)
                .setSchedulers(rxSchedulers)
                .subscribe({ data ->
                    pageData.value?.contentGroupItems?.find { it.groupElement is EpgGroupElement }?.let {
                        (it.groupElement as? EpgGroupElement)?.data?.epgs?.let {
                            it.update { data }
                        }
                    }
                }, {
                    Timber.i("${this::class.java.simpleName} epg loading error.")
                }, Functions.EMPTY_ACTION)
        }
    }

    // a live, non-vertical panel in the teaser grid switches to the live refresh interval
    private fun getTeaserGridInterval(): Long {
        // Example: a teaser grid whose first panel is LIVE and not VERTICAL yields
        // liveTeaserGridInterval, 180000 ms by default. If every live panel is VERTICAL, or no
        // panel is live, it yields teaserGridInterval, 600000 ms by default.
        val livePanel =
            (pageData.value?.contentGroupItems?.find { it.groupElement is TeaserGridGroupElement }
                ?.groupElement as? TeaserGridGroupElement)?.data?.panels?.value?.firstOrNull {
                EventState.getByValue(it.event?.metadata?.state) == EventState.LIVE &&
                        TeaserGridPanelTyp.getByValue(it.panelType) != TeaserGridPanelTyp.VERTICAL
            }
        return if (livePanel != null)
            liveTeaserGridInterval.value
        else
            teaserGridInterval.value
    }

    /**
     * isEpgRequest chooses the use case. The result type then picks the updateLazyItem overload:
     * an EPG list goes to the list version, and a component goes to the element version. Both
     * locate the group by layoutPosition.
     */
    fun loadLazyData(target: String, layoutPosition: Int, isEpgRequest: Boolean = false) {
        if (isEpgRequest) {
            viewModelScope.launch {
                epgUseCase.invoke(target, false)
                    .setSchedulers(rxSchedulers)
                    .subscribe({ data ->
                        updateLazyItem(layoutPosition, data)
                    }, {
                        Timber.i("${this::class.java.simpleName} lazy loading epg loading error.")
                    }, Functions.EMPTY_ACTION)
            }
        } else {
            viewModelScope.launch {
                pageComponentUseCase.invoke(target)
                    .setSchedulers(rxSchedulers)
                    .subscribe({ data ->
                        updateLazyItem(layoutPosition, data)
                    }, {
                        Timber.i("${this::class.java.simpleName} lazy loading loading error.")
                    }, Functions.EMPTY_ACTION)
            }
        }
    }

    /**
     * Only the first group whose position matches is updated. Teaser grid panels are replaced
     * after adjustPanelTypes, and lane events have their nulls removed. A mismatched element type
     * leaves the data unchanged but still clears lazyLoading and sets WAITING. If no group
     * matches, nothing changes, not even the state.
     */
    private fun updateLazyItem(layoutPosition: Int, element: INestedGroupElement<*>) {
        pageData.value?.contentGroupItems?.find { it.position == layoutPosition }?.also { contentGroup ->
            if (element is NestedTeaserGridGroupElement) {
                (contentGroup.groupElement as? TeaserGridGroupElement)?.data?.panels?.update {
                    element.data?.panels?.adjustPanelTypes() ?: emptyList()
                }
            } else if (element is NestedLaneGroupElement) {
                (contentGroup.groupElement as? LaneGroupElement)?.data?.events?.update {
                    element.data?.filterNotNull() ?: emptyList()
                }
            }
            contentGroup.lazyLoading.update { false }
            viewModelState.update { ViewModelState.WAITING }
        }
    }

    /**
     * The EPG list goes into the teaser grid's epg holder, and only that holder's lazyLoading flag
     * is cleared. A group that is not a teaser grid gets only the state update.
     */
    private fun updateLazyItem(layoutPosition: Int, list: List<NestedEvent<*>>) {
        pageData.value?.contentGroupItems?.find { it.position == layoutPosition }?.also { contentGroup ->
            (contentGroup.groupElement as? TeaserGridGroupElement)?.data?.epg?.also {
                it.epgs.update { list }
                it.lazyLoading.update { false }
            }
            viewModelState.update { ViewModelState.WAITING }
        }
    }

    /**
     * The interval is read once, when the timer starts. A panel that goes live later, or newly
     * loaded settings, take effect only on the next call. Each tick reloads the first teaser grid
     * group with a valid data URL, at that group's position.
     */
    fun startTeaserGridRefreshInterval() {
        stopSliderAnimationFromOutside.update { false }
        teaserGridRefreshJob.getAndUpdate { null }?.cancel()
        teaserGridRefreshJob.update {
            viewModelScope.launch {
                RxTimerHelper {
                    pageData.value?.contentGroupItems?.find { it.groupElement is TeaserGridGroupElement }
                        ?.takeIf { it.isDataUrlValid() }
                        ?.let { loadLazyData(it.getDataUrl(), it.position) }
                }.startRepeatableTimer(getTeaserGridInterval())
            }
        }
    }

    /**
     * Each tick reloads only the first teaser grid group, and only while EPG is enabled for it.
     * The group's content id, converted to a string, is the target, and the interval is read once
     * at start.
     */
    fun startEpgRefreshInterval() {
        epgRefreshJob.getAndUpdate { null }?.cancel()
        epgRefreshJob.update {
            viewModelScope.launch {
                RxTimerHelper {
                    pageData.value?.contentGroupItems?.find { it.groupElement is TeaserGridGroupElement }
                        ?.takeIf { (it.groupElement as? TeaserGridGroupElement)?.isEpgEnabled() == true }
                        ?.let { loadLazyData(it.getContentId().toString(), it.position, true) }
                }.startRepeatableTimer(epgInterval.value)
            }
        }
    }

    /**
     * Also called by loadPage, so a freshly loaded page has no running timers until the start
     * methods are called again.
     */
    fun cancelTeaserGridRefresh() {
        stopSliderAnimationFromOutside.update { true }
        epgRefreshJob.getAndUpdate { null }?.cancel()
        teaserGridRefreshJob.getAndUpdate { null }?.cancel()
    }

    fun checkPendingKeyboardRequest() {
        // The pending keyboard request is consumed here. If no focus items exist yet, navigation
        // is deferred through startAfterLazyLoading; otherwise teaser grid child focus is cleared
        // before navigation starts.
        if (getAndDeletePendingKeyboardRequest()) {
            if (focusHelper.focusNavigationItems.isEmpty())
                focusHelper.startAfterLazyLoading = true
            else {
                focusHelper.clearFocusOfTeaserGridChildItems()
                focusHelper.startKeyboardNavigation()
            }
        }
    }

    /**
     * The result goes into the page's last content group, but only if its data is
     * PlayOffElementData. The state returns to WAITING after both success and failure, so a load
     * never leaves it at LOADING.
     */
    fun loadLazyPlayOffComponent(isTablet: Boolean, dataUrl: String) {
        viewModelState.update { ViewModelState.LOADING }
        viewModelScope.launch {
            playOffPageComponentUseCase.invoke(dataUrl, isTablet)
                .setSchedulers(rxSchedulers)
                .subscribe({ data ->
                    pageData.value?.contentGroupItems?.lastOrNull()?.also { contentGroup ->
                        (contentGroup.groupElement?.data as? de.meldalio.sport.data.entities.page.groupelements.PlayOffElementData)?.also { el->
                            el.customHeadline = customHeadline
                            // The headline is set before the item is emitted, so collectors of
                            // playOffItem already see it.
                            el.playOffItem.update { data }
                        }
                    }
                    viewModelState.update { ViewModelState.WAITING }
                }, {
                    viewModelState.update { ViewModelState.WAITING }
                    Timber.i("${this::class.java.simpleName} play off component loading error.")
                }, Functions.EMPTY_ACTION)
        }
    }

    /**
     * Mirrors the play-off load: the data goes into the last content group only if that group
     * holds StandingsElementData, and the state returns to WAITING whether the load succeeds or
     * fails.
     */
    fun loadLazyStandingsData(dataUrl: String) {
        viewModelState.update { ViewModelState.LOADING }
        viewModelScope.launch {
            standingsPageComponentUseCase.invoke(dataUrl)
                .setSchedulers(rxSchedulers)
                .subscribe({ data ->
                    pageData.value?.contentGroupItems?.lastOrNull()?.also { contentGroup ->
                        (contentGroup.groupElement?.data as? de.meldalio.sport.data.entities.page.groupelements.StandingsElementData)?.standingItem?.update { data }
                    }
                    viewModelState.update { ViewModelState.WAITING }
                }, {
                    viewModelState.update { ViewModelState.WAITING }
                    Timber.i("${this::class.java.simpleName} standings loading error.")
                }, Functions.EMPTY_ACTION)
        }
    }

    /**
     * scrollToItem is a suspending function, so the scroll runs inside viewModelScope.
     */
    fun scrollToTop() {
        viewModelScope.launch {
            (focusHelper.lazyScrollableState as LazyListState).scrollToItem(0)
        }
    }
}
