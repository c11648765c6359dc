/*
 * Builds the player's control overlay and keeps it in step with playback, mode, live/DVR and track
 * changes. onCreateControls inflates the layout and hands the play/pause, audio selection, time
 * bar, position, duration and live views to PlayerControlBinding. It also wires the rewind,
 * fast-forward, fullscreen, minimize and audio buttons and creates the PlayerControlVisibility
 * that shows, hides, dims and tap-seeks. The state callbacks then change the layout. Pausing dims
 * and pins the controls and enlarges the text, mode switches move between inline and fullscreen
 * layouts, the live edge disables forward seeking, and two or more audio tracks show the audio
 * button. Members that reach the overlay through binding or playerControlVisibility do nothing
 * before onCreateControls has run, and screen-reader texts change only while TalkBack is enabled.
 */
package de.meldalio.sport.ui.video.marvin.controls

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.obraria.avvplayer.player.controls.PlayerControlBinding
import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.mediasession.MediaSessionState
import ag.obraria.avvplayer.player.modes.ModeControllable
import ag.obraria.avvplayer.player.modes.PlayerMode
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObserver
import ag.obraria.avvplayer.player.tracks.AVVTracks
import ag.obraria.avvplayer.player.ui.view.AVVTimebar
import ag.obraria.avvplayer.player.ui.view.OnMultiTapTouchListener

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.TimeBar

import de.meldalio.sport.R
import de.meldalio.sport.context
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.databinding.LayoutMagentacontrolsBinding
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderLiveTimeBarText
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderStreamMetadata
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderStreamTeamTitle
import de.meldalio.sport.presentation.ui.accessibility.getScreenReaderVODTimeBarText
import de.meldalio.sport.presentation.ui.accessibility.screenReaderManipulateTitle
import de.meldalio.sport.presentation.ui.accessibility.focushelper.EventPageFocusHelper
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import de.meldalio.sport.presentation.ui.compose.setScreenReaderText
import de.meldalio.sport.presentation.ui.compose.page.RelatedLaneVideoScreen
import de.meldalio.sport.presentation.ui.utils.getConfigTooltipDisplayCycle
import de.meldalio.sport.presentation.ui.utils.getConfigTooltipEnabled
import de.meldalio.sport.presentation.ui.utils.getConfigTooltipMaxDisplays
import de.meldalio.sport.presentation.viewmodels.EventPageViewModel
import de.meldalio.sport.ui.listeners.ITooltipListener
import de.meldalio.sport.ui.util.RxTimerHelper
import de.meldalio.sport.ui.util.TooltipLiveEventsHelper
import de.meldalio.sport.ui.views.TooltipLiveEvents

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The isFullScreen argument only seeds the mutable field below. toggleDebugOverlay runs on each
 * click of the debug overlay button, and debugOverlayViewModel may be null.
 */
class MagentaControlsOverlay(
    isFullScreen: Boolean,
    private val context: Context,
    private val focusHelper: EventPageFocusHelper,
    private val eventPageCallback: IEventPageCallback,
    private val eventPageViewModel: EventPageViewModel,
    private val debugOverlayViewModel: DebugOverlayViewModel?,
    private val toggleDebugOverlay: () -> Unit
) : AVVControlOverlayDelegate, AVVStateObserver, ITooltipListener {
    /**
     * Stays null until setPlayerControlVisibility runs inside onCreateControls. A new instance
     * replaces it each time controls are created, and the same instance is handed to both focus
     * helpers.
     */
    private var playerControlVisibility: PlayerControlVisibility? = null
    /**
     * Assigned in setControlBinding and read when PlayerControlVisibility is constructed, so
     * setControlBinding must run first or the lateinit read throws.
     */
    private lateinit var controlsContainer: ViewGroup
    /**
     * Re-inflated on every onCreateControls. Most members use null-safe access, so they are no-ops
     * before the first inflation.
     */
    var binding: LayoutMagentacontrolsBinding? = null
    /**
     * Set by the seek multi-tap listeners to true only while playing. When PLAYING arrives,
     * hide(controlsClicked) then skips the immediate hide so the 3 s delayed hide from the tap
     * still applies. hide() resets it to false.
     */
    private var controlsClicked = false
    /**
     * Kept from onCreateControls so onDVRStateUpdated can re-enable fast forward when leaving the
     * live edge. The PiP calls use the stored mediaControllable.
     */
    private var config: AVVConfig? = null
    private var mediaControllable: MediaControllable? = null
    /**
     * Flips to true on the first LIVE DVR state, so notifyShowResults is sent once while it stays
     * true. It is public, so outside code can reset it.
     */
    var toggleStatisticsVisibility = false
    /**
     * Holds only the timer that blanks the seek-distance text. It is cleared before each new
     * timer, so at most one is pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * True while the live indicator reports LIVE. Forward seeks from taps on the overlay and from
     * PiP are ignored then, because there is nothing ahead to seek into.
     */
    private var dvrStateLive = false
    /**
     * Last whole second pushed to the screen reader. It lets onTimeBarUpdated rewrite the time bar
     * text at most once per second instead of on every position tick.
     */
    private var lastSpokenSecond: Int? = null

    /**
     * Whether the audio track panel is open. toggleAudioTrackState flips it, and the button tint
     * and the panel visibility follow it.
     */
    private var isAudioButtonActive = false

    /**
     * Created lazily on the first switch to PRESENTATION when related videos exist and tooltips
     * are enabled in config. It is never recreated afterwards.
     */
    private var tooltipLiveEventsHelper: TooltipLiveEventsHelper? = null

    /**
     * Holds the 10 s auto-hide timer of the live tooltip, so hideTooltipContainer can cancel a
     * pending hide.
     */
    private val disposableForTooltip = CompositeDisposable()

    /**
     * Joda-style pattern printed with Locale.GERMAN: two-digit day and month, four-digit year,
     * then 24-hour hours and minutes.
     */
    private val datePattern = "dd.MM.yyyy HH:mm"

    /**
     * Set on ENDED and cleared when a new media session is CREATING.
     */
    private var isVideoStateEnd = false

    /**
     * While true, hide() and hideAfterDelay() do nothing, so the controls stay on screen for the
     * whole pause.
     */
    private var isVideoPaused = false

    /**
     * Reflects the last handled player mode and is read by the fade callbacks to decide on the
     * related-video lane. The public isFullScreen() method does not read this field; it asks
     * eventPageCallback instead.
     */
    private var isFullScreen: Boolean
    private var audioTrackButtonState: AudioButtonState = AudioButtonState.AUDIO_DISABLED

    // Property Access ******************************************************************************
    val fullscreenButton: ImageView?
        get() = binding?.fullscreenButton

    val relatedVideosBSView: FrameLayout?
        get() = binding?.relatedVideoLaneContainer

    val fullscreenLoadingIndicator: ViewGroup?
        get() = binding?.fullscreenLoadingIndicator

    /**
     * The constructor parameter is not a property, so its value is copied into the mutable field
     * that onModeChanged later overwrites.
     */
    init {
        this.isFullScreen = isFullScreen
    }

    /**
     * Wires the debug overlay button, the play/pause button and the audio selection views. It ends
     * by setting controlsContainer, which setPlayerControlVisibility needs.
     */
    private fun setControlBinding(
        binding: LayoutMagentacontrolsBinding,
        playerControlBinding: PlayerControlBinding,
        config: AVVConfig
    ) {
        binding.debugOverlayButton.setOnClickListener {
            toggleDebugOverlay()
        }

        val playPauseButton: ImageView = binding.playPauseButton
        // The binding swaps between the play and pause drawables according to playback state. The
        // overlay itself only changes the button's screen-reader text in onPlayClicked and
        // onPauseClicked.
        playerControlBinding.bindPlayPauseButton(
            playPauseButton,
            R.drawable.ic_magenta_play,
            R.drawable.ic_magenta_pause,
            config.skin
        )

        val audioTrackTitle: TextView = binding.audioTrackTitle
        val audioTracks: RadioGroup = binding.audioTracks
        // A skin copied from the configured theme with only the label color overridden. The audio
        // option rows get that label color, and the rest of the theme stays unchanged.
        val builder = Skin.Builder(config.skin.theme)
        builder.label("#E20074")
        val teststyle = builder.build()
        playerControlBinding.bindAudioSelectionView(
            audioTrackTitle,
            audioTracks,
            R.layout.item_audio_selection_option,
            teststyle
        )
        controlsContainer = binding.controlBackground
    }

    /**
     * Called both at creation and from onDVRStateUpdated, where the stored fields can be null. Any
     * missing piece makes it return without touching the button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setFastForwardButtonActive(
        binding: LayoutMagentacontrolsBinding?,
        config: AVVConfig?,
        mediaControllable: MediaControllable?
    ) {
        if (config == null || binding == null || mediaControllable == null) {
            return
        }
        binding.fastForwardButton.setColorFilter(
            config.skin.colors.iconButtonPrimary.graphicalColor
        )
        binding.fastForwardButton.setOnTouchListener(
            getFastForwardMultiTouchListener(
                mediaControllable
            )
        )
    }

    /**
     * While at the live edge, the button is greyed and loses its touch listener, so taps on it
     * neither seek nor show the distance.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setFastForwardButtonInactive() {
        val color = Color.parseColor("#a6a6a6")
        binding?.fastForwardButton?.setColorFilter(color)
        binding?.fastForwardButton?.setOnTouchListener(null)
    }

    /**
     * Clearing first cancels the previous pending blank-out. Rapid taps therefore keep the "+N
     * Sek." text visible for a full second after the last tap. The timer runs on io, but the text
     * is set on the main thread because it touches a view.
     */
    private fun clearSeekDistanceTextFor1Second() {
        disposables.clear()
        disposables.add(
            Observable.timer(
                1000,
                TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding?.seekDistance?.text = ""
                })
    }

    /**
     * Unlike fast forward, rewind stays tinted and active in every DVR state. Seeking backwards is
     * possible even at the live edge.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setRewindButton(
        binding: LayoutMagentacontrolsBinding,
        config: AVVConfig,
        mediaControllable: MediaControllable
    ) {
        binding.rewindButton.setColorFilter(
            config.skin.colors.iconButtonPrimary.graphicalColor
        )
        binding.rewindButton.setOnTouchListener(getRewindMultiTouchListener(mediaControllable))
    }

    /**
     * Scrub start pins the controls, and scrub stop starts a 2 s hide that is skipped while
     * paused. The stream type is read once here, so a live stream shows the live indicator instead
     * of the duration for the life of these controls.
     */
    @OptIn(UnstableApi::class)
    private fun setTimeBar(
        binding: LayoutMagentacontrolsBinding,
        controlBinding: PlayerControlBinding,
        config: AVVConfig
    ) {
        binding.timeBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubMove(timeBar: TimeBar, position: Long) {
            }

            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                playerControlVisibility?.show(true)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                this@MagentaControlsOverlay.hideAfterDelay(2000L)
            }
        })
        val timeBar: AVVTimebar = binding.timeBar
        controlBinding.bindTimeBar(timeBar, config.skin)
        val position: TextView = binding.position
        controlBinding.bindPositionView(position, config.skin)
        val duration: TextView = binding.duration
        controlBinding.bindDurationView(duration, config.skin)
        val liveIndicator: ImageView = binding.liveIndicator
        controlBinding.bindLiveIndicatorView(
            liveIndicator,
            R.drawable.ic_magenta_live,
            R.drawable.ic_magenta_nonlive,
            config.skin
        )
        if (config.streamMetaData.streamType == AVVStreamType.LIVE) {
            binding.duration.visibility = View.GONE
            binding.liveIndicator.visibility = View.VISIBLE
        } else {
            binding.duration.visibility = View.VISIBLE
            binding.liveIndicator.visibility = View.GONE
        }
    }

    @SuppressLint("ResourceType")
    private fun setMinimizeButtonClickListener(binding: LayoutMagentacontrolsBinding) {
        // TalkBack is checked once here and captured by the click listener. Turning TalkBack on or
        // off later does not change the button until the controls are created again.
        val talkBackEnabledMagentaControl = binding.context.isTalkBackEnabled()

        if (talkBackEnabledMagentaControl) {
            binding.minimizeButton.setImageResource(R.drawable.ic_close_1)
            binding.minimizeButton.contentDescription =
                binding.context.getString(R.string.button_close)
        }

        binding.minimizeButton.setOnClickListener {
            if (talkBackEnabledMagentaControl) {
                eventPageCallback.onEventPageFadePlayerToClose(false)
            } else {
                eventPageCallback.onMinimizePressed()
            }
        }
    }

    /**
     * Icon and screen-reader text reflect the mode at creation time, and onModeChanged keeps them
     * current after that. The click marks fullscreenButtonPressed on the view model before
     * toggling the mode, so observers of the mode change can tell it came from the button.
     */
    private fun setFullScreenButton(
        binding: LayoutMagentacontrolsBinding,
        modeControllable: ModeControllable
    ) {
        binding.fullscreenButton.setScreenReaderText(
            if (modeControllable.currentMode == PlayerMode.INLINE) R.string.screen_reader_player_fullscreen_state_on_button else R.string.screen_reader_player_fullscreen_state_off_button
        )
        binding.fullscreenButton.setImageResource(
            if (modeControllable.currentMode == PlayerMode.INLINE) R.drawable.ic_magenta_fullscreen_enter else R.drawable.ic_magenta_fullscreen_exit
        )
        binding.fullscreenButton.setOnClickListener {
            eventPageViewModel.fullscreenButtonPressed = true
            modeControllable.toggleMode()
        }
    }

    private fun setPlayerControlVisibility(
        binding: LayoutMagentacontrolsBinding,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable
    ) {
        // Anonymous subclass that ties the generic fade and tap-seek logic to this layout, the
        // related-video lane and the event page view model.
        playerControlVisibility = object : PlayerControlVisibility(
            controlsContainer, binding.relatedVideoLaneContainer
        ) {
            override fun onFadeOutStarted(visibleBefore: Boolean) {
                // On a phone that is not fullscreen, the related lane is hidden together with the
                // controls, but only when there is related data.
                if ((!isFullScreen && !context.isTablet()) && !eventPageViewModel.isRelatedVideoDataEmpty()) {
                    binding.relatedVideoLaneContainer.visibility = View.GONE
                }
                controlBinding.controlsVisible = false

                // Comparing with false means a null view model or a null value skips the focus
                // reset. Focus then moves back to the container only when the debug overlay is
                // known to be hidden.
                if (debugOverlayViewModel?.overlayVisibility?.value == false) {
                    focusHelper.resetPlayerFocusToContainer()
                }
            }

            override fun onFadeInStarted(visibleBefore: Boolean) {
                // On an inline phone, or without data, the lane stays hidden. Otherwise it is
                // shown only when the controls were hidden before, so a fade-in over visible
                // controls leaves the lane as it was.
                if (((!isFullScreen) && (!context.isTablet())) || eventPageViewModel.isRelatedVideoDataEmpty()) {
                    binding.relatedVideoLaneContainer.visibility = View.GONE
                } else if (!visibleBefore) {
                    binding.relatedVideoLaneContainer.visibility = View.VISIBLE
                }
                controlBinding.controlsVisible = true

            }

            // Closes through toggleAudioTrackState rather than hiding the container directly, so
            // isAudioButtonActive and the button tint stay consistent.
            override fun closeAudioTracksIfsOpen() {
                if (binding.audioTrackContainer.visibility == View.VISIBLE) {
                    toggleAudioTrackState()
                }
            }

            override fun closeRelatedVideosIfsOpen() {
                if (binding.relatedVideoLaneContainer.visibility == View.VISIBLE) {
                    eventPageViewModel.toggleRelatedVideosVisibility(false)
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onQuickRewind(qtapCount: Int) {
                // For example, qtapCount 2 gives 40000 ms, shown as "-40 Sek.", and the player
                // rewinds 40 s.
                val skipTime = calcExponentialTimeSkip(qtapCount)
                binding.seekDistance.text = "-" + skipTime / 1000 + " Sek."
                clearSeekDistanceTextFor1Second()
                mediaControllable.rewind(skipTime)
                playerControlVisibility?.showControlsWithId(
                    R.id.rewindButton,
                    R.id.seekDistance
                )
            }

            @SuppressLint("SetTextI18n")
            override fun onQuickForward(qtapCount: Int) {
                // At the live edge a forward quick-tap returns before any text, seek or controls
                // appear.
                if (dvrStateLive) {
                    return
                }
                // Prepare time-skip length
                val skipTime = calcExponentialTimeSkip(qtapCount)
                binding.seekDistance.text = "+" + skipTime / 1000 + " Sek."
                clearSeekDistanceTextFor1Second()
                mediaControllable.fastForward(skipTime)
                playerControlVisibility?.showControlsWithId(
                    R.id.fastForwardButton,
                    R.id.seekDistance
                )
            }
        }

        // Just assigned above, so it cannot be null here. New controls start undimmed.
        playerControlVisibility!!.unDimControls()

        // The audio selection views join ignoreIdList. changeAudioButtonState adds or removes the
        // audio button id on the same list as tracks change.
        playerControlVisibility?.ignoreIdList?.add(R.id.audioTracks)
        playerControlVisibility?.ignoreIdList?.add(R.id.audioTrackTitle)
        playerControlVisibility?.ignoreIdList?.add(R.id.audioTrackContainer)

        // This focus helper and the one on eventPageViewModel, set in onCreateControls, both
        // receive this instance.
        focusHelper.playerControlVisibility = playerControlVisibility
    }

    /**
     * Skipped while paused, so a scrub or tap during a pause does not start a timer that would
     * hide the pinned controls.
     */
    private fun hideAfterDelay(delayInMillis: Long) {
        if (!isVideoPaused) {
            playerControlVisibility?.hideAfterDelay(delayInMillis)
        }
    }

    /**
     * Grows linearly with the tap count at 20 s per tap: 1 tap gives 20000 ms and 3 taps give
     * 60000 ms.
     */
    private fun calcExponentialTimeSkip(qtapCount: Int): Long {
        return (qtapCount * 20000).toLong()
    }

    /**
     * Each multi-tap event records the click only while playing, schedules a 3 s hide (skipped
     * while paused), shows "+N Sek." for one second and fast-forwards by tapCount × 20 s.
     */
    private fun getFastForwardMultiTouchListener(mediaControllable: MediaControllable): OnMultiTapTouchListener {
        return object : OnMultiTapTouchListener(
            true, 2.0f
        ) {
            @SuppressLint("SetTextI18n")
            override fun onMultipleTapEvent(event: MotionEvent, tapCountAfterMultipleTap: Int) {
                controlsClicked = !isVideoPaused
                hideAfterDelay(3000)

                // Prepare time-skip length
                val skipTime = calcExponentialTimeSkip(tapCountAfterMultipleTap)
                binding?.seekDistance?.text = "+" + skipTime / 1000 + " Sek."

                clearSeekDistanceTextFor1Second()
                mediaControllable.fastForward(skipTime)
            }
        }
    }

    /**
     * Mirror of the fast-forward listener with "-N Sek." and rewind. It is never swapped out by
     * DVR state changes.
     */
    private fun getRewindMultiTouchListener(mediaControllable: MediaControllable): OnMultiTapTouchListener {
        return object : OnMultiTapTouchListener(
            true, 2.0f
        ) {
            @SuppressLint("SetTextI18n")
            override fun onMultipleTapEvent(event: MotionEvent, tapCountAfterMultipleTap: Int) {
                controlsClicked = !isVideoPaused
                hideAfterDelay(3000)

                // Prepare time-skip length
                val skipTime = calcExponentialTimeSkip(tapCountAfterMultipleTap)
                binding?.seekDistance?.text = "-" + skipTime / 1000 + " Sek."

                clearSeekDistanceTextFor1Second()
                mediaControllable.rewind(skipTime)
            }
        }
    }

    /**
     * Runs only with TalkBack. A total below one second is skipped, and positions are truncated to
     * whole seconds: 12900 ms gives 12, so the text changes once per second. The
     * forced-announcement flag set by onTimeBarScrubStop is passed along once and then reset.
     */
    override fun onTimeBarUpdated(currentPositionInMillis: Long, totalDurationInMillis: Long) {
        if (!context.isTalkBackEnabled()) return

        val currentTimeInSeconds = (currentPositionInMillis / 1000).toInt()
        val totalSeconds = (totalDurationInMillis / 1000).toInt()
        if (totalSeconds != 0) {
            if (lastSpokenSecond == null || currentTimeInSeconds != lastSpokenSecond) {
                lastSpokenSecond = currentTimeInSeconds
                binding?.timeBarContainer?.setScreenReaderText(
                    if (eventPageCallback.isLiveStream()) getScreenReaderLiveTimeBarText(
                        currentTimeInSeconds,
                        totalSeconds,
                    ) else
                        getScreenReaderVODTimeBarText(
                            currentTimeInSeconds, totalSeconds
                        ),
                    focusHelper.forceScreenReaderAfterScrubberMoved
                )
                focusHelper.forceScreenReaderAfterScrubberMoved = false
            }
        }
    }

    /**
     * permanent = true means keep the controls up, and a paused video also keeps them.
     * controlsClicked is reset in every case, so a tap affects only the next PLAYING transition.
     */
    fun hide(permanent: Boolean) {
        if (!permanent && !isVideoPaused) {
            playerControlVisibility?.hide()
        }
        controlsClicked = false
    }

    fun show(permanent: Boolean) {
        playerControlVisibility?.show(permanent)
    }

    /**
     * Opening pins the controls, tints the button, shows the panel and moves focus into it.
     * Closing releases the pin through show(false), restores the white tint and hides the panel.
     * Nothing happens, including the flag flip, when there is no binding.
     */
    private fun toggleAudioTrackState() {
        binding?.audioTrackButton?.let { audioButton ->
            audioButton.apply {
                if (!isAudioButtonActive) {
                    show(permanent = true)
                    setColorFilter(
                        ContextCompat.getColor(
                            this@MagentaControlsOverlay.context,
                            R.color.magenta
                        ), PorterDuff.Mode.MULTIPLY
                    )

                    binding?.audioTrackContainer?.isVisible = true
                    focusHelper.requestAudioChildFocus()
                } else {
                    show(permanent = false)
                    setColorFilter(
                        ContextCompat.getColor(
                            this@MagentaControlsOverlay.context,
                            R.color.white
                        ), PorterDuff.Mode.MULTIPLY
                    )

                    binding?.audioTrackContainer?.isVisible = false
                }
            }
            isAudioButtonActive = !isAudioButtonActive
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
        mediaControllable: MediaControllable,
        config: AVVConfig?,
    ) {
    }

    private fun videoLanesNotAvailable() = eventPageViewModel.isRelatedVideoDataEmpty()

    fun hideRelatedVideosLane() {
        eventPageViewModel.toggleRelatedVideosVisibility(false)
    }

    /**
     * True only for a phone in INLINE mode. Tablets keep the inline metadata.
     */
    private fun deviceIsPhoneInPortraitMode(playerMode: PlayerMode): Boolean {
        return !context.isTablet() && playerMode == PlayerMode.INLINE
    }

    /**
     * Called only for INLINE or PRESENTATION and only while the player is not minimized. The icon
     * check uses INLINE, so PRESENTATION gets the exit icon.
     */
    private fun onModeChanged(playerMode: PlayerMode) {
        if (playerMode == PlayerMode.PRESENTATION) {
            // Fullscreen hides the minimize button, shows league, date and title, switches to the
            // fullscreen background and offers related videos when there is data.
            isFullScreen = true

            binding?.fullscreenButton?.setScreenReaderText(R.string.screen_reader_player_fullscreen_state_off_button)
            binding?.let { playerControlVisibility?.hideViews(it.minimizeButton) }
            showMetaData()
            binding?.controlBackground?.setBackgroundResource(R.drawable.playercontrols_fullscreen_background)

            if (!eventPageViewModel.isRelatedVideoDataEmpty()) {
                showOpenRelatedVideosButton()
                // Built once and asked right away whether to show the live tooltip, given whether
                // the stream is live and the current time in milliseconds.
                if (tooltipLiveEventsHelper == null && context.getConfigTooltipEnabled()) {
                    tooltipLiveEventsHelper =
                        TooltipLiveEventsHelper(
                            this,
                            context.getConfigTooltipMaxDisplays(),
                            context.getConfigTooltipDisplayCycle(),
                        )
                    tooltipLiveEventsHelper?.checkShowingConditions(
                        eventPageCallback.isLiveStream(),
                        DateTime.now().millis,
                    )
                }
            }
        } else {
            isFullScreen = false

            binding?.fullscreenButton?.setScreenReaderText(R.string.screen_reader_player_fullscreen_state_on_button)
            binding?.let { playerControlVisibility?.showViews(it.minimizeButton) }
            binding?.controlBackground?.setBackgroundResource(R.color.black_50_transparent)

            // A tablet inline keeps the related-video entry whenever there is data. A phone inline
            // drops the button, lane and metadata.
            if (context.isTablet()) {
                if (!eventPageViewModel.isRelatedVideoDataEmpty()) {
                    showOpenRelatedVideosButton()
                } else {
                    hideOpenRelatedVideosButton()
                }
            } else {
                hideOpenRelatedVideosButton()
                hideRelatedVideosLane()
                hideMetaData()
            }
        }
        binding?.fullscreenButton?.setImageResource(
            if (playerMode == PlayerMode.INLINE) R.drawable.ic_magenta_fullscreen_enter
            else R.drawable.ic_magenta_fullscreen_exit
        )
    }

    // Custom Methods *******************************************************************************
    override fun onCreateControls(
        parent: ViewGroup,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable,
        modeControllable: ModeControllable,
        config: AVVConfig,
    ): android.view.View {
        // Inflated without a parent; the returned root is attached by the caller.
        binding = LayoutMagentacontrolsBinding.inflate(LayoutInflater.from(context))
        // view dependency injection
        this.config = config
        this.mediaControllable = mediaControllable

        // Controls start with the normal text sizes. A later PAUSED state enlarges them.
        togglePlayerTextSizes(false)

        // control bindings
        setControlBinding(
            binding = binding!!,
            playerControlBinding = controlBinding,
            config = config
        )

        // The TalkBack state is read once inside setMinimizeButtonClickListener, so this call
        // decides the button's behavior for the life of these controls.
        setMinimizeButtonClickListener(binding!!)

        // full-screen button
        setFullScreenButton(binding!!, modeControllable)

        // time bar
        setTimeBar(
            binding = binding!!,
            controlBinding = controlBinding,
            config = config,
        )

        // fast forward button
        setFastForwardButtonActive(
            config = config,
            binding = binding,
            mediaControllable = mediaControllable,
        )

        // backward button
        setRewindButton(
            binding = binding!!,
            config = config,
            mediaControllable = mediaControllable
        )

        // Shows the competition name from the content information in the league view.
        binding!!.league.text = config.contentInformation.competition

        // optString turns a JSON null into the text "null", which is filtered here. A missing key,
        // a null rawConfig or that text all leave the view empty.
        binding!!.customLeagueTitle.text =
            config.rawConfig?.optString("titleMetadata", "")?.takeIf { it != "null" } ?: ""

        // The date is printed with datePattern unless showDate rejects the stream's media type, in
        // which case the view is set to an empty string.
        val date = config.streamMetaData.date
        binding!!.date.text =
            if (showDate(config.rawConfig)) date?.printDate(
                datePattern,
                Locale.GERMAN,
                null
            ) else ""

        // Built from the text already set on the three views, so it must come after them.
        binding?.metadataContainer?.setScreenReaderText(
            getScreenReaderStreamMetadata(
                binding?.league?.text?.toString() ?: "",
                binding?.customLeagueTitle?.text?.toString() ?: "",
                binding?.date?.text?.toString() ?: ""
            )
        )

        // getTitle may also set the title's screen-reader text, which works here because binding
        // is already assigned.
        binding!!.title.text = getTitle(config)

        // Must follow setControlBinding, which sets controlsContainer.
        setPlayerControlVisibility(
            binding = binding!!,
            controlBinding = controlBinding,
            mediaControllable = mediaControllable
        )

        // The inline background. onModeChanged swaps between this and the fullscreen background.
        binding!!.controlBackground.setBackgroundResource(R.color.black_50_transparent)

        // Mirrors the fade-in rule: no related entry on an inline phone or without related data.
        if ((PlayerMode.INLINE == modeControllable.currentMode
                    && !binding!!.isTablet())
            || videoLanesNotAvailable()
        ) {
            // hideOpenRelatedVideosButton shows the play buttons, but the call below hides them
            // again, and the last call wins.
            hideOpenRelatedVideosButton()
        } else {
            showOpenRelatedVideosButton()
        }

        if (deviceIsPhoneInPortraitMode(modeControllable.currentMode) || videoLanesNotAvailable()) {
            hideMetaData()
        }

        // always hide player buttons when view gets created
        togglePlayerButtonVisibility(false)

        binding?.audioTrackButton?.setOnClickListener {
            toggleAudioTrackState()
        }
        // The lane reports expansion. Expanding stamps the open time for the tooltip helper, pins
        // the controls and hides the seek and play buttons. Collapsing hides and dims the controls
        // and brings the buttons back.
        binding?.relatedVideoLane?.setContent {
            RelatedLaneVideoScreen(
                eventPageViewModel,
                onStateExpanded = { forceShow ->
                    if (forceShow) {
                        tooltipLiveEventsHelper?.setLastTimeRelateVideosOpened(DateTime.now().millis)
                        playerControlVisibility?.show(true)
                    } else
                        playerControlVisibility?.hide()
                    togglePlayerButtonVisibility(!forceShow)
                    if (!forceShow) {
                        playerControlVisibility?.dimControls()
                    }
                }
            )
        }

        // The view model's focus helper gets the same visibility instance and the fresh binding,
        // so keyboard and TalkBack focus refer to the current views.
        eventPageViewModel
            .focusHelper
            .playerControlVisibility = playerControlVisibility
        eventPageViewModel
            .focusHelper
            .setPlayerFocusItems(
                mediaControllable,
                eventPageCallback.getBottomSheetLayout(),
                binding!!
            )
        // A keyboard request stored before the controls existed is consumed once here, and
        // keyboard navigation starts now that the focus items are set.
        if (eventPageViewModel.getAndDeletePendingKeyboardRequest()) {
            eventPageViewModel.focusHelper.startEventPageKeyBoardNavigation()
        }
        return binding!!.root
    }

    /**
     * Asks the event page instead of the isFullScreen field, so the answer can differ from the
     * last mode this overlay handled.
     */
    fun isFullScreen(): Boolean {
        return eventPageCallback.isFullscreen()
    }

    /**
     * The 20 s PiP forward seek is ignored at the live edge, while the 20 s PiP rewind below
     * always goes through.
     */
    fun pipCallSeek() {
        if (!dvrStateLive) {
            mediaControllable?.fastForward(20000)
        }
    }

    fun pipCallRewind() {
        mediaControllable?.rewind(20000)
    }

    /**
     * Triggers the play/pause listener that PlayerControlBinding attached, so PiP toggling takes
     * the same path as a tap.
     */
    fun pipCallTogglePlayPause() {
        binding?.playPauseButton?.performClick()
    }

    /**
     * Shows or hides the play/pause, rewind and fast-forward buttons together through
     * PlayerControlVisibility.
     */
    fun togglePlayerButtonVisibility(visible: Boolean) {
        binding?.let {
            with(it) {
                if (visible) {
                    playerControlVisibility?.showViews(playPauseButton, rewindButton, fastForwardButton)
                }
                else {
                    playerControlVisibility?.hideViews(playPauseButton, rewindButton, fastForwardButton)
                }
            }
        }
    }

    /**
     * Two or more audio tracks show the button, remove it from ignoreIdList and give it focus
     * items that open the panel. Otherwise the button is gone, its id is ignored and its focus
     * items do nothing.
     */
    private fun changeAudioButtonState(audioTrackButtonState: AudioButtonState) {
        when (audioTrackButtonState) {
            AudioButtonState.AUDIO_ENABLED -> {
                focusHelper.areAudioOptionsAvailable = true
                this.audioTrackButtonState = audioTrackButtonState
                playerControlVisibility?.ignoreIdList?.remove(R.id.audioTrackButton)
                binding?.let {
                    it.audioTrackButton.visibility = View.VISIBLE
                    focusHelper.setAudioFocusItems(it, true) {
                        toggleAudioTrackState()
                    }
                }
            }

            AudioButtonState.AUDIO_DISABLED -> {
                focusHelper.areAudioOptionsAvailable = false
                this.audioTrackButtonState = audioTrackButtonState
                playerControlVisibility?.ignoreIdList?.add(R.id.audioTrackButton)
                binding?.let {
                    it.audioTrackButton.visibility = View.GONE

                    focusHelper.setAudioFocusItems(it, false) { }
                }
            }
        }
    }

    /**
     * Without related data this does nothing, so the margin and lane stay as they are.
     */
    private fun showOpenRelatedVideosButton() {
        if (!eventPageViewModel.isRelatedVideoDataEmpty()) {
            focusHelper.isRelatedVideoAvailable = true
            toggleBottomControlMargin(true)
            binding?.relatedVideoLaneContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Hiding the lane also restores the bottom margin and brings the play and seek buttons back.
     */
    private fun hideOpenRelatedVideosButton() {
        focusHelper.isRelatedVideoAvailable = false
        binding?.relatedVideoLaneContainer?.visibility = View.GONE
        toggleBottomControlMargin(false)
        togglePlayerButtonVisibility(true)
    }

    /**
     * Decides whether onCreateControls prints the stream date.
     */
    private fun showDate(rawConfig: JSONObject?): Boolean {
        // Only an exact, case-sensitive "Magazin" hides the date. A null rawConfig shows it, as
        // does a "metaInformation" that is missing or not an object.
        return !rawConfig?.optJSONObject("metaInformation")
            ?.optString("mediatyp", "").equals("Magazin", ignoreCase = false)
    }

    /**
     * Shows the metadata container and the title through PlayerControlVisibility; hideMetaData
     * below does the opposite for the same two views.
     */
    private fun showMetaData() {
        binding?.let {
            playerControlVisibility?.showViews(it.metadataContainer)
            playerControlVisibility?.showViews(it.title)
        }
    }

    private fun hideMetaData() {
        binding?.let {
            playerControlVisibility?.hideViews(it.metadataContainer)
            playerControlVisibility?.hideViews(it.title)
        }
    }

    /**
     * Tries three sources. First, a non-blank title whose competition is exactly one fixed name
     * and which splits on " - " into exactly two parts: "A - B" becomes "A" and "B" on two lines,
     * while "A - B - C" falls through. Next come both team names as "teamA - teamB" when neither
     * is blank. Last is the raw title, or "" when it is blank or "null". With TalkBack each chosen
     * branch also sets the spoken title.
     */
    private fun getTitle(config: AVVConfig): String {
        var metaDataTitle: String? = config.streamMetaData.title.let {
            if (it.isBlank() || it == "null") null else it
        }?.let {
            if (config.contentInformation.competition == "Sportdigital Fussball") it else null
        }?.split(" - ")?.let {
            if (it.size == 2) it else null
        }?.let {
            val homeTeamCustomTitle = it.first()
            val awayTeamCustomTitle = it.last()
            val title = "$homeTeamCustomTitle\n$awayTeamCustomTitle"

            if (context.isTalkBackEnabled()) {
                binding?.title?.setScreenReaderText(
                    getScreenReaderStreamTeamTitle(
                        homeTeamCustomTitle,
                        awayTeamCustomTitle
                    )
                )
            }
            title
        }

        if (metaDataTitle == null) {
            metaDataTitle = config.contentInformation.let {
                if (it.teamA.isBlank() || it.teamB.isBlank())
                    null
                else
                    it
            }?.let {
                val title = "${it.teamA} - ${it.teamB}"

                if (context.isTalkBackEnabled()) {
                    binding?.title?.setScreenReaderText(
                        getScreenReaderStreamTeamTitle(
                            it.teamA,
                            it.teamB
                        )
                    )
                }
                title
            } ?: run {
                val title = config.streamMetaData.title.let {
                    if (it.isBlank() || it == "null") null else it
                }

                if (context.isTalkBackEnabled()) {
                    binding?.title?.setScreenReaderText(
                        title?.let { title.screenReaderManipulateTitle() } ?: ""
                    )
                }
                title
            }
        }
        return metaDataTitle ?: ""
    }

    /**
     * With TalkBack only, the minimized container's text is updated, and the button now announces
     * pause. onPauseClicked below does the reverse.
     */
    override fun onPlayClicked() {
        if (!context.isTalkBackEnabled()) return
        eventPageCallback.onVideoPlayerTogglePlayPauseMinimizedContainerScreenReaderText(true)
        binding?.playPauseButton?.setScreenReaderText(R.string.screen_reader_player_pause_button)
    }

    override fun onPauseClicked() {
        if (!context.isTalkBackEnabled()) return
        eventPageCallback.onVideoPlayerTogglePlayPauseMinimizedContainerScreenReaderText(false)
        binding?.playPauseButton?.setScreenReaderText(R.string.screen_reader_player_play_button)
    }

    override fun onTracksChanged(tracks: AVVTracks) {
        // With 0 or 1 audio track there is nothing to choose between, so the button stays hidden.
        changeAudioButtonState(if (tracks.audioTracks.size >= 2) AudioButtonState.AUDIO_ENABLED else AudioButtonState.AUDIO_DISABLED)
    }

    // live hinweis tooltip **
    override fun showTooltip() {
        binding?.let {
            it.tooltipContainer.visibility = View.VISIBLE
            it.tooltipContainer.removeAllViews()
            it.tooltipContainer.addView(TooltipLiveEvents(context, null, 0, this))
        }
        disposableForTooltip.add(
            RxTimerHelper(onTimerFinished = {
                hideTooltipContainer()
            })
                .startTimer(10 * 1000L)
        )
    }

    /**
     * Also cancels the pending auto-hide, so closing the tooltip early does not leave a timer that
     * fires later.
     */
    override fun hideTooltipContainer() {
        binding?.let {
            it.tooltipContainer.removeAllViews()
            it.tooltipContainer.visibility = View.GONE
        }

        disposableForTooltip.clear()
    }

    /**
     * The bottom bar gets the _30dp margin on a tablet or the _45dp margin on a phone while the
     * related entry is shown, and _10dp otherwise. Reassigning the params and calling
     * requestLayout make the new margin take effect.
     */
    private fun toggleBottomControlMargin(addMargin: Boolean) {
        binding?.bottomNavigation?.layoutParams?.let { params ->
            (params as? ViewGroup.MarginLayoutParams)?.apply {
                val bottomMarginRes = if (addMargin) {
                    if (context.isTablet()) R.dimen._30dp else R.dimen._45dp
                } else R.dimen._10dp

                with(binding?.context?.resources) {
                    this?.getDimension(bottomMarginRes)?.let {
                        bottomMargin = it.toInt()
                    }
                }

                binding?.bottomNavigation?.layoutParams = this
            }
        }

        binding?.bottomNavigation?.requestLayout()
    }

    /**
     * Enlarged sizes apply while paused and normal ones while playing. Tablets get larger enlarged
     * sizes than phones, and league, date and custom title always share one size.
     */
    private fun togglePlayerTextSizes(shouldEnlargeText: Boolean) {
        binding?.title?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (shouldEnlargeText) {
                    if (context.isTablet()) {
                        R.dimen.textSize82
                    } else {
                        R.dimen.textSize72
                    }
                } else {
                    R.dimen.textsize_title
                }
            )
        )

        binding?.date?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (shouldEnlargeText) {
                    if (context.isTablet()) {
                        R.dimen.textSize38
                    } else {
                        R.dimen.textSize24
                    }
                } else {
                    R.dimen.textsize_league_and_date
                }
            )
        )

        binding?.league?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (shouldEnlargeText) {
                    if (context.isTablet()) {
                        R.dimen.textSize38
                    } else {
                        R.dimen.textSize24
                    }
                } else {
                    R.dimen.textsize_league_and_date
                }
            )
        )

        binding?.customLeagueTitle?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(
                if (shouldEnlargeText) {
                    if (context.isTablet()) {
                        R.dimen.textSize38
                    } else {
                        R.dimen.textSize24
                    }
                } else {
                    R.dimen.textsize_league_and_date
                }
            )
        )
    }

    /**
     * Dispatches on the state family. Playback states drive dimming, text size and visibility, the
     * end of playback opens related videos, and mode states drive the layout switch.
     */
    override fun onStateChanged(state: AVVPlayerState) {
        when (state) {
            is MediaSessionState -> {
                when (state) {
                    MediaSessionState.CREATING -> {
                        isVideoStateEnd = false
                    }

                    else -> {
                    }
                }
            }

            is MediaPlaybackState -> {
                when (state) {
                    // Resuming undims, restores the normal text and hides the controls unless a
                    // seek tap during playback asked to keep them.
                    MediaPlaybackState.PLAYING -> {
                        isVideoPaused = false
                        playerControlVisibility?.unDimControls()
                        togglePlayerTextSizes(false)
                        hide(controlsClicked)
                    }

                    // Pausing dims, enlarges the text and pins the controls. isVideoPaused then
                    // blocks every hide until PLAYING.
                    MediaPlaybackState.PAUSED -> {
                        isVideoPaused = true
                        playerControlVisibility?.dimControls()
                        togglePlayerTextSizes(true)
                        show(true)
                    }

                    MediaPlaybackState.ENDED -> {
                        isVideoStateEnd = true
                        eventPageViewModel.toggleRelatedVideosVisibility(true)
                    }

                    else -> {}
                }
            }

            PlayerMode.INLINE, PlayerMode.PRESENTATION -> {
                // Mode changes are ignored while the player is minimized, so the minimized view
                // keeps its layout.
                if (!eventPageCallback.isPlayerMinimized()) {
                    onModeChanged(state as PlayerMode)
                }
            }

            else -> {}
        }
    }

    override fun onChromeCastButtonAvailable(value: Boolean) {}

    override fun onControlVisibilityChanged(visible: Boolean) {}

    /**
     * LIVE marks the live moment, requests results once, disables fast forward and hides the
     * position text but keeps its space. DVR undoes all of this except the results request.
     * DISABLED changes nothing.
     */
    override fun onDVRStateUpdated(value: LiveIndicatorState) {
        when (value) {
            LiveIndicatorState.LIVE -> {
                focusHelper.isLiveMoment = true
                dvrStateLive = true

                if (!toggleStatisticsVisibility) {
                    toggleStatisticsVisibility = true
                    context
                        .getMainActivity()
                        .observerHelper
                        .notifyShowResults(MiscSettings.showResults, true)
                }
                setFastForwardButtonInactive()
                binding?.position?.visibility =
                    View.INVISIBLE
            }

            LiveIndicatorState.DVR -> {
                focusHelper.isLiveMoment = false
                dvrStateLive = false

                // Uses the fields stored in onCreateControls. If they are still null, the button
                // stays inactive.
                setFastForwardButtonActive(
                    config = config,
                    binding = binding,
                    mediaControllable = mediaControllable,
                )

                binding?.position?.visibility =
                    View.VISIBLE
            }

            LiveIndicatorState.DISABLED -> {
            }

        }
    }

    override fun onTimeBarScrubStart(position: Long) {}

    /**
     * The flag is read and cleared by the next onTimeBarUpdated that passes its checks, which
     * forces one announcement of the new position after a scrub.
     */
    override fun onTimeBarScrubStop(position: Long) {
        if (!context.isTalkBackEnabled()) return
        focusHelper.forceScreenReaderAfterScrubberMoved = true
    }

    @Deprecated("")
    override fun onDVRState(visible: Boolean) {
    }
}
