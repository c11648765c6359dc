/*
 * Keeps consent state per group, with in-memory purpose answers taking priority over status maps
 * saved in the "CMP_Prefs" preferences. The constructor reads the consent and legInt maps once,
 * from JSON strings stored under fixed keys. getConsentStatus checks purposeConsents first, then
 * consentStatusMap, then falls back to -1.
 */
package com.lansano.otpublishers.headless.cmp.consent

import android.content.Context
import android.util.Log
import com.lansano.otpublishers.headless.Internal.Preferences.OTPreferenceManager
import org.json.JSONException
import org.json.JSONObject

class ConsentStatusStore(ctx: Context) {
    var purposeConsents : JSONObject
    var pendingConsents : JSONObject
    var consentStatusMap: JSONObject = JSONObject()
    var legIntStatusMap: JSONObject = JSONObject()

    init {

        purposeConsents = JSONObject()
        pendingConsents = JSONObject()

        val preferenceManager = OTPreferenceManager(
            ctx,
            "CMP_Prefs"
        )
        val sharedPreferences = preferenceManager.sharedPreferences
        val consentStatusLocal =
            sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", "")

        // A missing or empty stored string leaves the empty map in place; a non-empty string that
        // is not valid JSON makes the JSONObject constructor throw.
        if (!consentStatusLocal.isNullOrEmpty()) {
            consentStatusMap = JSONObject(consentStatusLocal)
        }

        val legIntStatusLocal =
            sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", "")

        if (!legIntStatusLocal.isNullOrEmpty()) {
            legIntStatusMap = JSONObject(legIntStatusLocal)
        }

    }

    @Throws(JSONException::class)
    fun getConsentStatus(groupId: String): Int {

        Log.d("OTCMP","getConsentStatus111: $purposeConsents")

        // Example: purposeConsents {"C1":true} gives 1 for "C1" whatever consentStatusMap holds.
        // Any value optBoolean does not read as true gives 0.
        return if (purposeConsents.has(groupId)) {
            if (purposeConsents.optBoolean(groupId)) {
                1
            } else {
                0
            }
        } else if (consentStatusMap.has(groupId)) {
            consentStatusMap.getInt(groupId)
        } else {
            -1
        }
    }

}
