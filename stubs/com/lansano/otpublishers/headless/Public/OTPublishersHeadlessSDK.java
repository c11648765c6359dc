// Stand-in for the consent SDK's OTPublishersHeadlessSDK: no consent service behind it. startSDK
// takes its settings from the UI parameters the app passes (its one_trust_asset.json), the banner
// and preference centre are a plain dialog to accept or reject all, the choice is kept in
// SharedPreferences (plus the TCF string IABTCF_PurposeConsents in the default preferences) and
// announced with the "OTConsentUpdated" broadcast.
//
// Optional keys of the UI settings: "bannerTitle", "bannerText", "purposeCount" (default 11) and
// "domain" (an object handed back in the response data, e.g. {"TenantId": "..."}).
package com.lansano.otpublishers.headless.Public;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPublishersHeadlessSDK {
    private static final String CONSENT_UPDATED_ACTION = "OTConsentUpdated";

    private static final String PREFS = "com.lansano.otpublishers.headless.consent";
    private static final String KEY_CONSENT = "consent";          // 1 accepted all, 0 rejected all; absent: no choice
    private static final String KEY_LAST_LAUNCH = "lastLaunch";
    private static final String TCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    private static final int DEFAULT_PURPOSE_COUNT = 11;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JSONObject settings = new JSONObject();
    private boolean started;

    public OTPublishersHeadlessSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startSDK(String storageLocation, String domainIdentifier, String languageCode,
                         OTSdkParams params, OTCallback callback) {
        startSDK(storageLocation, domainIdentifier, languageCode, params, false, callback);
    }

    /**
     * loadOffline is ignored and nothing is fetched, so the result depends only on the three
     * strings being non-blank; the SDK's startSDK loads the domain's consent data from its service
     * instead.
     */
    public void startSDK(String storageLocation, String domainIdentifier, String languageCode,
                         OTSdkParams params, boolean loadOffline, OTCallback callback) {
        OTResponse response;
        boolean success = false;
        if (isBlank(storageLocation) || isBlank(domainIdentifier) || isBlank(languageCode)) {
            response = new OTResponse("OTError", 1, "storage location, domain identifier and language are required", null);
        } else {
            JSONObject ux = params == null ? null : params.uxSettings();
            settings = ux != null ? ux : new JSONObject();
            try {
                response = new OTResponse("OTSuccess", 0, "SDK started",
                        responseData(storageLocation, domainIdentifier, languageCode).toString());
                started = true;
                success = true;
            } catch (JSONException ex) {
                response = new OTResponse("OTError", 2, "could not build the response: " + ex.getMessage(), null);
            }
        }
        if (callback == null) {
            return;
        }
        final OTResponse answer = response;
        final boolean ok = success;
        mainHandler.post(() -> {
            if (ok) {
                callback.onSuccess(answer);
            } else {
                callback.onFailure(answer);
            }
        });
    }

    /** Shows the banner when no choice is stored yet (uiType is not used: there is one dialog). */
    public void setupUI(Activity activity, int uiType) {
        if (!prefs().contains(KEY_CONSENT)) {
            showBannerUI(activity);
        }
    }

    public void showBannerUI(Activity activity) {
        showDialog(activity, settings.optString("bannerTitle", "Datenschutz-Einstellungen"),
                settings.optString("bannerText",
                        "Wir und unsere Partner verarbeiten Daten für Werbung, Messung und Personalisierung. "
                                + "Sie können allen Zwecken zustimmen oder alle ablehnen und Ihre Wahl "
                                + "jederzeit in den Datenschutz-Einstellungen ändern."),
                false);
    }

    public void showPreferenceCenterUI(Activity activity) {
        SharedPreferences prefs = prefs();
        String current = !prefs.contains(KEY_CONSENT) ? "keine Auswahl"
                : prefs.getInt(KEY_CONSENT, 0) == 1 ? "allen Zwecken zugestimmt" : "alle Zwecke abgelehnt";
        showDialog(activity, "Präferenzen", "Aktuelle Auswahl: " + current + ".", true);
    }

    /** Details of a vendor once the SDK has started: its id, consent (1/0) and purposes; null before. */
    @Nullable
    public JSONObject getVendorDetails(String vendorMode, int vendorId) {
        if (!started) {
            return null;
        }
        try {
            JSONArray purposes = new JSONArray();
            // Every vendor id gets the same answer, purposes 1 to purposeCount (1 to 11 by
            // default) with the one stored all-or-nothing choice as its consent, whereas the SDK
            // looks the vendor up in the vendor list it loaded.
            for (int id = 1; id <= purposeCount(); id++) {
                purposes.put(new JSONObject().put("id", id));
            }
            return new JSONObject()
                    .put("id", vendorId)
                    .put("vendorMode", vendorMode)
                    .put("consent", prefs().getInt(KEY_CONSENT, 0) == 1 ? 1 : 0)
                    .put("purposes", purposes);
        } catch (JSONException ex) {
            return null;
        }
    }

    private JSONObject responseData(String storageLocation, String domainIdentifier, String languageCode)
            throws JSONException {
        SharedPreferences prefs = prefs();
        String lastLaunch = prefs.getString(KEY_LAST_LAUNCH, "");
        prefs.edit().putString(KEY_LAST_LAUNCH, String.valueOf(System.currentTimeMillis())).apply();
        JSONObject application = new JSONObject()
                .put("language", languageCode)
                .put("lastLaunch", lastLaunch);
        JSONObject data = new JSONObject().put("info", new JSONObject()
                .put("storageLocation", storageLocation)
                .put("domainIdentifier", domainIdentifier)
                .put("encodedRequestJSON", new JSONObject().put("application", application)));
        JSONObject domain = settings.optJSONObject("domain");
        if (domain != null) {
            data.put("domain", domain);
        }
        return data;
    }

    private void showDialog(Activity activity, String title, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Alle akzeptieren", (dialog, which) -> saveChoice(true))
                .setNegativeButton("Alle ablehnen", (dialog, which) -> saveChoice(false))
                .setCancelable(cancelable)
                .show();
    }

    private void saveChoice(boolean acceptAll) {
        prefs().edit().putInt(KEY_CONSENT, acceptAll ? 1 : 0).apply();
        StringBuilder purposeConsents = new StringBuilder();
        // With the default of 11 purposes, accepting writes "11111111111" and rejecting writes
        // "00000000000". Only this one TCF key is written, unlike a TCF consent tool, which also
        // stores IABTCF_TCString.
        for (int i = 0; i < purposeCount(); i++) {
            purposeConsents.append(acceptAll ? '1' : '0');
        }
        // The default preferences (as androidx.preference names them), where TCF values live.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString(TCF_PURPOSE_CONSENTS, purposeConsents.toString()).apply();
        context.sendBroadcast(new Intent(CONSENT_UPDATED_ACTION).setPackage(context.getPackageName()));
    }

    private int purposeCount() {
        return Math.max(1, settings.optInt("purposeCount", DEFAULT_PURPOSE_COUNT));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
