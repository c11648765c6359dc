/*
 * Fades a player's control overlay in and out, and dims or undims a paused overlay. A touch
 * listener toggles the controls on a single tap and passes multi-taps to rewind or forward hooks
 * by screen side. Every fade or dim goes through the one shared animator field: before a new
 * animation starts, the old one loses its listeners and is cancelled. After a fade-in that is not
 * locked, a timer hides the controls again, and each new timer or fade clears the pending one.
 * While TalkBack is on, the controls are never hidden.
 */
package de.meldalio.sport.ui.video.marvin.controls

import ag.obraria.avvplayer.player.ui.view.OnMultiTapTouchListener

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible

import de.meldalio.sport.R
import de.meldalio.sport.isTalkBackEnabled

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

abstract class PlayerControlVisibility(
    private val view: ViewGroup,
    private val relatedVideosBottomSheetView: FrameLayout?
) {

    /**
     * When false, taps, show, toggle and showControlsWithId do nothing; under TalkBack, show and
     * toggle still fade in.
     */
    private var allowToShow = true
    /**
     * Child ids that fade-in never makes visible and that showViews and hideViews leave untouched.
     */
    val ignoreIdList = mutableListOf<Int>()
    /**
     * The one animation in flight, replaced by every fade, dim and undim call.
     */
    private lateinit var animator: Animator
    private val animationDuration: Long = 500
    private val showTimeDuration: Long = 3000
    /**
     * Ids hidden through hideViews. They are left out of fade-in and of the visibility check until
     * showViews removes them.
     */
    private val hiddenViewIds = hashSetOf<Int>()
    /**
     * Holds the pending auto-hide timer, if there is one.
     */
    private val disposables = CompositeDisposable()

    init {
        setViewTouchListener()
    }

    private fun setViewTouchListener() {
        view.setOnTouchListener(object : OnMultiTapTouchListener(true, 2.0f) {
            override fun onMultipleTapEvent(e: MotionEvent, tapCount: Int) {
                if (allowToShow) {
                    if (tapCount == 1) {
                        toggle()
                    } else {
                        // For example, with a width of 1080 a tap at x=400 gives 400 < 540, so the
                        // rewind hook runs.
                        val isLeftSide = e.x.toInt() < view.width / 2
                        if (isLeftSide) {
                            onQuickRewind(tapCount)
                        } else {
                            onQuickForward(tapCount)
                        }
                    }
                }
            }
        }
        )
    }

    fun hide() {
        if (areChildViewsVisible()) {
            // TalkBack users keep the controls on screen.
            if (view.context.isTalkBackEnabled()) return
            closeRelatedVideosIfsOpen()
            closeAudioTracksIfsOpen()
            animateFadeOut()
        }
    }

    fun hideAfterDelay(delay: Long) {
        // Clearing first means only the latest delay fires.
        disposables.clear()
        // The timer runs on the io scheduler, but hide is delivered on the main thread because it
        // changes views.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hide() }.let { disposables.add(it) }
    }

    private fun hideAfterDelay() {
        hideAfterDelay(showTimeDuration)
    }

    /**
     * Only the first child not in hiddenViewIds decides the result. With no children, or only
     * hidden ones, it returns false.
     */
    private fun areChildViewsVisible(): Boolean {
        view.children.forEach {
            if (it.id !in hiddenViewIds) {
                // assume, if first view is gone, is all gone
                return it.isVisible
            }
        }
        return false
    }

    private fun animateFadeOut() {

        // filterNotNull drops the bottom sheet's fade when there is no sheet.
        val animators = arrayOf(
            createFadeOutAnimator(view),
            createFadeOutAnimator(relatedVideosBottomSheetView)
        ).filterNotNull()

        if (animators.isEmpty()) return

        // Listeners are removed before cancelling, because cancel also fires onAnimationEnd, which
        // would otherwise run the old set's end step against the new animation.
        if (::animator.isInitialized) animator.run { removeAllListeners(); cancel() }
        animator = AnimatorSet().apply {
            duration = animationDuration
            addListener(object : PlayerControlsAnimator() {
                override fun onAnimationEnd(animation: Animator) {
                    // Children are set GONE only once the alpha reaches 0; the root view itself
                    // stays at alpha 0.
                    setChildViewsGone()
                    onFadeOutStarted(true)
                }

                override fun onAnimationStart(animation: Animator) {
                    // Clicks are disabled at the start so controls that are fading can't be
                    // tapped.
                    toggleChildViewClickableState(false)
                    onFadeOutStarted(false)
                }
            })
            playTogether(animators)
        }
        // Fading out drops any pending auto-hide.
        disposables.clear()
        animator.cancel()
        animator.start()
    }

    private fun toggleChildViewClickableState(clickable: Boolean) {
        view.apply {
            children.forEach {
                it.isClickable = clickable
            }
        }
    }

    /**
     * lockVisible skips the auto-hide at the end, and ids, when not null, limits which children
     * become visible.
     */
    private fun animateFadeIn(lockVisible: Boolean, ids: IntArray?) {

        val animators = arrayOf(
            createFadeInAnimator(view),
            createFadeInAnimator(relatedVideosBottomSheetView)
        ).filterNotNull()

        if (animators.isEmpty()) return

        if (::animator.isInitialized) animator.run { removeAllListeners(); cancel() }
        animator = AnimatorSet().apply {
            duration = animationDuration
            addListener(object : PlayerControlsAnimator() {
                override fun onAnimationStart(animation: Animator) {
                    setChildViewsVisible(ids)
                    onFadeInStarted(false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    toggleChildViewClickableState(true)
                    onFadeInStarted(true)
                    // Unless locked, the controls hide again after showTimeDuration (3000 ms).
                    if (!lockVisible) hideAfterDelay()
                }
            })
            playTogether(animators)
        }

        disposables.clear()
        animator.cancel()
        animator.start()
    }

    private fun createFadeInAnimator(view: View?): Animator? {
        return view?.let {
            // A fade-in always starts from alpha 0, so a partly visible view first jumps to
            // transparent.
            ObjectAnimator.ofFloat(view, "alpha", 0F, 1F)
        }
    }

    private fun createFadeOutAnimator(view: View?): Animator? {
        return view?.let {
            // A fade-out starts from the current alpha, so an interrupted fade-in continues
            // smoothly.
            ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0F)
        }
    }

    private fun setChildViewsGone() {
        view.apply {
            children.forEach {
                it.visibility = View.GONE
            }
        }
    }

    private fun setChildViewsVisible(ids: IntArray?) {
        view.apply {
            children.forEach {
                // With ids null, every child is eligible.
                if (ids != null && !checkIfIdContainedInArray(it.id, ids)) {
                    return@forEach
                }
                if (!it.isVisible) {
                    // Hidden and ignored ids stay gone even during a full fade-in.
                    if (it.id !in hiddenViewIds && it.id !in ignoreIdList) {
                        it.isVisible = true
                        it.requestLayout()
                    }
                }
            }
        }
    }

    private fun checkIfIdContainedInArray(id: Int, ids: IntArray): Boolean {
        ids.forEach { arrayId ->
            if (arrayId == id) {
                return true
            }
        }

        return false
    }

    /**
     * overridden by players to show the seek delta animations
     */
    abstract fun onQuickRewind(count: Int)

    abstract fun onQuickForward(count: Int)

    abstract fun onFadeInStarted(endReached: Boolean)

    abstract fun onFadeOutStarted(endReached: Boolean)

    abstract fun closeAudioTracksIfsOpen()

    abstract fun closeRelatedVideosIfsOpen()

    fun show(lockVisibility: Boolean) {
        // Under TalkBack this always fades in locked, even when the controls are already visible.
        if (view.context.isTalkBackEnabled()) {
            animateFadeIn(true, null)
        } else {
            if (!allowToShow) return
            if (!areChildViewsVisible()) {
                animateFadeIn(lockVisibility, null)
            } else if (lockVisibility) {
                disposables.clear()
            }
        }
    }

    /**
     * Show only the view ids from the array in arguments
     *
     */
    fun showControlsWithId(vararg viewIds: Int) {
        // The fade-in uses lockVisible false, so these controls also hide after 3000 ms.
        if (!allowToShow) return
        if (!areChildViewsVisible()) {
            animateFadeIn(false, viewIds)
        }
    }

    fun resetAnimator() {
        // Restarts the countdown at 5000 ms and replaces any pending timer.
        hideAfterDelay(5000)
    }

    fun toggle() {
        // Under TalkBack a tap never hides; it fades in locked.
        if (view.context.isTalkBackEnabled()) {
            animateFadeIn(true, null)
        } else {
            if (!allowToShow) return
            if (areChildViewsVisible()) {
                closeRelatedVideosIfsOpen()
                closeAudioTracksIfsOpen()
                animateFadeOut()
            } else {
                animateFadeIn(false, null)
            }
        }
    }

    fun dimControls() {
        if (view.context.isTalkBackEnabled()) return

        // The pending auto-hide timer is not cleared here, so a scheduled hide still runs.
        if (::animator.isInitialized) animator.run { removeAllListeners(); cancel() }
        animator = AnimatorSet().apply {
            duration = animationDuration
            addListener(object : PlayerControlsAnimator() {
                override fun onAnimationEnd(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationStart(animation: Animator) {
                    // show dark overlay
                    showViews(view.findViewById(R.id.pausedDim))
                }
            })
            playTogether(createFadeInAnimator(view.findViewById(R.id.pausedDim)))
        }

        animator.cancel()
        animator.start()
    }

    fun cancelAnimationAndHide() {
        // Clearing the timer here also stops a pending hide when hide does nothing because the
        // controls are already hidden.
        disposables.clear()
        hide()
    }

    fun unDimControls() {
        // Unlike dimControls, this runs under TalkBack too.
        if (::animator.isInitialized) animator.run { removeAllListeners(); cancel() }
        animator = AnimatorSet().apply {
            duration = animationDuration
            addListener(object : PlayerControlsAnimator() {
                override fun onAnimationEnd(animation: Animator) {
                    // hide dark overlay
                    hideViews(view.findViewById(R.id.pausedDim))
                }

                override fun onAnimationStart(animation: Animator) {
                    // show dark overlay while it fades out
                    showViews(view.findViewById(R.id.pausedDim))
                }
            })
            // The fade-out starts from pausedDim's current alpha, so undimming in the middle of a
            // dim does not jump.
            playTogether(createFadeOutAnimator(view.findViewById(R.id.pausedDim)))
        }

        animator.cancel()
        animator.start()
    }

    /**
     * show given views
     */
    fun showViews(vararg views: View) {
        views.forEach {
            // Ignored ids are never changed here. Showing a view also removes its id from
            // hiddenViewIds.
            if (it.id !in ignoreIdList) {
                it.isVisible = true
                hiddenViewIds.remove(it.id)
            }
        }
    }

    /**
     * hide given views
     */
    fun hideViews(vararg views: View) {
        views.forEach {
            if (it.id !in ignoreIdList) {
                it.isGone = true
                // save hidden state to not show it later cause its listing it as invisible
                hiddenViewIds.add(it.id)
            }
        }
    }

    /**
     * Repeat and cancel do nothing; subclasses handle only start and end.
     */
    abstract class PlayerControlsAnimator : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
    }
}
