/*
 * Drives a bottom sheet that morphs a video player between a full event page (expanded) and a
 * small corner video (collapsed). The constructor binds the layout, reads the dimensions, installs
 * click and touch listeners, and registers a sheet callback. While the sheet slides, onSlide
 * scales and shifts the player through one shared ConstraintSet and reports each step to
 * IEventPageCallback; onStateChanged then sets the final layout for the expanded or collapsed
 * state. isInPiP is set through onPiPChange and changes percent on every later read.
 * setFullscreenParams reuses the same ConstraintSet and the display size held in point.
 */
package de.meldalio.sport.presentation.ui.bottomSheet

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import de.meldalio.sport.R
import de.meldalio.sport.databinding.EventBottomSheetBinding
import de.meldalio.sport.getDimension
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.isTalkBackEnabled
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import de.meldalio.sport.visibility

/**
 * Fraction of the screen width the player container uses on tablets when not in
 * picture-in-picture.
 */
private const val TABLET_PERCENT = 0.6f

@SuppressLint("ClickableViewAccessibility", "InternalInsetResource", "DiscouragedApi")
@StabilityInferred(parameters = 0)
class EventBottomSheet(
    bottomSheetLayout: LinearLayout,
    private val context: Context,
    private val eventPageCallback: IEventPageCallback
) {
    private var minimizedVideoHeight: Float
    val binding: EventBottomSheetBinding
    private val sheetBehavior: EventPageBottomSheetBehavior

    private val rightEventPadding: Float
    private val bottomSheetPeekHeight: Float
    private val fullWidth: Float
    private val point: Point
    /**
     * Starts at 1 (expanded); onStateChanged compares against it to decide whether the expanded
     * slide layout still has to be applied.
     */
    private var currentSlideOffset = 1F
    private val minimizedVideoWidth: Float
    /**
     * Scale of the player at the collapsed end of a slide. Example: height 90 gives width 160;
     * with padding 16 and a 1080 phone width, (160-16)/1080 ≈ 0.133. It is computed once in init,
     * so later PiP changes don't alter it.
     */
    private val widthPercent: Float
    private val constraintSet: ConstraintSet
    private var isInPiP = false

    /**
     * A getter, so it is re-evaluated on each read and follows isInPiP as it changes.
     */
    private val percent: Float
        get() = if (context.isTablet() && !isInPiP) TABLET_PERCENT else 1f

    // It will only be called once (first) when it is really needed
    private val statusBarHeight: Int by lazy {
        val resources = context.resources
        // Resolves the platform status bar height by resource name; it is only needed on the phone
        // fullscreen path.
        resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }
    private val bottomEventPadding: Float

    init {

        // Binds the already inflated layout; the !! throws if the layout is not a data-binding
        // layout.
        binding = DataBindingUtil.bind<EventBottomSheetBinding>(bottomSheetLayout)!!
        sheetBehavior = EventPageBottomSheetBehavior.from(bottomSheetLayout, eventPageCallback)
        rightEventPadding = context.getDimension(R.dimen.minimized_video_event_page_padding_right)
        bottomEventPadding = context.getDimension(R.dimen.minimized_video_event_page_padding_bottom)
        minimizedVideoHeight = context.getDimension(R.dimen.minimized_video_height)
        bottomSheetPeekHeight = context.getDimension(R.dimen.minimized_video_bottom_sheet_peek_height)
        fullWidth = context.resources.displayMetrics.widthPixels.toFloat()
        // Width of a 16:9 video at the minimized height.
        minimizedVideoWidth = minimizedVideoHeight * 16 / 9
        widthPercent = (minimizedVideoWidth - rightEventPadding) / (fullWidth * percent)
        point = Point()
        constraintSet = ConstraintSet()
        // Keeps the peek height from being enlarged by system gesture insets.
        sheetBehavior.setGestureInsetBottomIgnored(true)
        sheetBehavior.setPeekHeight(bottomSheetPeekHeight.toInt())

        binding.minimizeClose.setOnClickListener(::handleMinimizeCloseClick)
        binding.minimizedContainer.setOnClickListener(::handleMinimizedContainerClick)

        // Touches on the view over the video allow dragging the sheet,
        // touches on the view below the player do not.
        val touchListenerForViews = createTouchListenerForViews()
        // Both views share one listener, which tells them apart by view id.
        binding.touchViewOverVideo.setOnTouchListener(touchListenerForViews)

        binding.emptyViewBelowPlayer.setOnTouchListener(touchListenerForViews)
        // Snapshot of the current constraints; every later change mutates this copy and then
        // applies it back to the same layout.
        constraintSet.clone(binding.eventBottomSheetConstraint)

        // Fills point with the full display size; if the window manager is null, point stays at
        // 0,0.
        context.getMainActivity().windowManager?.defaultDisplay?.getRealSize(point)

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                // Remembered so that onStateChanged can tell whether the slide actually reached
                // the expanded end.
                currentSlideOffset = slideOffset
                eventPageCallback.run {
                    onPlayerControlVisibilityChanged(true)
                    onPaddingChanged(1, 0, 0)

                    val TEMP_PERCENT = percent
                    val TEMP_widthPercent = widthPercent
                    // scale goes linearly from widthPercent (collapsed) to 1 (expanded)
                    val scale = (1 - TEMP_widthPercent) * slideOffset + TEMP_widthPercent
                    // on tablets the pivot is the right edge of the reduced-width video
                    val pivotX = if (context.isTablet() && !isInPiP) fullWidth * percent else fullWidth
                    // Example: with widthPercent 0.133 and slideOffset 0.5, the scale is
                    // 0.867*0.5+0.133 ≈ 0.567.
                    setPercentWidthForTabletVideoContainer(TEMP_PERCENT, scale, pivotX)
                    sheetBehavior.setPeekHeight(bottomSheetPeekHeight.toInt())

                    // Move the whole EventBottomSheet horizontally while sliding.
                    if (context.isTablet()) {
                        // x is 0 when expanded. When collapsed it is (1-0.6)/2*fullWidth - padding
                        // - 0.9; for example 2000 width and 16 padding give 383.1.
                        binding.eventBottomSheet.x = (1 - slideOffset) * ((1 - percent) / 2 * fullWidth - rightEventPadding - 0.9F) + 0
                    } else {
                        // On phones, the sheet moves left by rightEventPadding when collapsed and
                        // back to 0 when expanded.
                        binding.eventBottomSheet.x = 0 - (1 - slideOffset) * rightEventPadding
                    }

                    // During any slide, the minimized overlay is hidden and the page is reported
                    // as not visible; alpha follows the offset.
                    binding.minimizedContainer.visibility(View.GONE)
                    eventPageCallback.onEventPageVisibilityChanged(false)
                    eventPageCallback.onPlayerControlVisibilityChanged(false)
                    onPageAlphaChanged(slideOffset)
                }
            }

            // Pivot Y 0 anchors the scaling to the top edge; percent width is only constrained on
            // tablets.
            private fun setPercentWidthForTabletVideoContainer(percent: Float, scale: Float, pivotX: Float) {
                constraintSet.apply {
                    if (context.isTablet()) {
                        constrainPercentWidth(R.id.videoPlayerContainer, percent)
                    }

                    setScaleX(R.id.videoPlayerContainer, scale)
                    setScaleY(R.id.videoPlayerContainer, scale)
                    setTransformPivotX(R.id.videoPlayerContainer, pivotX)
                    setTransformPivotY(R.id.videoPlayerContainer, 0F)
                    applyTo(binding.eventBottomSheetConstraint)
                }
            }

            // Only the expanded and collapsed states are handled; all other states leave the
            // layout as the last slide set it.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> {
                        // Apply the fully expanded slide state if it was not reached by sliding.
                        if (currentSlideOffset != 1F) {
                            onSlide(bottomSheet, 1F)
                        }
                        eventPageCallback.run {
                            onPlayerControlVisibilityChanged(true)
                            onPaddingChanged(0, 0, 0)
                            onEventPageRemoveBackEventPage()
                            onEventPageOrientationModeChanged(true)
                            // Controls are shown and then hidden again, unless in PiP, where they
                            // stay visible.
                            if (!isInPiP) {
                                eventPageCallback.onPlayerControlVisibilityChanged(false)
                            }
                            this.onVideoPlayerMaximizeVideo()
                            // Scale 1 with pivot 0 restores the player to full size.
                            setPercentWidthForTabletVideoContainer(percent, 1F, 0F)
                        }
                        binding.minimizedContainer.run { isInvisible = true }
                    }

                    STATE_COLLAPSED -> {
                        eventPageCallback.run {
                            onPlayerControlVisibilityChanged(true)
                            onEventPageVisibilityChanged(true)
                            // The padding is bottom padding, then the space left of the minimized
                            // video (for example 1080-160=920), then right padding.
                            onPaddingChanged(bottomEventPadding.toInt(), (fullWidth - minimizedVideoWidth).toInt(), rightEventPadding.toInt())
                            onEventPageOrientationModeChanged(false)
                            this.onMinimizePressed()
                        }
                        binding.run {
                            // Resets the slide's horizontal shift, because the collapsed layout is
                            // positioned through padding instead.
                            eventBottomSheet.x = 0F
                            minimizedContainer.visibility(View.VISIBLE)
                        }
                        // When collapsed, the peek height becomes the minimized video height; the
                        // next onSlide sets it back to bottomSheetPeekHeight.
                        sheetBehavior.setPeekHeight(minimizedVideoHeight.toInt())
                        setPercentWidthForTabletVideoContainer(1F, 1F, fullWidth)
                        binding.minimizedContainer.run { isVisible = true }
                    }
                }
            }
        })
    }

    /**
     * True only while the sheet is exactly in the collapsed state.
     */
    fun isMinimized(): Boolean = sheetBehavior.state == STATE_COLLAPSED

    fun maximize() {
        // Skips the assignment when the sheet is already expanded.
        if (sheetBehavior.state != STATE_EXPANDED) {
            sheetBehavior.state = STATE_EXPANDED
        }
    }

    fun minimize() {
        // Minimizing re-enables dragging, still subject to the TalkBack check.
        setDraggable(true)
        if (sheetBehavior.state != STATE_COLLAPSED) {
            sheetBehavior.state = STATE_COLLAPSED
        }
    }

    fun setDraggable(isDraggable: Boolean) {
        // With TalkBack on, the sheet is never draggable, whatever is requested.
        sheetBehavior.isDraggable = if (context.isTalkBackEnabled()) false else isDraggable
    }

    fun setFullscreenParams(fullscreen: Boolean) {
        if (context.isTablet()) {
            // Top margin that centers the 16:9 video vertically.
            val paddingTop: Int = ((point.y - fullWidth / 1.77777777778f) / 2).toInt()
            constraintSet.apply {
                constrainPercentWidth(R.id.videoPlayerContainer, when (fullscreen) {
                    true -> 1F
                    false -> percent
                }
                )
                setMargin(R.id.videoPlayerContainer, ConstraintSet.TOP, when {
                    fullscreen && paddingTop >= 0 -> paddingTop
                    else -> 0
                })
                applyTo(binding.eventBottomSheetConstraint)
            }
        } else {
                // aspectRatio calculate for fullscreen, for phones only.
            val aspectRatio = fullWidth * 1.777777778f / (point.y - statusBarHeight)
            // Only screens taller than 16:9 are changed; on others the phone branch leaves the
            // constraints untouched.
            if (point.y > fullWidth * 1.777777778f) {
                constraintSet.apply {
                    constrainPercentWidth(R.id.videoPlayerContainer, when (fullscreen) {
                        true -> aspectRatio
                        false -> 1F
                    }
                    )
                    applyTo(binding.eventBottomSheetConstraint)
                }
            }
        }
    }

    fun onPiPChange(isInPiP: Boolean) {
        // Affects percent and the pivot on later reads; widthPercent is unchanged.
        this.isInPiP = isInPiP
    }

    private fun handleMinimizeCloseClick(@Suppress("UNUSED_PARAMETER") it: View) {
        eventPageCallback.onEventPageFadePlayerToClose(true)
    }

    private fun handleMinimizedContainerClick(@Suppress("UNUSED_PARAMETER") it: View) {
        maximize()
    }

    /**
     * Acts only on ACTION_DOWN while the front video is neither minimized nor fullscreen. The
     * sheet becomes draggable unless the touched view is emptyViewBelowPlayer.
     */
    private fun createTouchListenerForViews() = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_DOWN &&
            !eventPageCallback.isFrontEventVideoMinimized() &&
            !eventPageCallback.isFullscreen()
        ) {
            setDraggable(v.id != R.id.emptyViewBelowPlayer)
        }
        // Returning false leaves the touch unconsumed, so it still reaches the view's other
        // handlers.
        false
    }
}
