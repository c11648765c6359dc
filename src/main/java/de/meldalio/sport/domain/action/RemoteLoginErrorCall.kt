/*
 * Remote login action carrying an error code and message alongside its performedAt time.
 */
package de.meldalio.sport.domain.action

data class RemoteLoginErrorCall(override val performedAt: Time = 0, val code: Int, val message: String) : IRemoteLoginAction {
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
