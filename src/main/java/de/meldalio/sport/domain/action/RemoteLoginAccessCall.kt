/*
 * Remote login action holding an access token and initial code; copyWithNewTime changes only
 * performedAt.
 */
package de.meldalio.sport.domain.action

data class RemoteLoginAccessCall(override val performedAt: Time = 0, val accessToken: String, val initialCode: String) : IRemoteLoginAction {
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
