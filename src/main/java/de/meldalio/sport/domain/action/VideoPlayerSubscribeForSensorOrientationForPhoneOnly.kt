/*
 * Video player action with no payload beyond performedAt, which copyWithNewTime replaces in a
 * copy.
 */
package de.meldalio.sport.domain.action

data class VideoPlayerSubscribeForSensorOrientationForPhoneOnly(override val performedAt: Long = 0L) : IVideoPlayerAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)

}
