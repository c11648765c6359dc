/*
 * Video player fallback state change with an integer code and nullable title, target and message;
 * copyWithNewTime keeps these and replaces performedAt.
 */
package de.meldalio.sport.domain.action

data class VideoPlayerFallbackStateChanged(
    override val performedAt: Long = 0L,
    val code: Int,
    val title: String?,
    val target: String?,
    val message: String?
) : IVideoPlayerAction {
    override fun copyWithNewTime(newTime: Long) = copy(performedAt = newTime)
}
