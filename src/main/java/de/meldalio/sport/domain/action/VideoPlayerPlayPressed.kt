/*
 * Video player play press; copyWithNewTime returns a copy with a new performedAt.
 */
package de.meldalio.sport.domain.action

data class VideoPlayerPlayPressed(override val performedAt: Long = 0L) : IVideoPlayerAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)

}
