/*
 * Loads the consent settings, starts the consent SDK for either a logged-in or an anonymous user,
 * and turns the SDK's per-vendor answers into consent flags and a tracking event. initOneTrustSdk
 * must run first: it creates the SDK and, once the settings arrive, calls startOneTrustSdk. The
 * SDK's success callback then drives the rest, calling checkVendors, storing the tenant id and
 * deciding which consent UI to show. Vendor consent joins each vendor's own consent with its
 * purposes, checked against the stored IABTCF_PurposeConsents string, and writes the results into
 * MiscSettings.
 */
package de.meldalio.sport.presentation.viewmodels.activity

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.lansano.otpublishers.headless.Public.DataModel.OTProfileSyncParams
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.DataModel.OTUXParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.pushwoosh.internal.platform.AndroidPlatformModule
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataOneTrust
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedSettingsDataOneTrustVendor
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingOneTrustConsent
import de.meldalio.sport.domain.usecase.config.IGetSettingsUseCase
import de.meldalio.sport.domain.usecase.config.SettingsItemType
import de.meldalio.sport.getMainActivity
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.presentation.ui.utils.AuthApiSettings
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.setSchedulers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class OneTrustViewModel(
    private val rxSchedulers: RxSchedulers,
    private val settingsUseCase: IGetSettingsUseCase
): ViewModel() {
    /**
     * Vendor list from the remote settings; it stays null until the settings load and only when
     * the first item has this type, and checkVendors does nothing while it is null.
     */
    private var oneTrustData: NestedSettingsDataOneTrust ?= null

    /**
     * Created in initOneTrustSdk; every other SDK call assumes that method has already run.
     */
    private lateinit var oneTrustSdk: OTPublishersHeadlessSDK

    /**
     * Runs after each successful SDK start. Parsing vendors also updates the MiscSettings consent
     * flags, and the built array is sent to TealiumTracker as a string.
     */
    fun checkVendors(context: Context) {
        oneTrustData?.let {
            parseVendorConsent(it.vendors)?.let { purposeIDs ->
                context.getMainActivity().loginViewModel.trackEmetriqLogin(context)
                TealiumTracker.getInstance().track(
                    TrackingOneTrustConsent(value = purposeIDs.toString()),
                )
            }
        }
    }

    /**
     * Only the first settings item is used. If loading fails, the failure is only logged and the
     * SDK is never started.
     */
    fun initOneTrustSdk(context: Context) {
        oneTrustSdk = OTPublishersHeadlessSDK(context)
        viewModelScope.launch {
            settingsUseCase.invoke(arrayOf(SettingsItemType.ONE_TRUST_ITEM)).setSchedulers(rxSchedulers).subscribe(
                { oneTrustData = it.first() as? NestedSettingsDataOneTrust
                    startOneTrustSdk(context)
                },
                { Timber.i(this.javaClass.simpleName + " Failed to load settings.") },
            )
        }
    }

    fun showOneTrustPreferenceCenter(context: Context) {
        oneTrustSdk.showPreferenceCenterUI(context.getMainActivity())
    }

    /**
     * Logged-in users get a different domain id and profile sync, which uses the token and
     * identifier from AuthApiSettings. Anonymous users start with the UX params alone. Both paths
     * wrap the caller's callbacks so that the shared success handling runs first.
     */
    fun startOneTrustSdk(
        context: Context,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        if (AuthApiSettings.isUserLoggedIn()) {
            // Start SDK with profile sync
            oneTrustSdk.startSDK(
                "cdn.cookielaw.org",
                context.getString(R.string.one_trust_domain_id_logged_in),
                "de",
                getOneTrustSdkParamsOnline(
                    getOneTrustOTUXParams(context),
                    getOneTrustProfileSyncParams()
                ),
                false,
                getOneTrustCallback(context, { onSuccess.invoke() }) { onFailure.invoke() }
            )
        } else {
            // Start SDK without profile sync
            oneTrustSdk.startSDK(
                "cdn.cookielaw.org",
                context.getString(R.string.one_trust_domain_id_logged_out),
                "de",
                getOneTrustSdkParamsOffline(getOneTrustOTUXParams(context)),
                getOneTrustCallback(context,
                    onSuccess = { onSuccess.invoke() },
                    onFailure = { onFailure.invoke() })
            )
        }
    }

    /**
     * On success the vendors are checked and the tenant id is stored before any UI is shown.
     * During onboarding the banner is shown every time; otherwise the UI is set up only on a first
     * launch. Failure just forwards the response.
     */
    private fun getOneTrustCallback(
        context: Context,
        onSuccess: (OTResponse) -> Unit = {},
        onFailure: (OTResponse) -> Unit = {}
    ): OTCallback {
        return object : OTCallback {
            override fun onSuccess(response: OTResponse) {
                checkVendors(context)
                saveOneTrustResponse(response)
                if (context.getMainActivity().isOnboardingActive) {
                    oneTrustSdk.showBannerUI(context.getMainActivity())
                } else {
                    if (isFirstLaunch(response)) {
                        oneTrustSdk.setupUI(context.getMainActivity(), 0)
                    }
                }
                onSuccess.invoke(response)
            }

            override fun onFailure(response: OTResponse) {
                onFailure.invoke(response)
            }
        }
    }

    // First launch when the response carries no "lastLaunch" value
    private fun isFirstLaunch(response: OTResponse): Boolean {
        // A missing response, any missing level on the info, encodedRequestJSON, application path,
        // or a blank lastLaunch all count as a first launch.
        return response.responseData?.let { responseDataString ->
            JSONObject(responseDataString).optJSONObject("info")
                ?.optJSONObject("encodedRequestJSON")
                ?.optJSONObject("application")
                ?.optString("lastLaunch", "")
                ?.isBlank()
        } ?: true
    }

    /**
     * Vendors whose details the SDK returns are added to the array, so it may be empty but is
     * never null.
     */
    private fun parseVendorConsent(vendors: List<NestedSettingsDataOneTrustVendor>): JSONArray? {
        val allowedVendorsWithPurposeIds = JSONArray()

        vendors.forEach { selectedVendor ->
            JSONObject().apply {
                // If the SDK has no details for a vendor, this object stays empty, so optBoolean
                // gives false and a matching MiscSettings flag is reset to false.
                oneTrustSdk.getVendorDetails(selectedVendor.vendorMode, selectedVendor.vendorId)
                    ?.let { vendorDetailJson ->
                        val vendorPurposeConsentDetail: Pair<Boolean, JSONArray> =
                            checkVendorPurposeConsent(vendorDetailJson)
                        // A vendor counts as consenting only if its own consent is 1 and every one
                        // of its purposes is allowed.
                        val vendorConsent =
                            checkVendorConsent(vendorDetailJson) && vendorPurposeConsentDetail.first

                        // Creating a JSON object for each matching vendor
                        put("purposeIds", vendorPurposeConsentDetail.second)
                        put("id", selectedVendor.vendorId)
                        put("consent", vendorConsent)
                        put("tealiumId", selectedVendor.tealiumId)
                        put("name", selectedVendor.name)
                        allowedVendorsWithPurposeIds.put(this)
                    }

                // The names are compared in lower case, so any capitalisation of these two vendor
                // names sets their MiscSettings flag.
                if (selectedVendor.name.lowercase() == "adition") {
                    MiscSettings.aditionConsent = this.optBoolean("consent")
                }

                if (selectedVendor.name.lowercase() == "emetriq") {
                    MiscSettings.emetriqConsent = this.optBoolean("consent")
                }
            }
        }

        return allowedVendorsWithPurposeIds
    }

    /**
     * A missing consent value reads as -1, so only an explicit 1 counts as consent.
     */
    private fun checkVendorConsent(vendorJson: JSONObject) =
        vendorJson.optInt("consent", -1) == 1

    /**
     * Returns whether all of the vendor's purposes are allowed, together with the purpose ids it
     * read. If the stored purpose string is blank, the result is false with an empty id list.
     */
    private fun checkVendorPurposeConsent(vendorJson: JSONObject): Pair<Boolean, JSONArray> {
        var purposeConsent = false
        val purposeIds = JSONArray()
        PreferenceManager.getDefaultSharedPreferences(
            AndroidPlatformModule.getApplicationContext()
        ).getString("IABTCF_PurposeConsents", "")?.takeIf { it.isNotBlank() }
            ?.let { allowedPurposeIDs ->
                purposeConsent = vendorJson.optJSONArray("purposes")?.run {
                    var allPurposesAllowed = true // Assume true initially
                    for (purposeIndex in 0 until length()) {
                        val purpose = get(purposeIndex) as? JSONObject
                        // A purpose without an id reads as "-1". That -1 is still added to the id
                        // list, but its index becomes -2, which fails the check below.
                        val sourcePurposeId = purpose?.let {
                            purpose.optString(
                                "id", "-1"
                            ).toInt()
                        }
                        sourcePurposeId?.let { purposeIds.put(it) }
                        // Purpose ids start at 1 while the string is indexed from 0. For example,
                        // with "1101", ids 1 and 2 map to indices 0 and 1 and are allowed, id 3
                        // maps to index 2 and fails, and id 5 maps to index 4, which is past the
                        // length and also fails.
                        val vendorPurposeIndex = sourcePurposeId?.dec() ?: -1
                        // If any purpose is not allowed, set the overall result to false
                        if (vendorPurposeIndex <= -1 || vendorPurposeIndex >= allowedPurposeIDs.length || allowedPurposeIDs[vendorPurposeIndex] != '1') {
                            allPurposesAllowed = false
                        }
                    }
                    allPurposesAllowed
                } ?: false
            }
        return Pair(purposeConsent, purposeIds)
    }

    /**
     * Reads the TenantId from the response's domain object; nothing is stored when the response or
     * the domain object is missing.
     */
    private fun saveOneTrustResponse(response: OTResponse) {
        response.responseData?.let {
            JSONObject(it).optJSONObject("domain")?.let { domain ->
                AuthApiSettings.setTenantId(domain.optString("TenantId"))
            }
        }
    }

    /**
     * Reads and parses the bundled UX JSON asset on every call; a missing asset or invalid JSON
     * throws here.
     */
    private fun getOneTrustOTUXParams(context: Context): OTUXParams {
        return OTUXParams.OTUXParamsBuilder.newInstance().setOTSDKTheme("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR")
            .setUXParams(JSONObject(context.assets.open("one_trust_asset.json").bufferedReader().use { it.readText() })).build()
    }

    /**
     * The sync profile flag and the profile creation flag in getOneTrustSdkParamsOnline are passed
     * as the string "true", not as booleans.
     */
    private fun getOneTrustProfileSyncParams(): OTProfileSyncParams {
        return OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance()
            .setSyncProfile("true")
            .setSyncProfileAuth(AuthApiSettings.getOneTrustToken())
            .setIdentifier(AuthApiSettings.getAnID()).build()
    }

    // Offline SDK params
    private fun getOneTrustSdkParamsOffline(uxParams: OTUXParams): OTSdkParams =
        OTSdkParams.SdkParamsBuilder.newInstance().setOTUXParams(uxParams).build()

    // Online SDK params
    private fun getOneTrustSdkParamsOnline(
        uxParams: OTUXParams, syncParams: OTProfileSyncParams
    ): OTSdkParams = OTSdkParams.SdkParamsBuilder.newInstance().setOTUXParams(uxParams)
        .shouldCreateProfile("true").setProfileSyncParams(syncParams).build()
}
