/*
 * Feeds touch events through a small state machine. ACTION_DOWN cancels any pending report and
 * records where and when the touch began. ACTION_UP either counts a tap and schedules a delayed
 * report or resets the count, and ACTION_CANCEL resets everything. The delayed report runs on the
 * main looper, reads and clears tapCount, and hands a copied event to onMultipleTapEvent. The copy
 * is recycled afterwards, so implementations must not keep it beyond the call.
 */
package ag.obraria.avvplayer.player.ui.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Touch listener that counts quick taps in a row and reports them once, after the row has ended.
 *
 * A tap is a touch that is lifted before the long-press timeout and without moving further than
 * the touch slop. Each tap restarts a wait of the system double-tap timeout times
 * [tapTimeoutFactor]; when that wait passes without a new touch, [onMultipleTapEvent] is called with
 * the last tap's event and the number of taps (1 for a single tap). A touch that is no tap ends the
 * row without a report.
 *
 * @param consumeTouchEvents The value onTouch returns, i.e. whether the touch events are used up
 * here or also reach the view's own handling.
 * @param tapTimeoutFactor Factor on the system double-tap timeout for the wait between two taps.
 */
abstract class OnMultiTapTouchListener(
    private val consumeTouchEvents: Boolean,
    private val tapTimeoutFactor: Float
) : View.OnTouchListener {

    /**
     * Posts to the main looper, so reports arrive on the main thread even if the listener was
     * created elsewhere.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var tapCount = 0
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L
    /**
     * The scheduled report and its copied event are kept together, so cancelPendingReport() can
     * both remove the report and recycle its copy.
     */
    private var pendingReport: Runnable? = null
    private var pendingEvent: MotionEvent? = null

    /**
     * Called on the main thread once a row of taps has ended.
     *
     * @param event The up event of the last tap.
     * @param tapCount Number of taps in the row, at least 1.
     */
    abstract fun onMultipleTapEvent(event: MotionEvent, tapCount: Int)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Only the position and time of the down event are kept; move events fall through the
            // when, and movement is judged by the up position alone.
            MotionEvent.ACTION_DOWN -> {
                // A new touch holds back the report of the running row until it is known whether
                // this touch is one more tap.
                cancelPendingReport()
                downX = event.x
                downY = event.y
                downTime = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                if (isTap(view, event)) {
                    // obtain() copies the event because the framework reuses the passed
                    // MotionEvent after onTouch returns; reportTaps or cancelPendingReport later
                    // recycles the copy.
                    tapCount++
                    scheduleReport(MotionEvent.obtain(event))
                } else {
                    // The earlier row's report was already cancelled at ACTION_DOWN, so, for
                    // example, two taps followed by a drag report nothing.
                    tapCount = 0
                }
            }
            // A cancel, for example when a parent takes over the gesture, drops the row without a
            // report.
            MotionEvent.ACTION_CANCEL -> {
                cancelPendingReport()
                tapCount = 0
            }
        }
        // The same value is returned for every action, so a consumed ACTION_DOWN also keeps the
        // later events of that touch coming here.
        return consumeTouchEvents
    }

    private fun isTap(view: View, event: MotionEvent): Boolean {
        // Example: with a 400 ms long-press timeout and an 8 px slop, a 120 ms touch that ends 3
        // px from its start is a tap, while a 450 ms touch or a 10 px drift is not.
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        val pressDuration = event.eventTime - downTime
        return pressDuration < ViewConfiguration.getLongPressTimeout() &&
            abs(event.x - downX) <= touchSlop &&
            abs(event.y - downY) <= touchSlop
    }

    private fun scheduleReport(event: MotionEvent) {
        val report = Runnable { reportTaps(event) }
        pendingReport = report
        pendingEvent = event
        // Example: a 300 ms double-tap timeout and a factor of 1.5 give a 450 ms wait; toLong()
        // drops any fraction.
        handler.postDelayed(report, (ViewConfiguration.getDoubleTapTimeout() * tapTimeoutFactor).toLong())
    }

    /**
     * With nothing pending, both fields are null and the call changes nothing.
     */
    private fun cancelPendingReport() {
        pendingReport?.let { handler.removeCallbacks(it) }
        pendingReport = null
        // The copied event of a report that will not run anymore is given back here.
        pendingEvent?.recycle()
        pendingEvent = null
    }

    private fun reportTaps(event: MotionEvent) {
        // tapCount is read and cleared before the callback, so a new row begun from inside
        // onMultipleTapEvent counts from zero.
        val count = tapCount
        tapCount = 0
        pendingReport = null
        pendingEvent = null
        try {
            // The count > 0 check keeps the callback's promise of at least one tap; the finally
            // block recycles the copy even if the callback throws.
            if (count > 0) onMultipleTapEvent(event, count)
        } finally {
            event.recycle()
        }
    }
}
