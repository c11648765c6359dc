/*
 * Declares the hooks a video player uses to reach its host: picture-in-picture controls, minimize,
 * fullscreen and maximize requests, lock and loading state changes, error and fallback display,
 * plus queries about playback mode and the last position.
 */
package de.meldalio.sport.presentation.ui.callbacks

import ag.obraria.avvplayer.player.states.StateError

import android.widget.ImageView

import androidx.lifecycle.ViewModel

import de.meldalio.sport.data.entities.page.groupelements.Video
import de.meldalio.sport.presentation.viewmodels.component.DebugOverlayViewModelComponent

interface IVideoPlayerCallback {
    fun getMinimizedPlayButton(): ImageView
    fun onPipPlayPauseClicked()
    fun onPipRewindClicked()
    fun onPipSeekClicked()
    fun onMinimizePressed()
    fun onVideoChanged(videoMetadata: Video)
    fun onEnterFullscreen()
    /**
     * Overload taking only a position; a call whose first argument is a StateError resolves to the
     * next overload instead.
     */
    fun onVideoPlayerConnectionLostDialogFragmentCall(position: Long)
    /**
     * errorCode defaults to null here, and Kotlin forbids overrides from redeclaring a default, so
     * every call through this interface may omit it.
     */
    fun onVideoPlayerConnectionLostDialogFragmentCall(
        error: StateError,
        position: Long,
        errorCode: String? = null
    )

    fun onVideoPlayerExitFullscreenLayoutParamsChanged()
    fun onVideoPlayerPlayPressed()
    fun onVideoPlayerCloseErrorVideoLayout()
    fun onVideoPlayerLoadingIndicatorInFakeVideoViewStateChanged(fakeVideoIsLoading: Boolean)
    fun onVideoPlayerMinimizableLockStateChanged(isLocked: Boolean)
    fun onVideoPlayerScreenLockStateChanged(isLocked: Boolean)
    fun onVideoPlayerTogglePlayPauseMinimizedContainerScreenReaderText(isPlaying: Boolean)
    fun onVideoPlayerMaximizeVideo()
    fun isPlayerMinimized(): Boolean
    fun isVideoPlayingInFront(): Boolean
    fun isInPipMode(): Boolean
    fun isLiveStream(): Boolean
    fun toggleAllowPipMode(allowPiPMode: Boolean)
    fun pipUpdatePlayPauseButton()
    fun onPipTogglePlayPause()
    fun onVideoPlayerSubscribeForSensorOrientation()
    fun onVideoPlayerFallbackStateChanged(
        visibility: Int,
        title: String?,
        message: String?,
        primaryButtonLabel: String?
    )

    fun getLastVideoPosition(): Long

    /**
     * May return null, so callers must handle the absent case.
     */
    fun getCustomViewModel(component: DebugOverlayViewModelComponent): ViewModel?
}
