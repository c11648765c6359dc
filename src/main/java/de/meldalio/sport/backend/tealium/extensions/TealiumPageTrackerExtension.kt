package de.meldalio.sport.backend.tealium.extensions

import de.meldalio.sport.backend.tealium.ITealiumConst.TrackingLayer
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingViewItem
import de.meldalio.sport.data.entities.Tracking
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import timber.log.Timber

// Private
/**
 * Check user login status and replace it within map for login_status tracking parameter
 */
private fun checkLoginState(mapData: MutableMap<String, String>) =
    mapData.replace(
        "login_status",
        if (AuthApiSettings.isUserLoggedIn()) {
            "logged-in"
        } else {
            "not-logged-in"
        }
    )


/**
 * Template extension: extracts tracking info and use it in tracker implementation
 */
fun TealiumTracker.trackView(item: ITrackingViewItem) {
    trackView(item.tracking, item.layer)
}

// Private
private fun TealiumTracker.trackView(tracking: Tracking, layer: TrackingLayer?) {
    Timber.i("Tealium: PAGE_TRACKING", "${tracking.contentId ?: "no tracking contentId"}")
    val data = tracking.data
    // If tracking.data is not a MutableMap, the login status goes into a throwaway map and the
    // data is sent unchanged. replace() only changes an existing login_status key and never adds
    // one.
    checkLoginState((data as? MutableMap<String, String>) ?: mutableMapOf()) // check tracking info!

    tracker.trackView(tracking.contentId ?: "no tracking contentId", data)
    // A null or blank contentId gives a placeholder view name. A null layer falls back to
    // ADDED_VIEW_LAYER.
    updateViewName(
        if (!tracking.contentId.isNullOrBlank()) {
            tracking.contentId
        } else {
            "No tracking contentId!"
        },
        (layer ?: TrackingLayer.ADDED_VIEW_LAYER).id
    )
}
