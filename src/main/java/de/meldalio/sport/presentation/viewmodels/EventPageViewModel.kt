/*
 * Drives an event page screen. On construction the state moves from IDLE to INIT, and that
 * triggers loading of browser URLs and the live refresh interval. loadEventPage fetches and
 * transforms the page, tracks the view once, and reads the player element to set the active video,
 * the lanes path and the live flag. It then builds the related-video lane from the page itself, or
 * requests it remotely for live streams. Statistics load from the statistics element's URL, and
 * for live streams a repeating timer reloads them. focusHelper must be assigned before any page
 * load, lane update or active-video change, because all of these write to it.
 */
package de.meldalio.sport.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsBrowserUrls
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataPlayer
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.extensions.trackView
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.config.ConfigCmsEndpoints
import de.meldalio.sport.data.entities.extension.adjustEventVideoMetadata
import de.meldalio.sport.data.entities.extension.removeEventVideos
import de.meldalio.sport.data.entities.extension.setCurrentPlayingVideoActive
import de.meldalio.sport.data.entities.extension.nested.toPage
import de.meldalio.sport.data.entities.nested.IEvent
import de.meldalio.sport.data.entities.nested.NestedLayoutOptions
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.page.Page
import de.meldalio.sport.data.entities.page.groupelements.EventLaneElementData
import de.meldalio.sport.data.entities.page.groupelements.EventVideosGroupElement
import de.meldalio.sport.data.entities.page.groupelements.EventVideosGroupElementData
import de.meldalio.sport.data.entities.page.groupelements.NoVideoPostGroupElementData
import de.meldalio.sport.data.entities.page.groupelements.PlayerGroupElement
import de.meldalio.sport.data.entities.page.groupelements.StatisticsData
import de.meldalio.sport.data.entities.page.groupelements.StatisticsGroupElement
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.domain.usecase.IGetStatisticUseCase
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.domain.usecase.config.IGetSettingsUseCase
import de.meldalio.sport.domain.usecase.config.SettingsItemType
import de.meldalio.sport.domain.usecase.page.IGetPageUseCase
import de.meldalio.sport.domain.usecase.page.IGetRelatedVideoLaneUseCase
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.observers.IOnShowResultsObserver
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel
import de.meldalio.sport.setSchedulers
import de.meldalio.sport.ui.util.RxTimerHelper
import de.meldalio.sport.ui.video.marvin.controls.RelatedVideoLaneState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import timber.log.Timber

class EventPageViewModel(
    actionUseCase: IPerformActionUseCase,
    private val rxSchedulers: RxSchedulers,
    private val cmsEndpoints: ConfigCmsEndpoints,
    private val pageUseCase: IGetPageUseCase,
    private val relatedVideoLaneUseCase: IGetRelatedVideoLaneUseCase,
    private val settingsUseCase: IGetSettingsUseCase,
    private val statisticsUseCase: IGetStatisticUseCase,
) : TKSBaseViewModel(actionUseCase), IOnShowResultsObserver {

    /**
     * Holds the transformed page; loadStatistics writes its results into whatever page this holds
     * when its callback runs.
     */
    val pageData: MutableStateFlow<Page?> = MutableStateFlow(null)
    val browserUrls: MutableStateFlow<NestedSettingsBrowserUrls?> = MutableStateFlow(null)
    val relatedVideoLaneData: MutableStateFlow<List<IEvent>> = MutableStateFlow(emptyList())
    val relatedVideoLaneState = MutableStateFlow(RelatedVideoLaneState.COLLAPSED)
    val relatedVideoLaneIsLoading = MutableStateFlow(false)
    val isPreEvent = MutableStateFlow(true)
    val showFakeVideoView = MutableStateFlow(true)
    val fallbackVideoView = MutableStateFlow<NoVideoPostGroupElementData?>(null)
    val isPlayerFullscreen = MutableStateFlow(false)
    val isLiveStream = MutableStateFlow(false)
    val userSelectionShowResults = MutableStateFlow(MiscSettings.showResults)
    val videoFromStartShowResults = MutableStateFlow(false)

    private var target = ""
    var fullscreenButtonPressed: Boolean = false

    /**
     * Stays 0 until a player element supplies an id; it excludes the current video from the local
     * lane and is sent with the live lane request.
     */
    private var activeVideoId: Int = 0

    private var statisticsDataUrl: String = ""
    private var relatedVideoDataUrl: String = ""
    /**
     * Milliseconds between live statistics reloads. It stays -1 until player settings arrive, and
     * while it is not positive startLiveRefreshJob starts no timer.
     */
    private var refreshInterval: Long = -1

    /**
     * Holds at most one refresh coroutine; getAndUpdate swaps it to null and returns the old job
     * so that job can be cancelled before any replacement is stored.
     */
    private val liveRefreshJob: MutableStateFlow<Job?> = MutableStateFlow(null)

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, and the page and
     * lane methods all read it.
     */
    lateinit var focusHelper: EventPageFocusHelper

    init {
        // Only an IDLE view model sets up the collector. It runs for the view model's lifetime, so
        // each later return to INIT loads the player settings again.
        if (viewModelState.value == ViewModelState.IDLE) {
            viewModelState.value = ViewModelState.INIT
            viewModelScope.launch {
                viewModelState.collect { state ->
                    when (state) {
                        ViewModelState.IDLE -> {}
                        ViewModelState.INIT -> {
                            loadPlayerSettings()
                        }
                        ViewModelState.LOADING -> {}
                        ViewModelState.WAITING -> {}
                    }
                }
            }
        }
    }

    /**
     * Builds the lane for non-live pages. From the EVENT_VIDEOS element it takes only the first
     * video whose id differs from activeVideoId and tags it with the element title. It then
     * appends every event of the RELATED_EVENTS element. For example, with videos 5, 7 and 9 and
     * active id 5, only video 7 is added, ahead of the related events.
     */
    private fun createRelatedVideoList(page: Page) {
        val list = arrayListOf<IEvent>()
        page.contentGroupItems.find { it.groupElement?.type == GroupElementType.EVENT_VIDEOS }?.let {
            (it.groupElement?.data as EventVideosGroupElementData?)?.videos?.find { video -> video.videoId != activeVideoId }
                ?.let { video ->
                    video.customRelatedVideosHeadline = it.groupElement?.title ?: ""
                    list.add(video)
                }
        }
        page.contentGroupItems.find { it.groupElement?.type == GroupElementType.RELATED_EVENTS }?.let {
            val eventLaneElementData = it.groupElement?.data as? EventLaneElementData
            eventLaneElementData?.events?.value?.firstOrNull()?.let { v ->
                val lo = v.layoutOptions
                // Gives the first related event the group item's title while keeping its other
                // layout fields; when it had no layout options, those fields become null.
                v.layoutOptions = NestedLayoutOptions(lo?.layout, it.title, lo?.hasTitleLogo, lo?.hideDateIndicator)
            }
            // Empty or missing event lists add nothing, and this check keeps the !! below from
            // meeting a null list.
            if (!eventLaneElementData?.events?.value.isNullOrEmpty()) {
                list.addAll(eventLaneElementData?.events?.value!!)
            }
        }
        // The lane is replaced as a whole, so any earlier entries, including ones loaded remotely,
        // are dropped.
        relatedVideoLaneData.value = list
        // Clears the loading flag directly, as the live path also does.
        relatedVideoLaneIsLoading.value = false
        focusHelper.isRelatedVideoAvailable = list.isNotEmpty()
    }

    /**
     * Fetches the lane for live streams from relatedVideoDataUrl and activeVideoId. On error only
     * the loading flag changes, so the previous lane stays on screen.
     */
    private fun loadLiveRelatedEventLane() {
        // Set here and cleared in both the success and the error callback.
        relatedVideoLaneIsLoading.value = true
        viewModelScope.launch {
            relatedVideoLaneUseCase.invoke(relatedVideoDataUrl, activeVideoId).setSchedulers(rxSchedulers).subscribe(
                {
                    focusHelper.isRelatedVideoAvailable = it.isNotEmpty()
                    relatedVideoLaneData.value = it
                    relatedVideoLaneIsLoading.value = false
                },
                {
                    relatedVideoLaneIsLoading.value = false
                    Timber.i("${javaClass.simpleName} data loading error.")
                },
            )
        }
    }

    /**
     * Requests both setting types in one call. Each type found in the result is applied, and a
     * missing one leaves its earlier value, for refreshInterval that is -1.
     */
    private fun loadPlayerSettings() {
        viewModelScope.launch {
            settingsUseCase.invoke(arrayOf(SettingsItemType.BROWSER_URL_ITEM, SettingsItemType.PLAYER_ITEM))
                .setSchedulers(rxSchedulers).subscribe(
                    {
                        it.filterIsInstance<NestedSettingsBrowserUrls>().firstOrNull()?.let { browserSettings ->
                            browserUrls.value = browserSettings
                        }
                        it.filterIsInstance<NestedSettingsDataPlayer>().firstOrNull()?.let { config ->
                            refreshInterval = (config.eventPageRefreshIntervalInS * 1000).toLong()
                        }
                    },
                    {
                        Timber.e("Failed loading event.")
                    },
                )
        }
    }

    /**
     * Puts the result into the data holder of the current page's statistics element; with no page
     * or no such element, the result is dropped.
     */
    private fun loadStatistics(dataUrl: String) {
        viewModelScope.launch {
            statisticsUseCase.invoke(dataUrl).setSchedulers(rxSchedulers).subscribe(
                { result ->
                    pageData.value?.contentGroupItems?.find { it.groupElement is StatisticsGroupElement }?.let {
                        (it.groupElement?.data as? StatisticsData)?.data?.value = result
                    }
                },
                {
                    Timber.e("Failed loading event.")
                },
            )
        }
    }

    private fun startLiveRefreshJob() {
        // Cancels any running refresh first, so repeated page loads never leave two timers
        // reloading statistics.
        liveRefreshJob.getAndUpdate { null }?.cancel()
        if (refreshInterval > 0) {
            liveRefreshJob.value = viewModelScope.launch {
                // Each time the timer fires it reloads from statisticsDataUrl as stored at that
                // moment, not as it was when the timer started.
                RxTimerHelper {
                    loadStatistics(statisticsDataUrl)
                }.startRepeatableTimer(refreshInterval)
            }
        }
    }

    fun cancelLiveRefreshJob() {
        // Does nothing when no job is stored.
        liveRefreshJob.getAndUpdate { null }?.cancel()
    }

    fun isRelatedVideoDataEmpty(): Boolean {
        return relatedVideoLaneData.value.isEmpty()
    }

    /**
     * Clears earlier focus items, marks the state LOADING and remembers the target before
     * requesting the page.
     */
    fun loadEventPage(target: String) {
        focusHelper.clearFocusItems()
        viewModelState.value = ViewModelState.LOADING
        this.target = target
        viewModelScope.launch {
            pageUseCase.invoke(target, true).setSchedulers(rxSchedulers).subscribe(
                { result ->
                    val eventPage = result.toPage(cmsEndpoints.webBaseUrl).adjustEventVideoMetadata().removeEventVideos()
                        .setCurrentPlayingVideoActive()

                    // Tracks only while no content id is set, so later reloads reuse the first
                    // tracking data and send no second view event.
                    if (tracking.contentId.isBlank()) {
                        tracking = eventPage.tracking
                        TealiumTracker.instance.trackView(TrackingViewItem(tracking))
                    }

                    // The lane and live flags change only when the player element carries Video
                    // data; otherwise they keep their previous values.
                    eventPage.contentGroupItems.find { it.groupElement is PlayerGroupElement }?.let {
                        (it.groupElement?.data as? Video)?.let { data ->
                            activeVideoId = data.videoId
                            relatedVideoDataUrl = data.lanesPath
                            isLiveStream.value = data.isLiveStream
                            focusHelper.isLiveStream = data.isLiveStream
                            if (data.isLiveStream) {
                                loadLiveRelatedEventLane()
                            } else {
                                createRelatedVideoList(eventPage)
                            }
                        }
                    }

                    // Set before statistics load because loadStatistics looks up its target
                    // element through pageData.
                    pageData.value = eventPage
                    eventPage.contentGroupItems.find { it.groupElement is StatisticsGroupElement }?.let {
                        (it.groupElement?.data as? StatisticsData)?.let {
                            it.url?.takeIf { it.isNotBlank() }?.let {
                                statisticsDataUrl = it
                                // A live page also gets the repeating reload, but the immediate
                                // load below runs either way; a blank or missing URL skips both.
                                if (isLiveStream.value) {
                                    startLiveRefreshJob()
                                }
                                loadStatistics(it)
                            }
                        }
                    }
                    viewModelState.value = ViewModelState.WAITING
                },
                { viewModelState.value = ViewModelState.WAITING
                    Timber.e("Failed loading event.")
                },
            )
        }
    }

    /**
     * Collapses the lane, rebuilds it without the new active video and moves the isActive flag.
     * With videos 5, 7 and 9 and new id 7, videos 5 and 9 become false and 7 becomes true.
     */
    fun updateActiveVideo(activeVideoId: Int) {
        toggleRelatedVideosVisibility(false)
        this.activeVideoId = activeVideoId
        // Rebuilds from page data even for live streams, which replaces any remotely loaded lane.
        pageData.value?.let { createRelatedVideoList(it) }
        pageData.value?.contentGroupItems?.find { it.groupElement is EventVideosGroupElement }?.let {
            val element = it.groupElement as? EventVideosGroupElement
            element?.data?.videos?.filter { video -> video.videoId != activeVideoId }?.forEach { video -> video.isActive?.value = false }
            element?.data?.videos?.find { video -> video.videoId == activeVideoId }?.isActive?.value = true
        }
    }

    /**
     * Stores the user's show-results choice together with whether playback started from the
     * beginning.
     */
    override fun onShowResults(
        showResults: Boolean,
        fromStart: Boolean,
    ) {
        userSelectionShowResults.value = showResults
        videoFromStartShowResults.value = fromStart
    }

    /**
     * Expanding fetches the lane again for live streams each time. Collapsing only changes the
     * state and keeps the loaded data.
     */
    fun toggleRelatedVideosVisibility(visible: Boolean) {
        if (visible) {
            if (isLiveStream.value) {
                loadLiveRelatedEventLane()
            }
            relatedVideoLaneState.value = RelatedVideoLaneState.EXPANDED
        } else {
            relatedVideoLaneState.value = RelatedVideoLaneState.COLLAPSED
        }
    }
}
