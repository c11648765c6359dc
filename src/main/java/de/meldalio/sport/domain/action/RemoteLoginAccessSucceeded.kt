/*
 * Remote login action marking access as succeeded; it holds no data beyond its time.
 */
package de.meldalio.sport.domain.action

data class RemoteLoginAccessSucceeded(override val performedAt: Time = 0) : IRemoteLoginAction {
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
