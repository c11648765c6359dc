/*
 * Hosts an event page made of a Compose page plus a bottom sheet that can hold a video player. The
 * fragment collects page data from its view model and builds a PlayerView when the first content
 * group element is a player. As the player's callback, it reacts to fullscreen, fallback,
 * minimize, connection-loss and picture-in-picture events. Flags such as isMinimizable,
 * blockPipMode, isInPictureInPictureMode and isTablet decide which of these transitions may
 * happen. The lifecycle runs in order: onAttach loads the page and registers the receiver,
 * onCreateView sets up content, onViewCreated starts the collectors, and onDestroy tears down the
 * player and unregisters.
 */
package de.meldalio.sport.presentation.ui.fragments

import ag.obraria.avvplayer.player.controls.ui.PlayPauseButtonImageView
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.states.StateError
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModel
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingMediaPixelInitialising
import de.meldalio.sport.data.entities.nested.groupelements.GroupElementType
import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.databinding.FragmentEventPageNewBinding
import de.meldalio.sport.domain.action.EventPageVideoChanged
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.accessibility.focushelper.PlayerPageFocusItemState
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.bottomSheet.EventBottomSheet
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import de.meldalio.sport.presentation.ui.compose.page.eventpage.EventPageScreen
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.ui.fragments.helper.OrientationHelper
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.presentation.viewmodels.component.DebugOverlayViewModelComponent
import de.meldalio.sport.ui.video.PipReceiver
import de.meldalio.sport.ui.video.PlayerView
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.getContext
import de.meldalio.sport.isTablet
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.isKeyboardNavigationEnabled
import de.meldalio.sport.visibility
import de.meldalio.sport.presentation.ui.compose.toggleScreenReaderVisibility
import de.meldalio.sport.presentation.ui.compose.setScreenReaderText
import de.meldalio.sport.presentation.ui.activities.extensions.setWindowFullscreen
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.closeAndBringToFront
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isVideoMinimizedInFront
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.isVideoPlayingInFront
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.getEventPageFragments
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removeBackEventPageAfterMaximizeVideo
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.startFadingPlayerToClose
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.createPlayerFadeAnimator
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.startFadingPlayerToClose
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.changeScreenLock
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.openConnectionLostDialogOnNoConnection
import de.meldalio.sport.presentation.ui.fragments.extensions.eventpage.createFallbackItem
import kotlinx.coroutines.launch

class EventPageFragment : TKSBaseFragment<EventPageViewModel, FragmentEventPageNewBinding>(), IEventPageCallback {

    /**
     * Lazily wraps the bottom sheet view from the binding and maximizes it on first access.
     * Because it reads binding, its first use must come after the binding exists;
     * toggledDraggableState in onCreateView is an early such use.
     */
    val eventBottomSheetContainer: EventBottomSheet by lazy {
        val context = binding.root.context
        val eventBottomSheet = binding.eventBottomSheetContainer.eventBottomSheet
        EventBottomSheet(eventBottomSheet, context, this).also { it.maximize() }
    }
    /**
     * Receives this fragment as its argument; it is registered in onAttach and unregistered in
     * onDestroy with the same instance.
     */
    private val pipReceiver = PipReceiver(this)

    /**
     * Read fresh on every access, so it reflects targets written by onVideoChanged and setNewUrl;
     * it is empty when there are no arguments or no key.
     */
    val eventPageTarget: String get() = arguments?.getString("extra_target", "") ?: ""
    /**
     * Positions are inserted at index 0 when a connection-loss dialog opens, so index 0 is always
     * the newest one.
     */
    private val lastVideoPosition = mutableListOf<Long>()
    private var isInPictureInPictureMode: Boolean = false
    /**
     * Written by setMinimizable, lock-state changes, fullscreen enter and exit, and non-player
     * page content; callers should read it through isMinimizable(), which also checks TalkBack.
     */
    private var isMinimizable: Boolean = false
    var isRefreshAllowed: Boolean = true
    /**
     * Yields an empty map while no player exists.
     */
    override fun getRelativeVideosPosition(): HashMap<String, Float> = playerView?.getRelativeVideosCoordinates() ?: HashMap()
    override fun getMinimizedPlayButton(): ImageView =  eventBottomSheetContainer.binding.minimizedContainer.findViewById(R.id.minimizedPlay)
    override fun getCustomViewModel(component: DebugOverlayViewModelComponent): ViewModel? = createCustomViewModel(DebugOverlayViewModel::class.java, component)
    override fun getFragmentViewBinding(): FragmentEventPageNewBinding = FragmentEventPageNewBinding.inflate(layoutInflater)
    override fun isLiveStream(): Boolean = playerView?.video?.isLiveStream ?: false
    override fun viewModelClass(): Class<EventPageViewModel> = EventPageViewModel::class.java
    override fun isFullscreen(): Boolean = playerView?.isFullscreen() ?: false
    override fun requestFocusFromKeyboardNavigation(up: Boolean) {
        viewModel.focusHelper.startEventPageKeyBoardNavigation()
        playerView?.magentaControlsOverlay?.show(false)
    }
    override fun getBottomSheetLayout(): EventBottomSheet = eventBottomSheetContainer
    override fun isTablet(): Boolean = isTablet
    override fun getMainActivity(): MainActivity = binding.getMainActivity()
    override fun isPlayerViewActive(): Boolean = playerView != null
    override fun isInPipMode(): Boolean = isInPictureInPictureMode
    override fun isPlayerMinimized() = eventBottomSheetContainer.isMinimized()

    /**
     * Starts true, so onPiPModeChanged ignores every change until toggleAllowPipMode(true) or a
     * lock-state change with true clears it.
     */
    private var blockPipMode: Boolean = true
    private var blockAnimator: Boolean = false
    private var isTablet: Boolean = false
    var playerView: PlayerView? = null
    /**
     * Assigned only when entering picture-in-picture on a tablet, and read when leaving it on a
     * tablet, so the entry must happen before the delayed restore reads it.
     */
    private lateinit var initialPlayerContainerLayoutParams: ViewGroup.LayoutParams
    /**
     * When true, onPiPModeChanged returns before touching any state.
     */
    private var isVideoFromStartOverlay = false
    /**
     * Stays false until setNewUrl sets it; the next createPlayerView call from collectData
     * receives it as isStartOverlayState.
     */
    private var startInFullscreen = false
    /**
     * Created lazily from requireContext; the same instance is handed to the view model in
     * onAttach and to each PlayerView.
     */
    private val focusHelper: EventPageFocusHelper by lazy { EventPageFocusHelper(requireContext(), actionUseCase) }

    fun isEventPageMinimized() = eventBottomSheetContainer.isMinimized()
    /**
     * False whenever the fragment is detached, because a null context short-circuits to a non-true
     * result.
     */
    override fun isVideoPlayingInFront() = context?.getMainActivity()?.isVideoPlayingInFront() == true
    override fun isFrontEventVideoMinimized() = context?.getMainActivity()?.isVideoMinimizedInFront() == true

    /**
     * This color and the next are the two ends of the blend in animateStatusBarColorChange and the
     * two choices in toggleStatusBarColor.
     */
    private val blackStatusBarColor by lazy { ContextCompat.getColor(requireContext(), R.color.black) }
    private val magentaStatusBarColor by lazy { ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark) }
    private val orientationHelper: OrientationHelper by lazy { OrientationHelper(requireContext(), this) }

    /**
     * Returns 0 when nothing was recorded; otherwise returns the newest position, because new
     * entries are inserted at the front.
     */
    override fun getLastVideoPosition(): Long = if (lastVideoPosition.isEmpty()) 0 else lastVideoPosition[0]
    /**
     * Cancels the view model's live refresh job before reloading from the current extra_target, so
     * the reload uses the latest target; without arguments, nothing is reloaded.
     */
    override fun onRefresh() {
        super.onRefresh()
        arguments?.let { args ->
            viewModel.cancelLiveRefreshJob()
            viewModel.loadEventPage(args.getString("extra_target", "") ?: "")
        }
    }

    fun setMinimizable(isMinimizable: Boolean) {
        this.isMinimizable = isMinimizable
    }

    /**
     * Runs before super.onAttach. Example: with extra_event_page_pre_event true, isPreEvent
     * becomes true, showFakeVideoView becomes false, and closeAndBringToFront is skipped. The
     * focus helper is attached to the view model before loadEventPage starts.
     */
    override fun onAttach(context: Context) {
        arguments?.let {
            viewModel.isPreEvent.value = it.getBoolean("extra_event_page_pre_event", false)
            viewModel.showFakeVideoView.value = !viewModel.isPreEvent.value
            if (!viewModel.isPreEvent.value) context.getMainActivity().closeAndBringToFront()
            viewModel.focusHelper = focusHelper
            viewModel.loadEventPage(it.getString("extra_target", "") ?: "")
        }
        pipReceiver.register(context, pipReceiver)
        super.onAttach(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        isTablet = binding.isTablet()
        binding.getMainActivity().observerHelper.attachObserver(viewModel)
        toggledDraggableState(false)
        binding.page.setContent { EventPageScreen(viewModel) }
        val sheet = eventBottomSheetContainer.binding.eventBottomSheet
        createPlayerFadeAnimator(sheet)
        toggleScreenReaderAccessOfEventPage(true)
        return binding.root
    }

    /**
     * Resumes playback here only while in picture-in-picture; in the normal case onResume does it.
     */
    override fun onStart() {
        super.onStart()
        if (isInPictureInPictureMode) {
            playerView?.resumePlayer(true)
        }
    }

    /**
     * After resuming with controls shown, a player that still reports not playing gets a
     * play/pause toggle, which starts it. Example: if resumePlayer leaves the player paused, the
     * toggle switches it to playing.
     */
    override fun onResume() {
        playerView?.let { view ->
            view.resumePlayer(true)
            view.hideControls(false)
            if (!view.isPlayerPlaying()) onPipTogglePlayPause()
        }
        super.onResume()
    }

    /**
     * When stopped while in picture-in-picture, the layout is restored through
     * onPiPModeChanged(false), which does nothing if PiP is blocked. The sheet is made visible
     * again and the player is paused.
     */
    override fun onStop() {
        if (isInPictureInPictureMode) {
            onPiPModeChanged(false)
            toggleBottomSheetVisibility(true)
            playerView?.pausePlayer(true)
        }
        super.onStop()
    }

    /**
     * Pauses on every pause; onResume, and onStart in picture-in-picture, undo this.
     */
    override fun onPause() {
        playerView?.pausePlayer()
        super.onPause()
    }

    /**
     * The status bar color is left alone when another event page fragment still owns a player, so
     * that page keeps its color. The player is destroyed and the screen lock released before the
     * observer and receiver are detached, which happens only while a context exists.
     */
    override fun onDestroy() {
        orientationHelper.clear()
        if(!checkIfSecondVideoIsAvailable()) { toggleStatusBarColor(false) }
        destroyPlayerView(false)
        changeScreenLock(false)
        orientationHelper.clear()
        openConnectionLostDialogOnNoConnection()
        context?.apply {
            getMainActivity().observerHelper.detachObserver(viewModel)
            pipReceiver.unregister(this, pipReceiver)
            toggleScreenReaderAccessOfEventPage(false)
        }
        super.onDestroy()
    }


    /**
     * Applies the pre-event top margin first. With TalkBack off, minimizing and dragging start
     * disabled until a player callback enables them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkPreEventPadding(false)

        if (!view.context.isTalkBackEnabled()) {
            isMinimizable = false
            onDraggableStateChanged(false)
        }

        // repeatOnLifecycle(CREATED) runs both collectors in parallel while the view lifecycle is
        // at least CREATED and cancels them when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectData() }
                launch { collectUserAction() }
            }
        }
    }

    override fun onDraggableStateChanged(newState: Boolean) = toggledDraggableState(newState)

    /**
     * Ignored while the player is minimized. Example: pageId "p1" and videoId "v2" give
     * "/event/p1/v2", which is stored in the arguments so eventPageTarget and onRefresh pick it
     * up. Focus is reset to the player container only if some navigation item has focus or was
     * last active.
     */
    override fun onVideoChanged(video: Video) {
        if (isPlayerMinimized()) return
        val target = "/event/${video.pageId}/${video.videoId}"
        arguments?.putString("extra_target", target)
        playerView?.onEventVideoChanged(video, target)
        viewModel.updateActiveVideo(video.videoId)
        TealiumTracker.getInstance().track(TrackingMediaPixelInitialising())

        val focusHelper = viewModel.focusHelper
        focusHelper.focusNavigationItems.firstOrNull { it.hasFocus || it.lastActiveItem }?.let { focusHelper.resetPlayerFocusToContainer(true) }
    }

    /**
     * Makes the page block clicks again, asks the activity to remove the event page behind it, and
     * exposes this page to the screen reader.
     */
    override fun onEventPageRemoveBackEventPage() {
        preventClickingThroughEventPage(true)
        context?.getMainActivity()?.removeBackEventPageAfterMaximizeVideo()
        toggleScreenReaderAccessOfEventPage(isVisible = true)
    }

    /**
     * True hands orientation to the sensor; false returns to the standard orientation.
     */
    override fun onEventPageOrientationModeChanged(shouldChange: Boolean) {
       if (shouldChange) {
           orientationHelper.startSensorScreenOrientation()
       } else {
           orientationHelper.setStandardOrientation()
       }
    }

    override fun onEventPageFadePlayerToClose(isPlaying: Boolean) = startFadingPlayerToClose(isPlaying)
    override fun onVideoPlayerConnectionLostDialogFragmentCall(position: Long) = showConnectionLostDialogFragment(position)
    /**
     * Does nothing when the activity or its network checker is missing. Otherwise it opens the
     * dialog, starts a ping test with the error and media item id, and records the position as the
     * newest entry.
     */
    override fun onVideoPlayerConnectionLostDialogFragmentCall(error: StateError, position: Long, mediaItemId: String?) {
        context?.getMainActivity()?.networkCheckerHelper?.let { networkCheckerHelper ->
            networkCheckerHelper.openConnectionLostDialogFragment(true)
            networkCheckerHelper.checkPingTest(viewModel.actionUseCase, error, mediaItemId)
            lastVideoPosition.add(0, position)
        }
    }

    /**
     * Reverses onEnterFullscreen: the focus state goes back to INLINE, the window leaves
     * fullscreen, and minimizing is allowed again.
     */
    override fun onVideoPlayerExitFullscreenLayoutParamsChanged() {
        viewModel.focusHelper.currentPlayerState = PlayerPageFocusItemState.INLINE
        viewModel.isPlayerFullscreen.value = false
        orientationHelper.exitFullScreenSensorOrientation()
        eventBottomSheetContainer.setFullscreenParams(false)
        context?.getMainActivity()?.setWindowFullscreen(false)
        isMinimizable = true
    }

    /**
     * Leaves fullscreen, or else resets orientation, and maximizes a minimized sheet so the
     * fallback is visible. Null texts become empty strings. The sheet is set INVISIBLE, which
     * keeps its layout space; onVideoPlayerCloseErrorVideoLayout and linkToReload make it visible
     * again.
     */
    override fun onVideoPlayerFallbackStateChanged(
        errorCode: Int,
        title: String?,
        message: String?,
        accessibility: String?,
    ) {
        val fullscreenPlayerView = playerView?.takeIf { it.isFullscreen() }
        if (fullscreenPlayerView != null) fullscreenPlayerView.exitFullscreen() else orientationHelper.setStandardOrientation()
        if (eventBottomSheetContainer.isMinimized()) eventBottomSheetContainer.maximize()
        viewModel.fallbackVideoView.value = createFallbackItem(
            errorCode,
            title ?: "",
            message ?: "",
            accessibility ?: "",
        )
        blockAnimator = true
        viewModel.showFakeVideoView.value = false
        toggleBottomSheetVisibility(false)
    }


    /**
     * Only acts when the main activity reports a video playing in front; that player is faded out
     * and this sheet becomes draggable.
     */
    override fun onVideoPlayerPlayPressed() {
        context?.getMainActivity()?.let { mainActivity ->
            if (mainActivity.isVideoPlayingInFront()) {
                mainActivity.startFadingPlayerToClose()
                toggledDraggableState(true)
            }
        }
    }

    override fun onVideoPlayerCloseErrorVideoLayout() {
        viewModel.fallbackVideoView.value = null
        toggleBottomSheetVisibility(true)
    }

    /**
     * The label names the action the button would perform, so a playing state gets the pause
     * label; nothing changes with TalkBack off.
     */
    override fun onVideoPlayerTogglePlayPauseMinimizedContainerScreenReaderText(isPlaying: Boolean) {
        if (binding.getContext().isTalkBackEnabled()) {
            eventBottomSheetContainer.binding.minimizedPlay.setScreenReaderText(
                if (isPlaying) {
                    R.string.screen_reader_player_pause_button
                } else {
                    R.string.screen_reader_player_play_button
                },
            )
        }
    }

    /**
     * One flag drives three states: true allows minimizing, picture-in-picture and dragging, while
     * false blocks all three.
     */
    override fun onVideoPlayerMinimizableLockStateChanged(newState: Boolean) {
        blockPipMode = !newState
        isMinimizable = newState
        toggledDraggableState(newState)
    }

    override fun onVideoPlayerLoadingIndicatorInFakeVideoViewStateChanged(isShowLoading: Boolean) {
        viewModel.showFakeVideoView.value = isShowLoading
    }

    /**
     * Maximizing makes the page block clicks again. With keyboard navigation, focus goes back to
     * the inline player container.
     */
    override fun onVideoPlayerMaximizeVideo() {
        eventBottomSheetContainer.maximize()
        preventClickingThroughEventPage(true)

        if (context?.isKeyboardNavigationEnabled() == true) {
            viewModel.focusHelper.apply {
                currentPlayerState = PlayerPageFocusItemState.INLINE
                resetPlayerFocusToContainer(true)
            }
        }
    }

    override fun onVideoPlayerSubscribeForSensorOrientation() {
        orientationHelper.startSensorScreenOrientation()
    }

    override fun onVideoFromStartOverlay(isFromStartOverlay: Boolean) {
        isVideoFromStartOverlay = isFromStartOverlay
    }

    override fun onVideoPlayerScreenLockStateChanged(isLocked: Boolean) {
        changeScreenLock(isLocked)
    }

    override fun onPlayerControlVisibilityChanged(isVisible: Boolean) {
        playerView?.hideControls(isVisible)
    }

    override fun onPipPlayPauseClicked() {
        playerView?.magentaControlsOverlay?.pipCallTogglePlayPause()
    }

    override fun onPipSeekClicked() {
        playerView?.magentaControlsOverlay?.pipCallSeek()
    }

    override fun onPipRewindClicked() {
        playerView?.magentaControlsOverlay?.pipCallRewind()
    }

    override fun onPipTogglePlayPause() {
        playerView?.magentaControlsOverlay?.pipCallTogglePlayPause()
    }

    override fun pipUpdatePlayPauseButton() {
        // Rebuilds the PiP params so the play/pause action matches the current playing state; it
        // runs only while in picture-in-picture on API 26 or higher.
        if (isInPictureInPictureMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getPiPModeParams()?.apply {
                context?.getMainActivity()?.setPictureInPictureParams(this)
            }
        }
    }

    /**
     * The focus state switches to PIP only when minimizing is actually allowed.
     */
    override fun onMinimizePressed() {
        if (isMinimizable()) {
            viewModel.focusHelper.currentPlayerState = PlayerPageFocusItemState.PIP
            minimizeEventPage()
        }
    }

    /**
     * TalkBack always wins and returns false. Example: with TalkBack off, the flag true and the
     * session not PREPARED, the middle branch fails but the else branch still returns true.
     */
    fun isMinimizable(): Boolean = when {
        context?.isTalkBackEnabled() == true -> false
        playerView?.player?.takeIf { isMinimizable && it.currentStates().currentMediaSessionState == MediaSessionState.PREPARED } != null -> true
        else -> isMinimizable
    }

    /**
     * Hides the related videos lane and debug overlay before minimizing. It then lets clicks pass
     * through the page and hides the page from the screen reader.
     */
    fun minimizeEventPage() {
        playerView?.hideRelatedVideosLane()
        playerView?.magentaDebugOverlay?.viewModel?.hide()
        eventBottomSheetContainer.minimize()
        preventClickingThroughEventPage(false)
        toggleScreenReaderAccessOfEventPage(false)
        if (context?.isKeyboardNavigationEnabled() == true) {
            viewModel.focusHelper.resetPlayerFocusToContainer(true)
        }
    }

    /**
     * Undoes the fallback state by showing the sheet and the fake video view, then asks the player
     * to reload.
     */
    fun linkToReload() {
        toggleBottomSheetVisibility(true)
        viewModel.showFakeVideoView.value = true
        playerView?.linkToReload()
    }


    /**
     * Stored inverted, because blockPipMode is the flag onPiPModeChanged checks.
     */
    override fun toggleAllowPipMode(isPipAllowed: Boolean) {
        blockPipMode = !isPipAllowed
    }

    /**
     * Leaving PiP while the activity is STARTED restores the layout. Leaving it while the activity
     * is only CREATED with a playing player shows controls and toggles play/pause, which pauses
     * it. Entering PiP only reaches super here; startPiPMode drives the entry.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if ((isInPictureInPictureMode == false && context?.getMainActivity()?.lifecycle?.currentState == Lifecycle.State.STARTED)) {
            onPiPModeChanged(isInPictureInPictureMode)
            super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        } else {
            if ((playerView?.isPlayerPlaying() == true) && (isInPictureInPictureMode == false) && context?.getMainActivity()?.lifecycle?.currentState == Lifecycle.State.CREATED) {
                playerView?.hideControls(false)
                onPipTogglePlayPause()
            }
            super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun onPiPModeChanged(isInPictureInPictureMode: Boolean) {
        if (blockPipMode || isVideoFromStartOverlay) return

        this.isInPictureInPictureMode = isInPictureInPictureMode
        eventBottomSheetContainer.onPiPChange(isInPictureInPictureMode)
        playerView?.let { view ->
            if (isInPictureInPictureMode) {
                onPageAlphaChanged(0f)
                if (isEventPageMinimized()) onVideoPlayerMaximizeVideo()
                view.hideControls(true)
                view.magentaDebugOverlay.viewModel?.hide()
                viewModel.toggleRelatedVideosVisibility(false)
                if (isTablet) {
                    initialPlayerContainerLayoutParams = eventBottomSheetContainer.binding.videoPlayerContainer.layoutParams
                    eventBottomSheetContainer.binding.videoPlayerContainer.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                    eventBottomSheetContainer.binding.videoPlayerContainer.requestLayout()
                } else {
                    if (view.isFullscreen()) view.exitFullscreen()
                    orientationHelper.setStandardOrientation()
                }
                startPiPMode()
            } else {
                // restore the layout after leaving picture-in-picture
                Handler().postDelayed(Runnable {
                    // The restore runs 500 ms later on the Handler's looper. Tablets mark the
                    // player fullscreen and put back the params saved on entry, while phones force
                    // portrait before handing back to the standard orientation.
                    if (isTablet) {
                        viewModel.isPlayerFullscreen.value = true
                        eventBottomSheetContainer.binding.videoPlayerContainer.layoutParams = initialPlayerContainerLayoutParams
                    } else {
                        context?.getMainActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        orientationHelper.setStandardOrientation()
                    }

                    onPageAlphaChanged(1f)
                }, 500)
                // Controls are shown at once, before the delayed layout restore.
                view.hideControls(false)
            }
        }
    }

    /**
     * Alpha 0 makes the page GONE and the status bar magentaStatusBarColor, alpha 1 gives black,
     * and 0.5 blends halfway; any non-zero alpha keeps the page VISIBLE.
     */
    override fun onPageAlphaChanged(alpha: Float) {
        animateStatusBarColorChange(alpha)
        binding.page.visibility(if (alpha == 0f) View.GONE else View.VISIBLE)
        binding.page.alpha = alpha
    }

    private fun animateStatusBarColorChange(alpha: Float) = context?.getMainActivity()?.window?.setStatusBarColor(ColorUtils.blendARGB(magentaStatusBarColor, blackStatusBarColor, alpha))

    /**
     * Replaces the target and shows a fullscreen loading indicator. It sets startInFullscreen so
     * the player rebuilt from the reloaded data gets true. A keyboard request is queued if some
     * navigation item had focus, and onRefresh triggers the reload.
     */
    fun setNewUrl(url: String) {
        arguments?.apply {
            remove("extra_target")
            putString("extra_target", url)
        }
        playerView?.apply {
            hideRelatedVideosLane()
            showFullscreenLoadingIndicator(true)
        }
        startInFullscreen = true

        val focusHelper = viewModel.focusHelper
        focusHelper.focusNavigationItems.firstOrNull { it.hasFocus || it.lastActiveItem }?.let { viewModel.pendingKeyboardRequest.value = true }
        onRefresh()
    }

    /**
     * Hides the Compose page while minimized; the sheet itself is unaffected.
     */
    override fun onEventPageVisibilityChanged(isMinimized: Boolean) {
        binding.page.visibility(if (isMinimized) View.GONE else View.VISIBLE)
    }

    /**
     * The top padding is always 0; top spacing comes from the margin set in checkPreEventPadding.
     */
    override fun onPaddingChanged(bottom: Int, start: Int, end: Int) {
        binding.eventFirstConstraint.setPadding(start, 0, end, bottom)
    }

    /**
     * In picture-in-picture only the orientation helper is cleared. A minimized sheet reports not
     * fullscreen. Otherwise fullscreen is applied with minimizing and dragging disabled, and the
     * sensor mode gets the negated button flag. The flag is reset on every path.
     */
    override fun onEnterFullscreen() {
        if (!isInPictureInPictureMode) {
            if (!isEventPageMinimized()) {
                viewModel.focusHelper.currentPlayerState = PlayerPageFocusItemState.FULLSCREEN
                eventBottomSheetContainer.setFullscreenParams(true)
                toggledDraggableState(false)
                isMinimizable = false
                context?.getMainActivity()?.setWindowFullscreen(true)
                viewModel.isPlayerFullscreen.value = true
                orientationHelper.setFullScreenSensorOrientation(!viewModel.fullscreenButtonPressed)
            } else {
                viewModel.isPlayerFullscreen.value = false
                orientationHelper.setStandardOrientation()
            }
        } else {
            orientationHelper.clear()
        }
        viewModel.fullscreenButtonPressed = false
    }

    /**
     * Does nothing without the activity's network checker; otherwise it opens the dialog and
     * records the position as the newest entry.
     */
    fun showConnectionLostDialogFragment(position: Long) {
        context?.getMainActivity()?.networkCheckerHelper?.let { networkCheckerHelper ->
            networkCheckerHelper.openConnectionLostDialogFragment(true)
            lastVideoPosition.add(0, position)
        }
    }

    /**
     * Only the first content group item is inspected, and null pages or items are skipped. A
     * PLAYER element clears the pre-event margin, shows the sheet and fake view, and builds a
     * player only if its data is a Video. Any other type disables minimizing and applies the
     * pre-event margin.
     */
    private suspend fun collectData() {
        viewModel.pageData.collect { page ->
            page?.contentGroupItems?.firstOrNull()?.groupElement?.let { groupElement ->
                when (groupElement.type) {
                    GroupElementType.PLAYER -> {
                        checkPreEventPadding(isVisible = true)
                        toggleBottomSheetVisibility(isVisible = true)
                        viewModel.showFakeVideoView.value = true
                        (groupElement.data as? Video)?.let { video ->
                            toggleStatusBarColor(true)
                            createPlayerView(video, startInFullscreen)
                        }
                    }
                    else -> {
                        isMinimizable = false
                        checkPreEventPadding(isVisible = false)
                    }
                }
            }
        }
    }

    /**
     * True only when the activity's second event page fragment is a different fragment that holds
     * a player.
     */
    private fun checkIfSecondVideoIsAvailable(): Boolean {
        val fragments = context?.getMainActivity()?.getEventPageFragments()
        val secondEventPageFragment = fragments?.second
        if (secondEventPageFragment != null) {
            return secondEventPageFragment != this && secondEventPageFragment?.playerView != null
        }
        return false
    }

    /**
     * Applied only on API 31 or higher; below that the builder is left unchanged.
     */
    private fun PictureInPictureParams.Builder.updatePiPParamsWithSourceRectHint(rect: Rect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setAutoEnterEnabled(true)
            setSeamlessResizeEnabled(true)
            setSourceRectHint(rect)
        }
    }

    /**
     * Builds three actions. Request codes 0, 1 or 2, and 3 keep the PendingIntents distinct, and
     * play/pause uses 1 when playing and 2 when paused. Titles are fixed strings, while
     * descriptions come from string resources. Below API 26 the list is empty.
     */
    private fun getPiPModeButtons(isPlaying: Boolean): List<RemoteAction> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            listOf(
                RemoteAction(
                    Icon.createWithResource(context, R.drawable.ic_avv_fast_rewind),
                    "Rewind",
                    binding.getContext().getString(R.string.screen_reader_player_rewind_button),
                    PendingIntent.getBroadcast(
                        context, 0, Intent("extra_player_rewind"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                ),
                RemoteAction(
                    Icon.createWithResource(context, if (isPlaying) R.drawable.ic_avv_pause else R.drawable.ic_avv_play),
                    if (isPlaying) "Pause" else "Play",
                    binding.getContext().getString(if (isPlaying) R.string.screen_reader_player_pause_button else R.string.screen_reader_player_play_button),
                    PendingIntent.getBroadcast(
                        context, if (isPlaying) 1 else 2, Intent("extra_player_play_or_pause"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                ),
                RemoteAction(
                    Icon.createWithResource(context, R.drawable.ic_avv_fast_forward),
                    "Seek",
                    binding.getContext().getString(R.string.screen_reader_player_seek_button),
                    PendingIntent.getBroadcast(
                        context, 3, Intent("extra_player_seek"),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                ),
            )
        } else {
            emptyList()
        }
    }

    /**
     * Safe to call without a player; afterwards isPlayerViewActive returns false.
     */
    private fun destroyPlayerView(isPipMode: Boolean) {
        playerView?.destroyVideo(isPipMode)
        playerView = null
    }

    private fun toggledDraggableState(newState: Boolean) {
        // TalkBack forces the sheet to be non-draggable whatever state is requested.
        eventBottomSheetContainer.setDraggable(if (binding.getContext().isTalkBackEnabled()) false else newState)
    }

    /**
     * When clickable and focusable, the container consumes touches and focus so they do not reach
     * views behind it.
     */
    private fun preventClickingThroughEventPage(preventFlag: Boolean) = binding.eventFirstConstraint.let {
        it?.isClickable = preventFlag
        it?.isFocusable = preventFlag
    }

    /**
     * Does nothing when getPiPModeParams returns null, which happens with no player or below API
     * 26.
     */
    private fun startPiPMode() {
        getPiPModeParams()?.let { params ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.getMainActivity()?.enterPictureInPictureMode(params)
            } else {
                context?.getMainActivity()?.enterPictureInPictureMode()
            }
        }
    }

    /**
     * The aspect ratio is 16:9. The source rect hint is the player container's global visible rect
     * at call time, and the actions reflect whether the player is playing right now.
     */
    private fun getPiPModeParams(): PictureInPictureParams? = playerView?.let { view ->
        val portraitRatio = Rational(16, 9)
        val sourceRectHint = Rect().also { rect -> view.playerContainer.getGlobalVisibleRect(rect) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams.Builder()
                .setAspectRatio(portraitRatio)
                .setActions(getPiPModeButtons(view.isPlayerPlaying()))
                .apply { updatePiPParamsWithSourceRectHint(sourceRectHint) }
                .build()
        } else {
            null
        }
    }

    /**
     * Any previous player is destroyed first, and the container is emptied before the new view is
     * added, so only one player is ever attached.
     */
    private fun createPlayerView(video: Video, isStartOverlayState: Boolean) {
        destroyPlayerView(isStartOverlayState)
        playerView = PlayerView(
            binding.getMainActivity(),
            video,
            eventPageTarget,
            viewModel.tracking,
            focusHelper,
            this,
            viewModel,
            isStartOverlayState,
        )

        eventBottomSheetContainer.binding.videoPlayerContainer.apply {
            removeAllViews()
            addView(playerView)
        }

        // Binds the minimized sheet's play button to the player, using the two given drawables for
        // its play and pause states.
        playerView?.player?.bindExternalPlayerControlButton(
            PlayPauseButtonImageView(
                eventBottomSheetContainer.binding.minimizedContainer.findViewById<ImageView>(R.id.minimizedPlay),
                R.drawable.ic_magenta_play,
                R.drawable.ic_magenta_pause,
                null,
            ),
        )

        // Outside the start overlay state the sheet is maximized; in that state the player enters
        // presentation mode instead. Either way the fake view is then hidden.
        if(!isStartOverlayState) eventBottomSheetContainer.maximize() else playerView?.player?.controlMode()?.enterPresentationMode()
        viewModel.showFakeVideoView.value = false
    }

    /**
     * Showing the player removes the pre-event argument, so later calls with false no longer add a
     * margin. Example: pre-event from a competition page uses toolbar_width_tabs_height, truncated
     * to int. Layout params that are not margin params leave the margin unchanged.
     */
    private fun checkPreEventPadding(isVisible: Boolean) {
        arguments?.let {
            val layoutParams = binding.eventFirstConstraint.layoutParams as? ViewGroup.MarginLayoutParams
            if (isVisible) {
                it.remove("extra_event_page_pre_event")
                layoutParams?.topMargin = 0
            } else if (it.getBoolean("extra_event_page_pre_event", false)) {
                val isFromCompPage = it.getBoolean("extra_event_page_from_competition_page", false)
                val dimenRes = if (isFromCompPage) R.dimen.toolbar_width_tabs_height else R.dimen.toolbar_height
                layoutParams?.topMargin = context?.resources?.getDimension(dimenRes)?.toInt() ?: 0
            }
            layoutParams?.let { params -> binding.eventFirstConstraint.layoutParams = params }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the sheet's layout space.
     */
    private fun toggleBottomSheetVisibility(isVisible: Boolean) {
        eventBottomSheetContainer.binding.eventBottomSheet.visibility(if (isVisible) View.VISIBLE else View.INVISIBLE)
    }

    private fun toggleScreenReaderAccessOfEventPage(isVisible: Boolean) {
        // Acts only with TalkBack on. The background page is hidden from the screen reader exactly
        // when this page is exposed.
        if (context?.isTalkBackEnabled() == true) {
            focusHelper.toggleScreenReaderAccessOfBackgroundPage(!isVisible)
            binding.page.toggleScreenReaderVisibility(isVisible)
        }
    }

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
     * statusBarColor take effect; true picks black, false magenta.
     */
    private fun toggleStatusBarColor(isStartOverlayState: Boolean) = context?.getMainActivity()?.window?.let { window ->
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = if (isStartOverlayState) blackStatusBarColor else magentaStatusBarColor
    }

    /**
     * Only EventPageVideoChanged actions are handled; all other actions are ignored.
     */
    private suspend fun collectUserAction() {
        actionFlow.actionPerformed.collect { action ->
            if (action is EventPageVideoChanged) {
                onVideoChanged(action.video)
            }
        }
    }
}
