/*
 * Tracking key-value item under tealium_consent_pref, with an empty default value and
 * checkFeatureFlag true.
 */
package de.meldalio.sport.backend.tealium.items

import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem

data class TrackingOneTrustConsent(
    override val key: String = "tealium_consent_pref",
    override val value: String = "",
    override val checkFeatureFlag: Boolean = true
) : ITrackingPDVItem
