/*
 * Shows a full-screen login prompt whose accept and decline buttons hand the work to the main
 * activity's login view model, then shows the outcome that comes back through onLoginStateChange.
 * The loginStarted flag blocks repeat starts while a request is pending, and any error state
 * clears it. Cancel and back close the dialog and ask the activity to reload the event page.
 * Success closes it through the view model's destroyLoginDialog instead. In onboarding mode the
 * system UI is hidden on creation and again on detach.
 */
package de.meldalio.sport.presentation.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.ITealiumConst
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingViewItem
import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.mainActivity
import de.meldalio.sport.presentation.ui.activities.extensions.hideSystemUi
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.destroyLoginDialogAndReloadEventPage
import de.meldalio.sport.presentation.ui.activities.extensions.mainActivity.tempDisableReloadToEventPage
import de.meldalio.sport.visibility

/**
 * The isOnboarding flag picks the theme at construction, so it cannot be changed later.
 */
class LoginDialog(private val mainActivityContext: Context, private val isOnboarding: Boolean) :
    Dialog(
        mainActivityContext,
        if (isOnboarding)
            R.style.OnboardingFullScreenDialog
        else
            R.style.FullScreenDialog
    ) {

    /**
     * Both views are assigned in onCreate, so calling onLoginStateChange or showLoadingSpinner
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var errorMassage: TextView
    private lateinit var loadingSpinner: ProgressBar
    /**
     * Set on the first accept or decline click and cleared only by an error state; Succeed and
     * Default leave it as it is.
     */
    private var loginStarted = false

    /**
     * BrowserError and RequestError both reach the else branch, which hides the spinner and shows
     * their message. Default only clears the error text and leaves the spinner alone.
     */
    fun onLoginStateChange(error: LoginDialogState) {
        when (error) {
            is LoginDialogState.Succeed -> close()
            is LoginDialogState.Default -> {
                errorMassage.text = ""
                errorMassage.visibility = View.GONE
            }
            else -> {
                showLoadingSpinner(false)
                errorMassage.text = error.errorMessage
                errorMassage.visibility = View.VISIBLE
                // Resetting the guard lets the user press accept or decline again after a failure.
                loginStarted = false
            }
        }
    }

    fun showLoadingSpinner(isShow: Boolean) = loadingSpinner.visibility(if (isShow) View.VISIBLE else View.GONE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackView()
        setContentView(R.layout.dialog_login)

        // Hiding the system UI here only happens for onboarding dialogs that have a window.
        if (isOnboarding && window != null) {
            mainActivityContext.mainActivity.hideSystemUi(true)
        }

        errorMassage = findViewById(R.id.loginErrorMassage)
        loadingSpinner = findViewById(R.id.loadingSpinner)

        findViewById<TextView>(R.id.loginAccept).setOnClickListener {
            startLoginProcess(true)
            // This runs on every click, even when startLoginProcess ignores it because a login is
            // already running.
            mainActivityContext.mainActivity.tempDisableReloadToEventPage(true)
        }
        findViewById<TextView>(R.id.loginDecline).setOnClickListener {
            startLoginProcess(false)
            mainActivityContext.mainActivity.tempDisableReloadToEventPage(true)
        }
        findViewById<TextView>(R.id.loginCancel).setOnClickListener { closeAndReloadEventPage() }
    }

    private fun close() {
        mainActivityContext.mainActivity.loginViewModel.destroyLoginDialog()
        dismiss()
    }

    private fun closeAndReloadEventPage() {
        mainActivityContext.mainActivity.destroyLoginDialogAndReloadEventPage()
        dismiss()
    }

    /**
     * isRegister is true from the accept button and false from decline; a second call while a
     * login is pending does nothing.
     */
    private fun startLoginProcess(isRegister: Boolean) {
        if (!loginStarted) {
            loginStarted = true
            mainActivityContext.mainActivity.loginViewModel.startLoginProcess(mainActivityContext, isRegister)
            showLoadingSpinner(true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Back is handled the same way as the cancel button.
        closeAndReloadEventPage()
    }

    override fun onDetachedFromWindow() {
        // Hides the system UI again as the dialog leaves the window, but only in onboarding mode.
        if (isOnboarding)
            mainActivityContext.mainActivity.hideSystemUi(true)
        super.onDetachedFromWindow()
    }

    /**
     * Inside with, this is the new Tracking, so it is sent with contentId "login" on the
     * added-view layer.
     */
    private fun trackView() = with(Tracking()) {
        contentId = "login"
        TealiumTracker.getInstance().track(TrackingViewItem(this, ITealiumConst.TrackingLayer.ADDED_VIEW_LAYER))
    }
}
