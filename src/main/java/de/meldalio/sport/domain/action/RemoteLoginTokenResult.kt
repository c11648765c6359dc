/*
 * Holds the scope, token type, access and refresh tokens and expiry of a remote login token result
 * as a timestamped action.
 */
package de.meldalio.sport.domain.action

data class RemoteLoginTokenResult(
    override val performedAt: Long = 0L,
    val scope: String = "",
    val tokenType: String = "",
    val accessToken: String = "",
    val refreshToken: String = "",
    val expiresIn: Int = -1
) : IRemoteLoginAction {
    /**
     * Returns a copy in which only performedAt changes.
     */
    override fun copyWithNewTime(time: Long): RemoteLoginTokenResult {
        return this.copy(performedAt = time)
    }
}
