/*
 * Connects the player's on-screen controls to playback. Each bind call wraps an Android view in a
 * control element and attaches a shared click listener that drives the MediaControllable or
 * ModeControllable. Unless the config hides the element, it is then stored in bindings. Playback
 * state, player mode, track lists and progress values arrive through the observer callbacks and
 * are fanned out over bindings by element type; track and progress updates also go to attached
 * AVVPlayerControlsObserver instances. setConfig has to run before binding, because the show
 * flags, skip caps and customUserMessages are read at bind time. release drops observers and
 * listeners on teardown.
 */
package ag.obraria.avvplayer.player.controls

import ag.obraria.avvplayer.config.AVVConfig
import ag.obraria.avvplayer.player.chromecast.CastButtonAvailability
import ag.obraria.avvplayer.player.controls.listeners.FastForwardClickListener
import ag.obraria.avvplayer.player.controls.listeners.FullscreenButtonClickListenerImpl
import ag.obraria.avvplayer.player.controls.listeners.LiveIndicatorClickListenerImpl
import ag.obraria.avvplayer.player.controls.listeners.PlayPauseButtonClickListenerImpl
import ag.obraria.avvplayer.player.controls.listeners.PromoButtonClickListenerImpl
import ag.obraria.avvplayer.player.controls.listeners.ReplayButtonClickListenerImpl
import ag.obraria.avvplayer.player.controls.listeners.RewindClickListener
import ag.obraria.avvplayer.player.controls.listeners.ScrubberInteractionListenerImpl
import ag.obraria.avvplayer.player.controls.listeners.TrackSelectionListenerImpl
import ag.obraria.avvplayer.player.controls.progress.LiveIndicatorState
import ag.obraria.avvplayer.player.controls.progress.MediaProgressUIValues
import ag.obraria.avvplayer.player.controls.progress.MediaProgressUiUpdateListener
import ag.obraria.avvplayer.player.controls.progress.ProgressPresentation
import ag.obraria.avvplayer.player.controls.ui.AudioTrackSelection
import ag.obraria.avvplayer.player.controls.ui.AudioTrackSelectionLinearLayout
import ag.obraria.avvplayer.player.controls.ui.BitrateTrackSelection
import ag.obraria.avvplayer.player.controls.ui.BitrateTrackSelectionLinearLayout
import ag.obraria.avvplayer.player.controls.ui.ChromecastButton
import ag.obraria.avvplayer.player.controls.ui.DefaultChromecastButton
import ag.obraria.avvplayer.player.controls.ui.DurationLabel
import ag.obraria.avvplayer.player.controls.ui.DurationLabelTextView
import ag.obraria.avvplayer.player.controls.ui.FastForwardSkipButton
import ag.obraria.avvplayer.player.controls.ui.FastForwardSkipButtonImageView
import ag.obraria.avvplayer.player.controls.ui.FullscreenButton
import ag.obraria.avvplayer.player.controls.ui.FullscreenButtonImageView
import ag.obraria.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.obraria.avvplayer.player.controls.ui.LiveIndicatorButtonImageView
import ag.obraria.avvplayer.player.controls.ui.PauseButton
import ag.obraria.avvplayer.player.controls.ui.PauseButtonImageView
import ag.obraria.avvplayer.player.controls.ui.PlayButton
import ag.obraria.avvplayer.player.controls.ui.PlayButtonImageView
import ag.obraria.avvplayer.player.controls.ui.PlayPauseButton
import ag.obraria.avvplayer.player.controls.ui.PlayPauseButtonImageView
import ag.obraria.avvplayer.player.controls.ui.PlayerControlElement
import ag.obraria.avvplayer.player.controls.ui.PositionLabel
import ag.obraria.avvplayer.player.controls.ui.PositionLabelTextView
import ag.obraria.avvplayer.player.controls.ui.PositionScrubber
import ag.obraria.avvplayer.player.controls.ui.PositionScrubberTimeBar
import ag.obraria.avvplayer.player.controls.ui.PromoButton
import ag.obraria.avvplayer.player.controls.ui.PromoButtonTextView
import ag.obraria.avvplayer.player.controls.ui.ReplayButton
import ag.obraria.avvplayer.player.controls.ui.ReplayButtonImageView
import ag.obraria.avvplayer.player.controls.ui.RewindSkipButton
import ag.obraria.avvplayer.player.controls.ui.RewindSkipButtonImageView
import ag.obraria.avvplayer.player.controls.ui.SubTitleTrackSelection
import ag.obraria.avvplayer.player.controls.ui.SubTitleTrackSelectionLinearLayout
import ag.obraria.avvplayer.player.controls.ui.TrackSelection
import ag.obraria.avvplayer.player.customMessage.CustomUserMessages
import ag.obraria.avvplayer.player.feature.AVVFeatureType
import ag.obraria.avvplayer.player.feature.FeatureOverlayCreator
import ag.obraria.avvplayer.player.feature.PromoButtonAvailability
import ag.obraria.avvplayer.player.mediasession.AVVStreamType
import ag.obraria.avvplayer.player.mediasession.MediaControllable
import ag.obraria.avvplayer.player.mediasession.MediaPlaybackState
import ag.obraria.avvplayer.player.modes.ModeControllable
import ag.obraria.avvplayer.player.modes.PlayerMode
import ag.obraria.avvplayer.player.skin.Skin
import ag.obraria.avvplayer.player.states.AVVPlayerState
import ag.obraria.avvplayer.player.states.AVVStateObserver
import ag.obraria.avvplayer.player.tracks.AVVTrackObserver
import ag.obraria.avvplayer.player.tracks.AVVTracks
import ag.obraria.avvplayer.player.ui.view.AVVTimebar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.mediarouter.app.MediaRouteButton

/**
 * Both controllables are used only while constructing: they build the listeners and supply the
 * initial mode values. context is kept just to give the default cast button the application
 * context.
 */
internal class AVVPlayerControlBinding(
    private val context: Context,
    mediaControllable: MediaControllable,
    modeControllable: ModeControllable,
) : PlayerControlBinding,
    MediaProgressUiUpdateListener,
    AVVStateObserver,
    AVVTrackObserver,
    AVVPlayerControlsObservable {

    /**
     * Elements that receive state and progress updates. bindPlayerControlElement and
     * bindPlayerControlElements keep it free of equal duplicates. The same list instance is passed
     * to scrubberInteractionListener.
     */
    val bindings: MutableList<PlayerControlElement<*, *>> = mutableListOf()
    /**
     * Read once at construction. Later mode changes reach fullscreen buttons through
     * onPlayerModeStateChanged, not through this field or initialMode.
     */
    private var isPresentationModeOnly: Boolean = modeControllable.presentationModeOnly()
    private var initialMode: PlayerMode = modeControllable.currentMode
    /**
     * These flags hold defaults until setConfig runs. The bind methods read them once, so a later
     * setConfig does not rebind or re-enable elements that were already bound or disabled.
     */
    var showRewindButton: Boolean = true
        private set
    var showFastForwardButton: Boolean = true
        private set
    var showCastButton: Boolean = false
        private set
    var showTimeLabels: Boolean = true
        private set
    var showProgressBar: Boolean = true
        private set
    var showPromoButton: Boolean = true
        private set
    /**
     * Skip caps in milliseconds, zero until setConfig derives them from seekButtonSeconds. They
     * are passed to MediaProgressUIValues on every progress update to get the actual skip lengths.
     */
    var maxRewindMs: Long = 0
        private set
    var maxFastForwardMs: Long = 0
        private set
    /**
     * False until setConfig runs. It is forwarded as scrubbingAllowed on each scrubber update.
     */
    var isScrubberMovable: Boolean = false
        private set
    /**
     * Constructed with this binding and holds the latest mediaProgressUIValues, which the
     * controlsVisible setter replays. setConfig gives it the stream type and start date.
     */
    val progressPresentation = ProgressPresentation(this@AVVPlayerControlBinding)

    /**
     * Attached observers, kept free of duplicates by attachPlayerControlsObserver. The same
     * collection is handed to the scrubber and play/pause listeners.
     */
    override val playerControlObservers: MutableCollection<AVVPlayerControlsObserver> = mutableListOf()
    override var controlsVisible: Boolean = true
        set(value) {
            // Observers are told first. The last known progress values are then replayed with
            // forceUpdate false, so controls that become visible show current values without
            // waiting for the next update. When the flag turns false, the replay only refreshes
            // skip lengths and the live edge, because onMediaProgressUiUpdate skips views while
            // hidden.
            field = value
            playerControlObservers.forEach { it.onControlVisibilityChanged(value) }
            progressPresentation.mediaProgressUIValues?.let { onMediaProgressUiUpdate(it, false) }
        }
    /**
     * When null, showFeatureOverlay does nothing. A promo listener is given whatever value this
     * holds at bind time, so it must be set before bindPromotionButton.
     */
    var featureOverlayCreator: FeatureOverlayCreator? = null
    /**
     * Set only by setConfig. bindPromotionButton(TextView) reads it, so calling that before
     * setConfig throws UninitializedPropertyAccessException.
     */
    lateinit var customUserMessages: CustomUserMessages
        private set

    // region Listeners
    val scrubberInteractionListener = ScrubberInteractionListenerImpl(
        mediaControllable = mediaControllable,
        playerControlObservers = playerControlObservers,
        progressPresentation = progressPresentation,
        bindings = bindings,
    )
    /**
     * Each listener is a single instance shared by every element of its kind. Skip lengths and the
     * live edge written in onMediaProgressUiUpdate therefore apply to all bound buttons at once.
     */
    val rewindClickListener = RewindClickListener(mediaControllable)
    val fastForwardClickListener = FastForwardClickListener(mediaControllable)
    val liveIndicatorClickListener = LiveIndicatorClickListenerImpl(mediaControllable)
    /**
     * Shared by play, pause and combined play/pause buttons, and also given the observer
     * collection.
     */
    val playPauseClickListener = PlayPauseButtonClickListenerImpl(mediaControllable, playerControlObservers)
    val trackListener = TrackSelectionListenerImpl(mediaControllable)
    val replayClickListener = ReplayButtonClickListenerImpl(mediaControllable)
    val fullscreenButtonClickListener = FullscreenButtonClickListenerImpl(modeControllable)
    // endregion

    private fun bindPlayerControlElement(playerControl: PlayerControlElement<*, *>) {
        // Uses equals, so binding the same element twice keeps one entry and it is updated once
        // per event.
        if (bindings.contains(playerControl).not()) {
            bindings.add(playerControl)
        }
    }

    override fun attachPlayerControlsObserver(observer: AVVPlayerControlsObserver) {
        // Duplicate attachments are ignored, so each observer gets every callback once. Detaching
        // an observer that was never attached leaves the collection unchanged.
        if (playerControlObservers.contains(observer).not()) {
            playerControlObservers.add(observer)
        }
    }

    override fun detachPlayerControlsObserver(observer: AVVPlayerControlsObserver) {
        playerControlObservers.remove(observer)
    }

    /**
     * On end of media every play and pause control is disabled and only replay stays usable.
     */
    private fun changeButtonStatesWhenMediaPlaybackStateIsEnded() {
        bindings.forEach { view ->
            when (view) {
                is PlayPauseButton -> view.onStateDisabled()
                is PauseButton -> view.onStateDisabled()
                is PlayButton -> view.onStateDisabled()
                is ReplayButton -> view.onStateEnabled()
            }
        }
    }

    /**
     * When paused, replay is enabled, so the media can be restarted from a paused state as well as
     * from the end.
     */
    private fun changeButtonStatesWhenMediaPlaybackStateIsPaused() {
        bindings.forEach { view ->
            when (view) {
                is PlayPauseButton -> view.onStatePaused()
                is PauseButton -> view.onStatePaused()
                is PlayButton -> view.onStatePaused()
                is ReplayButton -> view.onStateEnabled()
            }
        }
    }

    /**
     * While playing, replay is disabled.
     */
    private fun changeButtonStatesWhenMediaPlaybackStateIsPlaying() {
        bindings.forEach { view ->
            when (view) {
                is PlayPauseButton -> view.onStatePlaying()
                is PauseButton -> view.onStatePlaying()
                is PlayButton -> view.onStatePlaying()
                is ReplayButton -> view.onStateDisabled()
            }
        }
    }

    /**
     * Only these three states change buttons; any other MediaPlaybackState leaves every control as
     * it was.
     */
    private fun onMediaPlaybackStateChanged(stateChange: MediaPlaybackState) {
        when (stateChange) {
            MediaPlaybackState.PLAYING -> changeButtonStatesWhenMediaPlaybackStateIsPlaying()
            MediaPlaybackState.PAUSED -> changeButtonStatesWhenMediaPlaybackStateIsPaused()
            MediaPlaybackState.ENDED -> changeButtonStatesWhenMediaPlaybackStateIsEnded()
            else -> Unit
        }
    }

    private fun onPlayerModeStateChanged(stateChange: AVVPlayerState) {
        bindings.filterIsInstance<FullscreenButton<*>>().forEach { view ->
            when (stateChange) {
                // Every mode other than INLINE is shown as presentation.
                PlayerMode.INLINE -> view.onStateInline()
                else -> view.onStatePresentation()
            }
        }
    }

    /**
     * States that are neither MediaPlaybackState nor PlayerMode are ignored. Neither branch
     * notifies observers.
     */
    override fun onStateChanged(state: AVVPlayerState) {
        when (state) {
            is MediaPlaybackState -> onMediaPlaybackStateChanged(state)
            is PlayerMode -> onPlayerModeStateChanged(state)
        }
    }

    /**
     * Each selection view is disabled when its list is empty. Otherwise it is enabled and handed
     * the new list. For example, a stream with two audio tracks and no subtitles enables the audio
     * selector and disables the subtitle selector.
     */
    override fun onTracksChanged(tracks: AVVTracks) {
        bindings.filterIsInstance<TrackSelection<*>>().forEach { view ->
            when (view) {
                is AudioTrackSelection<*> -> {
                    if (tracks.audioTracks.isEmpty()) {
                        view.onStateDisabled()
                    } else {
                        view.onStateEnabled()
                        view.onUpdateTracks(tracks.audioTracks)
                    }
                }
                is SubTitleTrackSelection<*> -> {
                    if (tracks.subtitleTracks.isEmpty()) {
                        view.onStateDisabled()
                    } else {
                        view.onStateEnabled()
                        view.onUpdateTracks(tracks.subtitleTracks)
                    }
                }
                is BitrateTrackSelection<*> -> {
                    if (tracks.bitrateTracks.isEmpty()) {
                        view.onStateDisabled()
                    } else {
                        view.onStateEnabled()
                        view.onUpdateTracks(tracks.bitrateTracks)
                    }
                }
            }
        }
        // Runs after all views are updated, so observers see the same track lists the views
        // already show.
        playerControlObservers.forEach { it.onTracksChanged(tracks) }
    }

    private fun updateDurationLabel(label: DurationLabel<*>, progressUiValues: MediaProgressUIValues) {
        // The live state is passed along with the text so the label can react to live or DVR
        // streams.
        label.onDurationUpdate(progressUiValues.getReadableDuration(), progressUiValues.getLiveIndicatorState())
    }

    private fun updateLiveIndicator(button: LiveIndicatorButton<*>, progressUiValues: MediaProgressUIValues) {
        // Unlike position labels, forceUpdate cannot override allowUpdates here. LIVE and DVR both
        // enable the button before setting its mode, so a button left disabled by an earlier
        // DISABLED update becomes usable again.
        if (button.allowUpdates) {
            when (progressUiValues.getLiveIndicatorState()) {
                LiveIndicatorState.DISABLED -> button.onStateDisabled()
                LiveIndicatorState.LIVE -> {
                    button.onStateEnabled()
                    button.onStateLive()
                }
                LiveIndicatorState.DVR -> {
                    button.onStateEnabled()
                    button.onStateDVR()
                }
            }
        }
    }

    private fun updatePositionLabel(label: PositionLabel<*>, forceUpdate: Boolean, progressUiValues: MediaProgressUIValues) {
        // forceUpdate lets the position text change even while the label has updates blocked. It
        // has no effect on the other element types.
        if (label.allowUpdates || forceUpdate) {
            label.onPositionUpdate(progressUiValues.getReadablePosition())
        }
    }

    private fun updateScrubber(scrubber: PositionScrubber<*>, progressUiValues: MediaProgressUIValues) {
        // All three time bar values come from the same MediaProgressUIValues, so position, buffer
        // and duration stay in step.
        if (scrubber.allowUpdates) {
            scrubber.onScrubberUpdate(
                position = progressUiValues.getTimeBarProgress(),
                preLoadedPosition = progressUiValues.getTimeBarBuffer(),
                duration = progressUiValues.getTimeBarDuration(),
                scrubbingAllowed = isScrubberMovable,
            )
        }
    }

    override fun onMediaProgressUiUpdate(values: MediaProgressUIValues, forceUpdate: Boolean) {
        // Skip lengths and the live edge are refreshed on every call, even while controls are
        // hidden, so a tap right after showing the controls uses current values. With
        // seekButtonSeconds 10, getSkipForwardMs receives 10000 as its cap.
        fastForwardClickListener.fastForwardMs = values.getSkipForwardMs(maxFastForwardMs)
        rewindClickListener.rewindMs = values.getSkipBackwardsMs(maxRewindMs)
        liveIndicatorClickListener.liveEdgePosition = values.getLiveEdgePosition()

        // While hidden, no view or observer is updated. Setting controlsVisible back to true
        // replays the last values.
        if (controlsVisible) {
            bindings.forEach { view ->
                when (view) {
                    is PositionLabel<*> -> updatePositionLabel(view, forceUpdate, values)
                    is DurationLabel<*> -> updateDurationLabel(view, values)
                    is PositionScrubber<*> -> updateScrubber(view, values)
                    is LiveIndicatorButton<*> -> updateLiveIndicator(view, values)
                }
            }

            // Observers get the same position, duration and live state that the bound views just
            // received.
            playerControlObservers.forEach {
                it.onTimeBarUpdated(
                    position = values.getTimeBarProgress(),
                    duration = values.getTimeBarDuration(),
                )
                it.onDVRStateUpdated(values.getLiveIndicatorState())
            }
        }
    }

    override fun showFeatureOverlay(feature: AVVFeatureType) {
        featureOverlayCreator?.create(feature)
    }

    // region View Binding
    override fun bindPauseButton(imageView: ImageView, skin: Skin?) {
        // Each view-taking overload wraps the view and delegates to its typed overload, so both
        // routes share the listener and binding logic.
        this.bindPauseButton(PauseButtonImageView(imageView, skin))
    }

    override fun bindPauseButton(pauseButton: PauseButton<*>) {
        pauseButton.setListener(playPauseClickListener)
        bindPlayerControlElement(pauseButton)
    }

    override fun bindPlayButton(playButton: ImageView, skin: Skin?) {
        this.bindPlayButton(PlayButtonImageView(playButton = playButton, skin = skin))
    }

    override fun bindPlayButton(button: PlayButton<*>) {
        button.setListener(playPauseClickListener)
        bindPlayerControlElement(button)
    }

    override fun bindPlayPauseButton(playPauseButton: ImageView, @DrawableRes playImage: Int, @DrawableRes pauseImage: Int, skin: Skin?) {
        this.bindPlayPauseButton(PlayPauseButtonImageView(playPauseButton, playImage, pauseImage, skin))
    }

    override fun bindPlayPauseButton(playPauseButton: PlayPauseButton<*>) {
        playPauseButton.setListener(playPauseClickListener)
        bindPlayerControlElement(playPauseButton)
    }

    override fun bindPositionView(view: TextView, skin: Skin?) {
        this.bindPositionView(PositionLabelTextView(view, skin))
    }

    /**
     * No listener is set. When time labels are off, the label is disabled and never stored, so it
     * receives no progress updates.
     */
    override fun bindPositionView(positionLabel: PositionLabel<*>) {
        if (showTimeLabels) {
            bindPlayerControlElement(positionLabel)
        } else {
            positionLabel.onStateDisabled()
        }
    }

    override fun bindPositionScrubber(scrubber: PositionScrubber<*>) {
        // The listener is set even when the progress bar is hidden and the scrubber only gets
        // disabled.
        scrubber.setListener(scrubberInteractionListener)
        if (showProgressBar) {
            bindPlayerControlElement(scrubber)
        } else {
            scrubber.onStateDisabled()
        }
    }

    override fun bindTimeBar(timeBar: AVVTimebar, skin: Skin?) {
        this.bindPositionScrubber(PositionScrubberTimeBar(timeBar, skin))
    }

    override fun bindDurationView(view: TextView, skin: Skin?) {
        this.bindDurationView(DurationLabelTextView(view, skin))
    }

    override fun bindDurationView(durationView: DurationLabel<*>) {
        // Shares liveIndicatorClickListener, so taps on the duration label go to the same handler
        // as the live indicator.
        durationView.setListener(liveIndicatorClickListener)
        if (showTimeLabels) {
            bindPlayerControlElement(durationView)
        } else {
            durationView.onStateDisabled()
        }
    }

    override fun bindFastForwardButton(fastForwardButton: ImageView, skin: Skin?) {
        this.bindFastForwardButton(FastForwardSkipButtonImageView(fastForwardButton, skin))
    }

    override fun bindFastForwardButton(fastForwardButton: FastForwardSkipButton<*>) {
        // Disabled buttons keep the shared listener but are not stored, so they get no state or
        // progress updates.
        fastForwardButton.setListener(fastForwardClickListener)
        if (showFastForwardButton) {
            bindPlayerControlElement(fastForwardButton)
        } else {
            fastForwardButton.onStateDisabled()
        }
    }

    override fun bindRewindButton(fastForwardButton: ImageView, skin: Skin?) {
        this.bindRewindButton(RewindSkipButtonImageView(fastForwardButton, skin))
    }

    override fun bindRewindButton(rewindButton: RewindSkipButton<*>) {
        rewindButton.setListener(rewindClickListener)
        if (showRewindButton) {
            bindPlayerControlElement(rewindButton)
        } else {
            rewindButton.onStateDisabled()
        }
    }

    override fun bindLiveIndicatorView(view: ImageView, @DrawableRes liveImage: Int, skin: Skin?) {
        this.bindLiveIndicatorView(LiveIndicatorButtonImageView(view, liveImage, skin))
    }

    override fun bindLiveIndicatorView(view: ImageView, @DrawableRes liveImage: Int, @DrawableRes dvrImage: Int, skin: Skin?) {
        this.bindLiveIndicatorView(LiveIndicatorButtonImageView(view, liveImage, dvrImage, skin))
    }

    override fun bindLiveIndicatorView(liveIndicatorButton: LiveIndicatorButton<*>) {
        liveIndicatorButton.setListener(liveIndicatorClickListener)
        // The live indicator's visibility follows showProgressBar, not showTimeLabels.
        if (showProgressBar) {
            bindPlayerControlElement(liveIndicatorButton)
        } else {
            liveIndicatorButton.onStateDisabled()
        }
    }

    override fun bindAudioSelectionView(audioButton: View?, linearLayout: LinearLayout, @DrawableRes audioDrawable: Int, skin: Skin?) {
        this.bindAudioSelectionView(AudioTrackSelectionLinearLayout(linearLayout, skin, audioButton, audioDrawable))
    }

    override fun bindAudioSelectionView(audioSelection: AudioTrackSelection<*>) {
        // Track selectors are bound unconditionally; their enabled state is decided later by
        // onTracksChanged.
        audioSelection.setListener(trackListener)
        bindPlayerControlElement(audioSelection)
    }

    override fun bindSubtitleSelectionView(subtitleButton: View?, linearLayout: LinearLayout, @DrawableRes subtitleDrawable: Int, skin: Skin?) {
        this.bindSubtitleSelectionView(SubTitleTrackSelectionLinearLayout(linearLayout, skin, subtitleButton, subtitleDrawable))
    }

    override fun bindSubtitleSelectionView(subtitleSelection: SubTitleTrackSelection<*>) {
        subtitleSelection.setListener(trackListener)
        bindPlayerControlElement(subtitleSelection)
    }

    override fun bindQualitySelectionView(qualityView: View?, linearLayout: LinearLayout, @DrawableRes qualityImage: Int, skin: Skin?) {
        this.bindQualitySelectionView(BitrateTrackSelectionLinearLayout(linearLayout, skin, qualityView, qualityImage))
    }

    override fun bindQualitySelectionView(qualitySelection: BitrateTrackSelection<*>) {
        qualitySelection.setListener(trackListener)
        bindPlayerControlElement(qualitySelection)
    }

    override fun bindReplayButton(replayButton: ImageView, skin: Skin?) {
        this.bindReplayButton(ReplayButtonImageView(replayButton = replayButton, skin = skin))
    }

    override fun bindReplayButton(replayButton: ReplayButton<*>) {
        replayButton.setListener(replayClickListener)
        bindPlayerControlElement(replayButton)
    }

    override fun bindBackground(backgroundView: View, skin: Skin?) {
        // Only colours the view when the skin provides a background colour. The view is not added
        // to bindings.
        skin?.colors?.background?.graphicalColor?.let {
            backgroundView.setBackgroundColor(it)
        }
    }

    /**
     * The inline drawable is the enter-fullscreen image and the presentation drawable is the
     * exit-fullscreen image.
     */
    override fun bindFullscreenButton(modeToggleButton: ImageView, @DrawableRes inlineMode: Int, @DrawableRes presentationMode: Int, skin: Skin?) {
        this.bindFullscreenButton(
            FullscreenButtonImageView(
                modeToggleButton = modeToggleButton,
                exitFullscreenDrawableRes = presentationMode,
                enterFullscreenDrawableRes = inlineMode,
                skin = skin,
            ),
        )
    }

    override fun bindFullscreenButton(fullscreenButton: FullscreenButton<*>) {
        fullscreenButton.setListener(fullscreenButtonClickListener)
        when {
            // In presentation-only mode the button is disabled and returned early, before binding,
            // so later mode changes never reach it.
            isPresentationModeOnly -> {
                fullscreenButton.onStateDisabled()
                return
            }
            // The starting state comes from the mode captured at construction.
            initialMode == PlayerMode.INLINE -> fullscreenButton.onStateInline()
            else -> fullscreenButton.onStatePresentation()
        }
        bindPlayerControlElement(fullscreenButton)
    }

    override fun bindChromecastButton(mediaRouteButton: MediaRouteButton) {
        this.bindChromecastButton(DefaultChromecastButton(view = mediaRouteButton, context = context.applicationContext))
    }

    override fun bindChromecastButton(castButton: ChromecastButton<*>) {
        // Observers attached when this runs are told whether casting is available. An available
        // button is stored before it is enabled, while an unavailable one is disabled and never
        // stored.
        if (showCastButton) {
            playerControlObservers.forEach { it.onChromeCastButtonAvailable(true) }
            bindPlayerControlElement(castButton)
            castButton.onStateEnabled()
        } else {
            playerControlObservers.forEach { it.onChromeCastButtonAvailable(false) }
            castButton.onStateDisabled()
        }
    }

    override fun bindPromotionButton(promoButton: TextView) {
        // Reads customUserMessages, so setConfig must have run first.
        this.bindPromotionButton(PromoButtonTextView(promoButton, customUserMessages))
    }

    override fun bindPromotionButton(promoButton: PromoButton<*>) {
        // A new listener is created on each call, holding the featureOverlayCreator value current
        // at this moment.
        promoButton.setListener(PromoButtonClickListenerImpl(featureOverlayCreator))
        if (showPromoButton) {
            this.bindPlayerControlElement(promoButton)
        } else {
            promoButton.onStateDisabled()
        }
    }

    // endregion

    fun bindPlayerControlElements(controlElements: List<PlayerControlElement<*, *>>) {
        controlElements.forEach {
            // Elements equal to one already bound are skipped. This path does not consult the show
            // flags or call any onState method, so elements are stored as supplied.
            if (bindings.any { local -> it == local }) return@forEach

            // The first matching branch wins. An element matching none of them, such as a promo or
            // cast button, is still stored, but without a listener.
            when (it) {
                is PositionScrubber<*> -> it.setListener(scrubberInteractionListener)
                is DurationLabel<*> -> it.setListener(liveIndicatorClickListener)
                is LiveIndicatorButton<*> -> it.setListener(liveIndicatorClickListener)
                is ReplayButton<*> -> it.setListener(replayClickListener)
                is PlayButton<*> -> it.setListener(playPauseClickListener)
                is PauseButton<*> -> it.setListener(playPauseClickListener)
                is PlayPauseButton<*> -> it.setListener(playPauseClickListener)
                is TrackSelection<*> -> it.setListener(trackListener)
                is FullscreenButton<*> -> it.setListener(fullscreenButtonClickListener)
                is FastForwardSkipButton<*> -> it.setListener(fastForwardClickListener)
                is RewindSkipButton<*> -> it.setListener(rewindClickListener)
            }

            bindings.add(it)
        }
    }

    fun release() {
        // Observers are cleared before unbinding, so no observer callback is made during teardown.
        playerControlObservers.clear()
        unbindAllControls()
    }

    fun unbindAllControls() {
        bindings.forEach {
            // Listeners are removed before the list is cleared, so released elements no longer
            // hold the shared listeners.
            it.setListener(null)
        }
        bindings.clear()
    }

    fun setConfig(config: AVVConfig) {
        showRewindButton = config.timeSkip.enableSeekBehind
        showFastForwardButton = config.timeSkip.enableSeekForward
        showCastButton = CastButtonAvailability(config).isAvailable()
        // Both caps come from the same setting. For example, seekButtonSeconds 15 gives 15000 ms
        // for each direction.
        maxRewindMs = config.timeSkip.seekButtonSeconds * 1000L
        maxFastForwardMs = config.timeSkip.seekButtonSeconds * 1000L
        showProgressBar = config.timeSkip.enableProgressbar
        showTimeLabels = config.timeSkip.enableTimeLabels
        showPromoButton = PromoButtonAvailability(config.featureConfig).isAvailable
        // A non-live stream always allows scrubbing. A LIVE stream allows it only when DVR is
        // enabled, so live without DVR gives false.
        isScrubberMovable = config.streamMetaData.distributionType != AVVStreamType.LIVE ||
            config.dvr.allowDvr

        // These values are passed on so progressPresentation can build its progress values for
        // this stream type and start date.
        progressPresentation.distributionType = config.streamMetaData.distributionType
        progressPresentation.streamStartDate = config.streamMetaData.date
        customUserMessages = config.customUserMessages
    }
}
