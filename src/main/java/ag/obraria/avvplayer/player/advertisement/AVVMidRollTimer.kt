/*
 * Counts playback seconds with a Handler that reposts itself every 1000 ms while started, and
 * tells the listener when the count equals a mid-roll's time.
 */
package ag.obraria.avvplayer.player.advertisement

import android.os.Handler

class AVVMidRollTimer(
    private val updateListener: AVVAdTimerUpdateListener,
    private var midRolls: List<AVVAdvertisement>
) {
    private val handler = Handler()
    private val runnable = Runnable { tick() }

    private var isStarted: Boolean = false

    // seconds tracks the number of seconds that have passed while the timer was running.
    private var seconds = 0L

    private fun tick() {
        if (isStarted) {
            update()
        }
    }

    private fun update() {
        // Only the first ad whose time equals the current count fires; for time 30 that is the
        // update after 30 earlier ticks.
        midRolls.firstOrNull { it.time.toLong() == seconds }?.let(updateListener::onMidRollTimeReached)
        seconds++
        handler.postDelayed(runnable, 1000)
    }

    fun start() {
        if (!isStarted) {
            isStarted = true
            // Runs at once, so second 0 is checked on start.
            update()
        }
    }

    fun pause() {
        if (isStarted) {
            isStarted = false
            handler.removeCallbacks(runnable)
        }
    }

    fun reset() {
        pause()

        // Now reset second time
        seconds = 0L
    }

    interface AVVAdTimerUpdateListener {
        fun onMidRollTimeReached(advertisement: AVVAdvertisement)
    }
}
