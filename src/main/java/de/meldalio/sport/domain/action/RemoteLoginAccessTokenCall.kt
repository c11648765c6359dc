/*
 * Remote login action for an access token call, carrying nothing but performedAt.
 */
package de.meldalio.sport.domain.action

data class RemoteLoginAccessTokenCall(override val performedAt: Time = 0) : IRemoteLoginAction {
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
