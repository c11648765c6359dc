/*
 * Remote login action to close the help screen; only its time is stored.
 */
package de.meldalio.sport.domain.action

data class RemoteLoginCloseHelpScreen(override val performedAt: Time = 0) : IRemoteLoginAction {
    override fun copyWithNewTime(newTime: Time) = copy(performedAt = newTime)
}
