/*
 * Decides whether to ask the listener to show a tooltip, using state kept in EncryptionSharedPref
 * so that it survives restarts. checkShowingConditions is the entry point: it records the time of
 * the first check, then isTimeToShow and checkDateAndCycles decide. A showing is allowed at most
 * once per daysInCycle days and for numberOfCycles cycles, after which ALLOW_TO_SHOW_TOOLTIP is
 * set to false; nothing here sets it back. Each private getter reads the preference on every
 * access, so earlier writes are seen at once.
 */
package de.meldalio.sport.ui.util

import de.meldalio.sport.TKSApplication
import de.meldalio.sport.ui.listeners.ITooltipListener
import de.meldalio.sport.ui.util.pref.EncryptionSharedPref
import org.joda.time.DateTime
import org.joda.time.Days

class TooltipLiveEventsHelper(
    val listener: ITooltipListener,
    private val daysInCycle: Int,
    private val numberOfCycles: Int
) {

    private val encryptionSharedPref: EncryptionSharedPref

    private val tooltipOpenedTime: Long
        get() = encryptionSharedPref.getLong(TRY_TO_OPEN_TOOLTIP_TIME)

    private val lastTimeRelateVideosOpened: Long
        get() = encryptionSharedPref.getLong(LAST_TIME_RELATED_VIDEOS_OPENED)

    private val savedCycles: Int
        get() = encryptionSharedPref.getInt(NUMBER_OF_CYCLE_TO_SHOW)

    private val isAllowedToShow: Boolean
        get() = encryptionSharedPref.getBoolean(ALLOW_TO_SHOW_TOOLTIP, true)

    init {
        encryptionSharedPref = TKSApplication.instance.encryptionSharedPref
    }

    private fun checkDateAndCycles(currentTime: Long): Boolean {
        val openedTime = DateTime(tooltipOpenedTime)
        val currentDate = DateTime(currentTime)
        // daysBetween counts whole days only, so 23 hours after the stored start still counts as
        // 0.
        val daysBetween = Days.daysBetween(openedTime, currentDate).days

        // Worked case with daysInCycle 7 and numberOfCycles 3: a check on day 7 with savedCycles 0
        // stores 1, moves the start to now and returns true. The cycles stored as 0, 1 and 2 allow
        // three showings, and the check that finds 3 disables the tooltip.
        return if (daysBetween >= daysInCycle) {
            if (savedCycles < numberOfCycles) {
                saveNumberOfCycles(savedCycles + 1)
                saveTooltipOpenedTime(currentTime)
                true
            } else {
                disableTooltip()
                false
            }
        } else {
            false
        }
    }

    private fun disableTooltip() {
        encryptionSharedPref.putBoolean(ALLOW_TO_SHOW_TOOLTIP, false)
    }

    private fun isTimeToShow(currentTime: Long): Boolean {
        val videoDate = lastTimeRelateVideosOpened
        val openedDate = DateTime(tooltipOpenedTime)

        // A stored 0 means no related-videos opening has been recorded, since getLong returns 0
        // for a missing key.
        return if (videoDate != 0L) {
            val videoDateTime = DateTime(videoDate)
            // isAfter is strict, so an opening at exactly the stored start time does not disable
            // the tooltip.
            if (videoDateTime.isAfter(openedDate)) {
                disableTooltip()
                false
            } else {
                checkDateAndCycles(currentTime)
            }
        } else {
            checkDateAndCycles(currentTime)
        }

    }

    private fun saveNumberOfCycles(numberOfShowedCycle: Int) {
        encryptionSharedPref.putInt(NUMBER_OF_CYCLE_TO_SHOW, numberOfShowedCycle)
    }

    private fun saveTooltipOpenedTime(currentTime: Long) {
        encryptionSharedPref.putLong(TRY_TO_OPEN_TOOLTIP_TIME, currentTime)
    }

    fun checkShowingConditions(canShow: Boolean, currentTime: Long) {
        if (isAllowedToShow) {
            // The first call only starts the clock. The isTimeToShow call that follows then sees
            // daysBetween 0 and returns false unless daysInCycle is 0 or less.
            if (tooltipOpenedTime == 0L) {
                saveTooltipOpenedTime(currentTime)
            }
            // Because of short-circuiting, a false canShow skips isTimeToShow, so no cycle is
            // counted and nothing is disabled.
            if (canShow && isTimeToShow(currentTime)) {
                listener.showTooltip()
            }
        }
    }

    /**
     * A null argument is stored as 0, which isTimeToShow treats as no opening recorded.
     */
    fun setLastTimeRelateVideosOpened(currentTime: Long?) {
        encryptionSharedPref.putLong(LAST_TIME_RELATED_VIDEOS_OPENED, currentTime)
    }

    companion object {
        private const val ALLOW_TO_SHOW_TOOLTIP = "allow_to_show_tooltip"
        private const val TRY_TO_OPEN_TOOLTIP_TIME = "try_to_open_tooltip_time"
        private const val LAST_TIME_RELATED_VIDEOS_OPENED = "last_time_related_videos_opened"
        private const val NUMBER_OF_CYCLE_TO_SHOW = "number_of_cycle_to_show"
    }
}
