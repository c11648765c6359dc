/*
 * Shows and hides a controls container with alpha fades, toggled by clicks on toggleView and
 * hidden automatically after showTimeDuration. Whether the controls count as shown comes from the
 * container's visibility, not its alpha. That visibility turns GONE only when a fade-out ends.
 * Each fade replaces the single shared AnimatorSet and clears every pending hide posted to the
 * shared Handler, so only the newest fade and timer matter. The listener hears the new state at
 * the start of each fade. Handler() binds to the constructing thread's Looper, so an instance must
 * be created on a thread that has one.
 */
package ag.obraria.avvplayer.player.controls

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.ViewGroup

/**
 * This Class will listen to each 'Click' on AVVPlayerControlView, handle the visibility of its respective controls using fade effect.
 */
class AVVPlayerControlVisibilityV2(
    toggleView: ViewGroup,
    private val controlsContainerView: ViewGroup,
    private val animationDuration: Long = 500,
    private val showTimeDuration: Long = 3000
) {

    private var animator: AnimatorSet? = null
    private val handler = Handler()

    interface ControlVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /**
     * The setter reports the current state right away, so a newly attached listener never waits
     * for the next fade to learn it.
     */
    var visibilityChangeListener: ControlVisibilityListener? = null
        set(value) {
            field = value
            value?.onVisibilityChanged(areControlsVisible())
        }

    init {
        toggleView.setOnClickListener { toggle() }
        // The first auto-hide is scheduled at construction; with the default 3000 ms, visible
        // controls fade out three seconds later unless clicked.
        hideAfterDelay()
    }

    fun hideControlImmediately() {
        if (areControlsVisible()) {
            animateFadeOut()
        }
    }

    /**
     * When the controls are already visible and lockVisible is false, nothing changes and any
     * pending hide still fires.
     */
    fun show(lockVisible: Boolean) {
        if (!areControlsVisible()) {
            animateFadeIn(lockVisible)
        } else {
            if (lockVisible) handler.removeCallbacksAndMessages(null)
        }
    }

    private fun animateFadeIn(lockVisible: Boolean) {
        // Listeners are removed before cancel because cancelling calls onAnimationEnd, which would
        // otherwise schedule a hide or set the container GONE.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = AnimatorSet().apply {
            duration = animationDuration
        }
        animator!!.addListener(object : VisibilityAnimationListener() {
            override fun onAnimationStart(animator: Animator) {
                visibilityChangeListener?.onVisibilityChanged(true)
                // The container must be VISIBLE before alpha rises from 0, or the fade-in would
                // not be seen.
                setChildViewsVisible()
            }

            override fun onAnimationEnd(animator: Animator) {
                // A locked fade-in keeps the controls up until hideAfterDelay or toggle is called.
                if (!lockVisible) {
                    hideAfterDelay()
                }
            }
        })
        // This clears an earlier timer so it cannot fade out the controls that are just being
        // shown.
        handler.removeCallbacksAndMessages(null)
        animator!!.cancel()
        animator!!.playTogether(createFadeInAnimator(controlsContainerView))
        animator!!.start()
    }

    private fun animateFadeOut() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = AnimatorSet().apply {
            duration = animationDuration
        }
        animator!!.addListener(object : VisibilityAnimationListener() {
            override fun onAnimationStart(animator: Animator) {
                visibilityChangeListener?.onVisibilityChanged(false)
                setChildViewsVisible()
            }

            // During a fade-out the container is still VISIBLE, so a click mid-fade restarts the
            // fade-out rather than showing the controls.
            override fun onAnimationEnd(animator: Animator) {
                // This is the only place that makes areControlsVisible false.
                setControlViewGone()
            }
        })
        handler.removeCallbacksAndMessages(null)
        animator!!.cancel()
        animator!!.playTogether(createFadeOutAnimator(controlsContainerView))
        animator!!.start()
    }

    fun toggle() {
        if (areControlsVisible()) {
            animateFadeOut()
        } else {
            animateFadeIn(false)
        }
    }

    fun hideAfterDelay() {
        // Zero or a negative value turns auto-hide off.
        if (showTimeDuration > 0L)
            // Each call posts another callback without removing earlier ones; hide rechecks
            // visibility, so a late callback does nothing on hidden controls.
            handler.postDelayed({ hide() }, showTimeDuration)
    }

    internal fun hide() {
        if (areControlsVisible()) {
            animateFadeOut()
        }
    }

    /**
     * GONE and INVISIBLE both count as hidden.
     */
    private fun areControlsVisible(): Boolean = controlsContainerView.visibility == View.VISIBLE

    private fun createFadeInAnimator(target: View): Animator {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
    }

    private fun createFadeOutAnimator(target: View): Animator {
        // Starting from the current alpha means a fade-out that cuts in on a half-done fade-in, at
        // alpha 0.4 for example, goes on from 0.4 without a jump.
        return ObjectAnimator.ofFloat(target, "alpha", target.alpha, 0f)
    }

    private fun setChildViewsVisible() {
        if (controlsContainerView.visibility != View.VISIBLE) {
            controlsContainerView.visibility = View.VISIBLE
            // Leaving GONE changes layout, so a new layout pass is requested.
            controlsContainerView.requestLayout()
        }
    }

    private fun setControlViewGone() {
        controlsContainerView.visibility = View.GONE
    }

    /**
     * Gives empty repeat and cancel handlers, so the fades above implement only start and end.
     */
    abstract class VisibilityAnimationListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
    }


}
