/*
 * Decides gesture by gesture whether the bottom sheet's default drag handling or custom logic gets
 * a touch. When the sheet's top is more than 100 pixels down, touches over it are hit-tested
 * against the play and close controls. Other touches can drag the grandparent ConstraintLayout
 * sideways, click the minimized container on taps or short upward moves, and on release either
 * snap back or slide off screen and remove the front event. On tablets it skips interception for
 * downs inside a vertical band reported by the callback. from() must set the shared callback
 * before any touch arrives, because the lateinit field throws otherwise.
 */
package de.meldalio.sport.presentation.ui.bottomSheet

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.isTablet
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingDynamicEvent
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.removeFrontEvent
import de.meldalio.sport.presentation.ui.callbacks.IEventPageCallback
import kotlin.math.abs
import timber.log.Timber

/**
 * The context and attribute set constructor is the form CoordinatorLayout uses to create a
 * behavior named in layout XML.
 */
class EventPageBottomSheetBehavior(context: Context, attributeSet: AttributeSet): BottomSheetBehavior<LinearLayout>() {

    /**
     * Coordinates of the last ACTION_DOWN, read by later MOVE and UP events and by the hit test in
     * isDownOnPlayOrPause.
     */
    private var dX = 0f
    private var dY = 0f
    /**
     * Tablet flag set by a down inside the reported band; while true, every later event of that
     * gesture returns false.
     */
    private var tempDisableSwipe = false
    /**
     * Set once a horizontal drag starts, so the rest of the gesture skips vertical handling and
     * the horizontal click on UP; cleared on UP.
     */
    private var tempDisableSwipeUp = false
    private var areViewMoved = false
    /**
     * True when the down landed on play or close; the child then keeps the gesture until UP clears
     * the flag.
     */
    private var isOnMinimizedButtons = false
    private var swipedVertical = false
    /**
     * Negated raw X of the down, so rawX plus this value is the finger's offset; a down at rawX
     * 200 with the finger now at 260 gives layout.x 60.
     */
    private var dXForSlide = 0f
    /**
     * Non-null while the slide-out runs, which stops a second animation from starting.
     */
    var slideAnimator: ViewPropertyAnimator? = null

    companion object {
        /**
         * Stored statically, so every instance shares the callback passed to the most recent
         * from() call.
         */
        lateinit var eventPageCallback: IEventPageCallback
        /**
         * Throws IllegalArgumentException if the view is not in a CoordinatorLayout or has no
         * BottomSheetBehavior; the final cast throws ClassCastException for any other
         * BottomSheetBehavior type.
         */
        fun from(view: LinearLayout, eventPageCallback: IEventPageCallback): EventPageBottomSheetBehavior {
            this.eventPageCallback = eventPageCallback
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = params.behavior
            if (behavior !is BottomSheetBehavior<*>) {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
            return behavior as EventPageBottomSheetBehavior
        }
    }

    /**
     * Hit-tests the stored down point, with exclusive bounds. The play box starts at the
     * container's start padding and is as wide as playLayout. The close box is measured leftward
     * from the container's inner right edge: width 400, padding 16 and a close width of 40 accept
     * dX between 344 and 384.
     */
    private fun isDownOnPlayOrPause(layout: CoordinatorLayout): Boolean {
        val playLayout = layout.findViewById<RelativeLayout>(R.id.playLayout)
        val minimizeClose = layout.findViewById<ImageView>(R.id.minimizeClose)
        val minimizedContainer = layout.findViewById<FrameLayout>(R.id.minimizedContainer)
        val spaceSize = minimizedContainer.paddingStart

        val playLeft = spaceSize
        val playRight = playLayout.width + playLeft

        val leftCoordinates = IntArray(2)
        playLayout.getLocationOnScreen(leftCoordinates)
        // Shifting up by half the height makes the box span from half a height above the view's
        // screen top to half a height below it.
        val playTop = leftCoordinates[1] - (playLayout.height / 2)
        val playBottom = playTop + playLayout.height

        val spaceForCloseLeftSide = minimizedContainer.width - spaceSize
        val spaceForCloseRightSide = spaceForCloseLeftSide - minimizeClose.width

        val rightCoordinates = IntArray(2)
        minimizeClose.getLocationOnScreen(rightCoordinates)
        val closeTop = rightCoordinates[1] - (minimizeClose.height / 2)
        val closeBottom = closeTop + minimizeClose.height

        return if (spaceForCloseLeftSide > dX && spaceForCloseRightSide < dX && closeTop < dY && closeBottom > dY)
            true
        else if (playLeft < dX && playRight > dX && playTop < dY && playBottom > dY)
            true
        else
            false
    }

/**
 * True for downs and moves above y, which is the sheet's top, so those go to the default handling.
 */
private fun isDownOutsideOfMinimizedPlayer(y: Int, event: MotionEvent): Boolean {
    return (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) && event.y < y
}

    private fun startSlideAnimation(layout: ConstraintLayout, newX: Int) {
        // Make sure we don't create multiple animations
        if (slideAnimator != null) return

        // A layout already pushed right moves to newX; otherwise it moves to minus its own width,
        // fully off the left edge.
        val newPositionInFloat: Float = (if (layout.x > 0) newX * 1.0f else -layout.width * 1.0f)
        slideAnimator = layout.animate().x(newPositionInFloat)
        slideAnimator?.setDuration(300)?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                eventPageCallback.onDraggableStateChanged(false)
            }
            override fun onAnimationEnd(animation: Animator) {
                // When the slide finishes, the front event is removed, the close is tracked and
                // the guard is cleared so a later slide can run.
                layout.context.getMainActivity().removeFrontEvent()
                TealiumTracker.getInstance()
                    .track(TrackingDynamicEvent.EventPageClose(true, true))
                slideAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })?.start()
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: LinearLayout,
        event: MotionEvent
    ): Boolean {
        // Cast to the grandparent; throws ClassCastException if it is not a ConstraintLayout.
        val layout = child.parent.parent as ConstraintLayout
            if (child.top > 100) { // minimized player
                if (isDownOutsideOfMinimizedPlayer(child.top, event)) {
                    return super.onInterceptTouchEvent(parent, child, event)
                }
                // Each new gesture resets its movement flags.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    areViewMoved = false
                    swipedVertical = false
                    dX = event.x
                    dY = event.y
                    dXForSlide = 0 - event.rawX
                    // Returning false leaves the tap to the play or close views.
                    if (isDownOnPlayOrPause(parent)) {
                        isOnMinimizedButtons = true
                        return false
                    } else {
                        return super.onInterceptTouchEvent(parent, child, event)
                    }
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    if(isOnMinimizedButtons){
                        return false
                    }
                    areViewMoved = true
                    // Positive deltas mean the finger moved left or up from the down point.
                    val deltaX = (dX - event.x).toInt()
                    val deltaY = (dY - event.y).toInt()
                    if(deltaX == 0 && deltaY == 0) areViewMoved = false
                    // A mostly vertical move that goes more than 10 pixels up goes to the sheet's
                    // own drag. Smaller ones are only marked vertical, unless they started on a
                    // control.
                    if (abs(deltaY) > abs(deltaX) && !tempDisableSwipeUp) {
                        if (deltaY > 10)
                            return super.onInterceptTouchEvent(parent, child, event)
                        else
                            swipedVertical = !isDownOnPlayOrPause(parent)
                            return false
                    } else if (deltaX != 0 || deltaY != 0){
                        // Starts a horizontal drag once the move passes 20 pixels sideways or 10
                        // pixels up, unless the gesture is already vertical; the layout then
                        // follows the finger.
                        if ((deltaX > deltaY && abs(deltaX) > 20 || deltaY > deltaX && abs(
                                deltaY) > 10) && !swipedVertical
                        ) {
                            tempDisableSwipeUp = true
                            layout.x = event.rawX + dXForSlide
                        }
                    }
                    return false
                } else if (event.action == MotionEvent.ACTION_UP) {
                    // A vertical gesture that ends above the down point, or within 30 pixels of
                    // it, clicks the minimized container.
                    if (swipedVertical && !isOnMinimizedButtons) {
                        if (event.y < dY || abs(event.y - dY) < 30) {
                            parent.findViewById<FrameLayout>(R.id.minimizedContainer).performClick()
                        }
                    } else if (abs(event.x - dX) > abs(event.y - dY) && !isOnMinimizedButtons && !tempDisableSwipeUp) {
                        parent.findViewById<FrameLayout>(R.id.minimizedContainer).performClick()
                    }

                    // Slides out once the offset exceeds a third of the sheet's width, for example
                    // 300 of 900 pixels; otherwise the layout snaps back to 0.
                    if (abs(layout.x) > child.width / 3f) {
                        startSlideAnimation(layout,child.width + layout.paddingRight)
                    } else {
                        layout.x = 0f
                    }

                    tempDisableSwipeUp = false
                    swipedVertical = false
                    isOnMinimizedButtons = false
                    Timber.e("TouchListener - $areViewMoved")
                    // A gesture that moved is intercepted, so the child does not treat it as a
                    // tap.
                    return areViewMoved
                }
                return super.onInterceptTouchEvent(parent, child, event)
            }else if (parent.context.isTablet()) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val relativeVideoPositions = eventPageCallback.getRelativeVideosPosition()
                    if (relativeVideoPositions.isNotEmpty()) {
                        // The !! operators throw if either bounds key is missing from a non-empty
                        // map.
                        if (event.y > relativeVideoPositions["bottomSheetTop"]!! && event.y < relativeVideoPositions["bottomSheetBottom"]!!) {
                            tempDisableSwipe = true
                            return false
                        }
                        tempDisableSwipe = false
                        return super.onInterceptTouchEvent(parent, child, event)
                    }
                }
                // Downs inside the band keep the flag set, so the whole gesture stays with the
                // child.
                return if (!tempDisableSwipe)
                    super.onInterceptTouchEvent(parent, child, event)
                else
                    false
            }
            return super.onInterceptTouchEvent(parent, child, event)
    }
}
