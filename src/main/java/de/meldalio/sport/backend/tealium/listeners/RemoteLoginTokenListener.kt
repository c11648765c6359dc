/*
 * Callbacks that report a remote login token, a successful access, or an error code with its
 * message.
 */
package de.meldalio.sport.backend.tealium.listeners

interface RemoteLoginTokenListener {

    fun onRemoteLoginTokenResult(token: String)

    fun onRemoteLoginAccessSuccessful()

    fun onError(errorCode: String, errorMessage: String)
}
