/*
 * Builds the tracking key-value item for the user type; the value defaults to the logged-out
 * string, and checkFeatureFlag is false.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingEmetriqUserType(
    override val key: String = "userType",
    override val value: String = TrackingEmetriqLoginState.LOGGED_OUT.value,
    override val checkFeatureFlag: Boolean = false
) : ITrackingPDVItem {
    /**
     * Each constant holds the string to pass as the item's value.
     */
    enum class TrackingEmetriqLoginState(val value: String) {
        LOGGED_OUT("loggedout"),
        LOGGED_IN_WITH_SUB("loggedin-entitled"),
        LOGGED_IN_WITHOUT_SUB("loggedin-unentitled"),
    }
}
