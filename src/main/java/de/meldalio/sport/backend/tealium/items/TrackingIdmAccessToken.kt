/*
 * Tracking key-value item under idm_access_token, with an empty default value and checkFeatureFlag
 * true.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingIdmAccessToken(
    override val key: String = "idm_access_token",
    override val value: String = "",
    override val checkFeatureFlag: Boolean = true
) : ITrackingPDVItem
