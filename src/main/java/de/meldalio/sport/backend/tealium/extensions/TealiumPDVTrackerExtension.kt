package de.meldalio.sport.backend.tealium.extensions

import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqAdid
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqDeviceId
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqGuid
import de.meldalio.sport.backend.tealium.items.TrackingEmetriqUserType
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingEmetriqPDVItem
import de.meldalio.sport.backend.tealium.items.interfaces.ITrackingPDVItem
import de.meldalio.sport.presentation.settings.MiscSettings
import timber.log.Timber

/**
 * Extensions for emetriq data handling
 */
fun TealiumTracker.removeEmetriqData(storeUserType: Boolean) {
    // clear the stored emetriq ids, optionally store the preset user type again
    val editorPersistent = tracker.dataSources.persistentDataSources.edit()
    // Removal does not check consent, so the ids are cleared even when emetriq consent is off.
    editorPersistent.remove(TrackingEmetriqGuid().key)
    editorPersistent.remove(TrackingEmetriqAdid().key)
    editorPersistent.remove(TrackingEmetriqDeviceId().key)
    if (storeUserType) {
        // The preset user type is put in the same editor after the removals, so it is saved
        // together with them by the single apply().
        val userTypeItem = TrackingEmetriqUserType() // contains key- & value-preset
        editorPersistent.putString(userTypeItem.key, userTypeItem.value)
    }

    editorPersistent.apply()
}

/**
 * Extensions for emetriq data handling
 */
fun TealiumTracker.setEmetriqLogin(
    mail: TrackingEmetriqGuid,
    adId: TrackingEmetriqAdid,
    loginState: TrackingEmetriqUserType
) {
    // Check flag and only store data if "true"
    if (MiscSettings.emetriqConsent) {
        // Without consent nothing is written, and values stored earlier are kept.
        val editorPersistent = tracker.dataSources.persistentDataSources.edit()
        editorPersistent.putString(mail.key, mail.value)
        editorPersistent.putString(adId.key, adId.value)
        editorPersistent.putString(loginState.key, loginState.value)

        editorPersistent.apply()
    }
}

/**
 * Extensions to abstract service interface
 */
fun TealiumTracker.trackPDVEvent(item: ITrackingPDVItem) {
    // Only emetriq items are gated by consent. Every other PDV item is always stored.
    if(item is ITrackingEmetriqPDVItem) { // secured Emetriq data
        // Do not store data on PDVs while tracking is not accepted
        if(MiscSettings.emetriqConsent) {
            val editor = tracker.dataSources.persistentDataSources.edit()
            editor.putString(item.key, item.value)
            editor.apply()
            // The stored key and value are written to the log as they are.
            Timber.d("Tealium: CONSTANTS_TRACKING", "(${item.key}: ${item.value})")
        } else {
            Timber.d("Tealium: CONSTANTS_TRACKING", "Emetriq-Tools not accepted!")
        }
    } else { // regular tracking items
        val editor = tracker.dataSources.persistentDataSources.edit()
        editor.putString(item.key, item.value)
        editor.apply()
        Timber.d("Tealium: CONSTANTS_TRACKING", "(${item.key}: ${item.value})")
    }
}
