/*
 * Declares the contract a host of the event page implements, on top of all video player callbacks:
 * notifications for page alpha, minimizing, orientation, padding, dragging and control visibility,
 * plus getters for the hosting activity, bottom sheet, video positions and device or player state.
 */
package de.meldalio.sport.presentation.ui.callbacks

import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.bottomSheet.EventBottomSheet

import java.util.HashMap

interface IEventPageCallback : IVideoPlayerCallback {
    fun onPageAlphaChanged(alpha: Float)
    fun onEventPageFadePlayerToClose(isActive: Boolean)
    fun onEventPageVisibilityChanged(isMinimized: Boolean)
    fun onEventPageOrientationModeChanged(isFullScreen: Boolean)
    fun onPaddingChanged(bottomPadding: Int, leftPadding: Int, rightPadding: Int)
    fun onDraggableStateChanged(isEnabled: Boolean)
    fun onPlayerControlVisibilityChanged(isVisible: Boolean)
    fun onVideoFromStartOverlay(isStartOverlay: Boolean)
    fun onEventPageRemoveBackEventPage()
    fun getMainActivity(): MainActivity
    fun getBottomSheetLayout(): EventBottomSheet
    /**
     * Typed as java.util.HashMap, so implementations must return that concrete class.
     */
    fun getRelativeVideosPosition(): HashMap<String, Float>
    fun isPlayerViewActive(): Boolean
    fun isTablet(): Boolean
    fun isFullscreen(): Boolean
    fun isFrontEventVideoMinimized(): Boolean
}
