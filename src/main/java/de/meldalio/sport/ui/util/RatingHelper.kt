/*
 * Decides when to offer a rating prompt from viewing history kept in encrypted shared preferences.
 * Each watched video passes a timestamp that is ignored if the user already rated or a retry wait
 * is running, and is otherwise appended to a live or VOD list until that list nearly reaches its
 * configured count. Once full, the oldest stored time is compared with the new one: close enough
 * shows the rating sheet, otherwise the window slides forward. rateLater starts the wait and
 * userSendReview stops prompts for good.
 */
package de.meldalio.sport.ui.util

import android.content.Context
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.domain.action.VideoPlayerSubscribeForSensorOrientationForPhoneOnly
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.toggleFavoriteEditDialogVisibility
import de.meldalio.sport.presentation.ui.utils.getConfigRatingDaysBetweenFirstAndLastVideo
import de.meldalio.sport.presentation.ui.utils.getConfigRatingIntervalToRetryRatingInDays
import de.meldalio.sport.presentation.ui.utils.getConfigRatingNumberOfLiveVideos
import de.meldalio.sport.presentation.ui.utils.getConfigRatingNumberOfVod
import org.joda.time.DateTime
import org.joda.time.Days

class RatingHelper(
    private val context: Context,
) {

    /**
     * Thresholds are read once at construction, so later config changes need a new instance.
     */
    private val numberOfVod: Int = context.getConfigRatingNumberOfVod()

    private val daysAfterRetry: Int = context.getConfigRatingIntervalToRetryRatingInDays()

    private val numberOfLiveVideos: Int = context.getConfigRatingNumberOfLiveVideos()

    private val daysBetweenFirstAndLastVideo: Int = context.getConfigRatingDaysBetweenFirstAndLastVideo()

    private val encryptionSharedPref = TKSApplication.getInstance().encryptionSharedPref

    /**
     * Optional; when null, onRatingFragmentClosed does nothing and returns null.
     */
    var actionUseCase: IPerformActionUseCase? = null

    fun checkNumberOfWatchedVideos(isLive: Boolean, timestampMillis: Long) {
        if (!isUserAlreadyRated() && !shouldIWaitRetryTime(timestampMillis)) {
            if (isLive) {
                checkNumberOfWatchedVideos(
                    LIVE_VIDEOS,
                    getLiveTimes(),
                    timestampMillis,
                    numberOfLiveVideos,
                    true
                )
            } else {
                checkNumberOfWatchedVideos(
                    VOD_VIDEOS,
                    getVODTimes(),
                    timestampMillis,
                    numberOfVod,
                    false
                )
            }
        }
    }

    private fun checkNumberOfWatchedVideos(
        sharedKey: String,
        times: ArrayList<String>,
        timestampMillis: Long,
        numberOfVideos: Int,
        isLive: Boolean,
    ) {
        // The list holds at most numberOfVideos minus 1 times; the video that would reach the
        // count is not stored but triggers the comparison. Example with a count of 3: calls one
        // and two are saved, call three compares against the first saved time.
        if (times.size < numberOfVideos - 1) {
            times.add(timestampMillis.toString())
            saveTimeList(sharedKey, times)
        } else {
            compareFirstAndLastDate(times, isLive, timestampMillis)
        }
    }

    private fun compareFirstAndLastDate(
        times: ArrayList<String>,
        isLive: Boolean,
        timestampMillis: Long
    ) {
        // An empty list compares against time 0, the epoch, so the day difference is large and no
        // prompt is shown.
        val comp = times.firstOrNull()?.toLong() ?: 0
        val diffInDays =
            Days.daysBetween(
                DateTime(comp),
                DateTime(timestampMillis)
            ).days

        // daysBetween counts whole days, so with a limit of 7 a span of 6 days 23 hours counts as
        // 6 and shows the prompt.
        if (diffInDays < daysBetweenFirstAndLastVideo) {
            showRating()
        } else {
            addNewTime(isLive, timestampMillis)
        }
    }

    private fun addNewTime(isLive: Boolean, timestampMillis: Long) {
        // Re-reads the stored list rather than reusing the one already loaded, then saves it with
        // the oldest time swapped for the new one.
        if (isLive) {
            saveTimeList(
                LIVE_VIDEOS,
                removeFirstAndAddLastElement(getLiveTimes(), timestampMillis)
            )
        } else {
            saveTimeList(
                VOD_VIDEOS,
                removeFirstAndAddLastElement(getVODTimes(), timestampMillis)
            )
        }
    }

    private fun removeFirstAndAddLastElement(
        times: ArrayList<String>,
        timestampMillis: Long
    ) = times.apply {
        // On an empty list nothing is removed or added, so the new time is not saved.
        firstOrNull()?.let {
            remove(it)
            add(timestampMillis.toString())
        }
    }

    private fun getLiveTimes(): ArrayList<String> {
        return getSavedList(LIVE_VIDEOS)
    }

    private fun getVODTimes(): ArrayList<String> {
        return getSavedList(VOD_VIDEOS)
    }

    private fun getSavedList(key: String): ArrayList<String> {
        return encryptionSharedPref.getList(key)
    }

    private fun saveTimeList(timeKey: String, list: ArrayList<String>) {
        encryptionSharedPref.saveList(timeKey, list)
    }

    private fun shouldIWaitRetryTime(timestampMillis: Long): Boolean {
        var waitToRetry = false
        val startTime = getStartPointForWait()
        // A stored 0 means no wait is active. Once daysAfterRetry whole days have passed the start
        // point is reset to 0 and this call may proceed; with a limit of 30 and 29 days elapsed it
        // still waits.
        if (startTime != 0L) {
            val waitDays =
                Days.daysBetween(
                    DateTime(startTime),
                    DateTime(timestampMillis)
                ).days
            if (waitDays >= daysAfterRetry) {
                setStartPointForWait(0)
            } else {
                waitToRetry = true
            }
        }
        return waitToRetry
    }

    private fun showRating() {
        context.getMainActivity().toggleFavoriteEditDialogVisibility(false)
        context.getMainActivity().bottomSheetHelper.showRating(this)
    }

    fun rateLater(timestampMillis: Long) {
        // Clearing both lists restarts counting from scratch after the wait ends.
        encryptionSharedPref.removeItem(LIVE_VIDEOS)
        encryptionSharedPref.removeItem(VOD_VIDEOS)
        setStartPointForWait(timestampMillis)
    }

    fun userSendReview() {
        encryptionSharedPref.putBoolean(USER_RATED, true)
    }

    private fun setStartPointForWait(time: Long) {
        encryptionSharedPref.putLong(WAIT_TIME_START_POINT, time)
    }

    fun onRatingFragmentClosed(): Unit? =
        actionUseCase?.invoke(VideoPlayerSubscribeForSensorOrientationForPhoneOnly())

    private fun getStartPointForWait(): Long = encryptionSharedPref.getLong(WAIT_TIME_START_POINT)

    private fun isUserAlreadyRated(): Boolean = encryptionSharedPref.getBoolean(USER_RATED)

    companion object {
        private const val LIVE_VIDEOS = "start_live_videos_times"
        private const val VOD_VIDEOS = "start_vod_times"
        private const val WAIT_TIME_START_POINT = "wait_time_start_point"
        private const val USER_RATED = "user_rated"

    }
}
