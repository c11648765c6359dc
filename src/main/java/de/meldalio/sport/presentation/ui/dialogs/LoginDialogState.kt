/*
 * Login outcomes pushed to the dialog; only the two error cases carry a message to show.
 */
package de.meldalio.sport.presentation.ui.dialogs

sealed class LoginDialogState(val errorMessage: String = "") {
    data object Default : LoginDialogState("")

    data class BrowserError(val message: String) : LoginDialogState(message)

    data class RequestError(val message: String) : LoginDialogState(message)

    data object Succeed : LoginDialogState("")
}
