/*
 * Drives the remote-login bottom sheet by switching observable visibility fields that a data-bound
 * layout reads, sending a Tealium event for most panel changes. getRemoteLoginAccessToken starts
 * the flow for a logged-in user: it asks the main activity's loginViewModel for a token, passing
 * the shared RemoteLoginTokenListener, then picks a panel through showView. getRemoteLoginAccess
 * later passes initialCode and accessToken to the same view model. The flow's state lives in
 * public mutable fields that callers and showView both read and change.
 */
package de.meldalio.sport.mvp.viewmodels.remotelogin

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.backend.tealium.items.TrackingViewRemoteLoginFailedItem
import de.meldalio.sport.backend.tealium.items.TrackingViewRemoteLoginInitialCodeItem
import de.meldalio.sport.backend.tealium.items.TrackingViewRemoteLoginQRItem
import de.meldalio.sport.backend.tealium.items.TrackingViewRemoteLoginSuccessItem
import de.meldalio.sport.backend.tealium.listeners.RemoteLoginTokenListener
import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.presentation.ui.bottomSheet.BottomSheetHelper
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings

class RemoteLoginViewHelper(
    private val bottomSheetHelper: BottomSheetHelper?,
    private val remoteLoginListener: RemoteLoginTokenListener
) {
    /**
     * INITIAL_CODE_ERROR is not a panel of its own; it is the code entry panel with its error line
     * also shown.
     */
    enum class RemoteLoginView {
        QR_CODE_CONTAINER,
        INITIAL_CODE_CONTAINER,
        INITIAL_CODE_ERROR,
        FAILED_CONTAINER,
        SUCCESSFUL_CONTAINER
    }

    /**
     * Each field holds a View visibility constant and starts as GONE; showView never changes the
     * loading spinner flag.
     */
    val isLoadingSpinnerVisible = ObservableField(View.GONE)
    val isFailedContainerVisible = ObservableField(View.GONE)
    val isQrCodeContainerVisible = ObservableField(View.GONE)
    val isSuccessContainerVisible = ObservableField(View.GONE)
    val isInitialCodeErrorVisible = ObservableField(View.GONE)
    val isInitialCodeContainerVisible = ObservableField(View.GONE)
    val isInitialCodeConnectionButtonActive = ObservableBoolean(false)
    /**
     * A blank initialCode makes showView fall back to the code entry panel instead of the QR
     * panel.
     */
    var accessToken = ""
    var initialCode = ""
    /**
     * Set to 1 whenever the code entry panel is shown and raised by one on each
     * INITIAL_CODE_ERROR, so after two wrong codes it is 3.
     */
    var initialCodeTries = 1

    private fun getTracking(name: String): Tracking {
        return Tracking().apply {
            contentId = name
        }
    }

    /**
     * If bottomSheetHelper is null, only the click event is sent.
     */
    fun closeRemoteLoginPage() {
        TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_REMOTE_LOGIN_CLOSE)
        bottomSheetHelper?.closeOpenedBottomSheet()
    }

    fun getRemoteLoginAccess() {
        TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_REMOTE_LOGIN_CONNECT)
        // The method returns early only if the token is not blank, the context, main activity and
        // loginViewModel all exist, and the call returns non-null; in every other case it shows
        // the loading spinner.
        if (accessToken.isNotBlank()) bottomSheetHelper?.context?.let { context ->
            context.getMainActivity()?.loginViewModel?.getRemoteLoginAccess(
                context,
                remoteLoginListener, initialCode, accessToken
            )
        }?.let { return }
        isLoadingSpinnerVisible.set(View.VISIBLE)
    }

    fun getRemoteLoginAccessToken() {
        initialCodeTries = 1

        // A user who is not logged in gets no token request, and the sheet is closed through
        // closeRemoteLoginPage, which also sends its close event.
        if (AuthApiSettings.isUserLoggedIn()) {
            bottomSheetHelper?.context?.getMainActivity()?.let { activity ->
                activity.loginViewModel.getRemoteLoginToken(
                    activity,
                    remoteLoginListener
                )
            }
            // The panel is chosen in the same call as the request, from the current initialCode:
            // the QR panel if it is set, otherwise the code entry panel.
            showView(
                when (initialCode.isNotBlank()) {
                    true -> RemoteLoginView.QR_CODE_CONTAINER
                    false -> {
                        initialCode = ""
                        RemoteLoginView.INITIAL_CODE_CONTAINER
                    }
                }
            )
        } else {
            closeRemoteLoginPage()
        }
    }

    /**
     * Clearing the code also makes any later QR_CODE_CONTAINER request fall back to the code entry
     * panel until a new code is set.
     */
    fun retryClicked() {
        initialCode = ""
        showView(RemoteLoginView.INITIAL_CODE_CONTAINER)
    }

    fun showView(view: RemoteLoginView) {
        when (view) {
            RemoteLoginView.QR_CODE_CONTAINER -> {
                // With no code, the recursive call shows the code entry panel instead, which also
                // resets the try counter.
                if (initialCode.isNotBlank()) {
                    isQrCodeContainerVisible.set(View.VISIBLE)
                    isFailedContainerVisible.set(View.GONE)
                    isInitialCodeErrorVisible.set(View.GONE)
                    isSuccessContainerVisible.set(View.GONE)
                    isInitialCodeContainerVisible.set(View.GONE)
                    TealiumTracker.getInstance().track(TrackingViewRemoteLoginQRItem())
                } else {
                    showView(RemoteLoginView.INITIAL_CODE_CONTAINER)
                }

            }
            RemoteLoginView.INITIAL_CODE_CONTAINER -> {
                initialCodeTries = 1
                isInitialCodeErrorVisible.set(View.GONE)
                isInitialCodeContainerVisible.set(View.VISIBLE)
                isFailedContainerVisible.set(View.GONE)
                isQrCodeContainerVisible.set(View.GONE)
                isSuccessContainerVisible.set(View.GONE)
                TealiumTracker.getInstance().track(TrackingViewRemoteLoginInitialCodeItem())
            }
            // The code entry panel stays visible next to the error line, and this case sends no
            // tracking event.
            RemoteLoginView.INITIAL_CODE_ERROR -> {
                initialCodeTries++
                isInitialCodeErrorVisible.set(View.VISIBLE)
                isInitialCodeContainerVisible.set(View.VISIBLE)
                isQrCodeContainerVisible.set(View.GONE)
                isFailedContainerVisible.set(View.GONE)
                isSuccessContainerVisible.set(View.GONE)
            }
            RemoteLoginView.FAILED_CONTAINER -> {
                isFailedContainerVisible.set(View.VISIBLE)
                isQrCodeContainerVisible.set(View.GONE)
                isInitialCodeErrorVisible.set(View.GONE)
                isSuccessContainerVisible.set(View.GONE)
                isInitialCodeContainerVisible.set(View.GONE)
                TealiumTracker.getInstance().track(TrackingViewRemoteLoginFailedItem())
            }
            RemoteLoginView.SUCCESSFUL_CONTAINER -> {
                isSuccessContainerVisible.set(View.VISIBLE)
                isQrCodeContainerVisible.set(View.GONE)
                isFailedContainerVisible.set(View.GONE)
                isInitialCodeErrorVisible.set(View.GONE)
                isInitialCodeContainerVisible.set(View.GONE)
                TealiumTracker.getInstance().track(TrackingViewRemoteLoginSuccessItem())
            }
        }
    }
}
