// Stand-in for the Adition-like ad SDK's AditionView. No ad server is reachable, so the view shows a
// plain grey placeholder with the word "Anzeige" and, once execute() is called, reports it to the
// listener as the loaded ad.
package com.velrolia.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrolia.android.sdk.browser.AditionBrowser;
import com.velrolia.android.sdk.exception.ProfileValidationException;

import java.util.LinkedHashMap;
import java.util.Map;

public class AditionView extends FrameLayout {

    private static final int PLACEHOLDER_HEIGHT_DP = 50;

    // Kept only as state: without an ad server nothing is sent.
    private final Map<String, String> profileTargeting = new LinkedHashMap<>();
    private boolean optOut = false;
    private AdViewListener adViewListener;
    private AditionBrowser browser;

    public AditionView(Context context, String contentUnitId, String networkId, boolean isInline) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (PLACEHOLDER_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
        TextView label = new TextView(context);
        label.setText("Anzeige");
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentDescription("Anzeige");
    }

    public void gdprApplies() {
        optOut = false;
    }

    public void forceOptOut() {
        optOut = true;
    }

    public void setAdViewListener(AdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    public AditionBrowser getBrowser() {
        return browser;
    }

    public void setBrowser(AditionBrowser browser) {
        this.browser = browser;
    }

    /**
     * Keeps a targeting key for the request. Empty keys or values are rejected.
     */
    public void addProfileTargetingKey(String key, String value) throws ProfileValidationException {
        if (key == null || key.trim().isEmpty()) {
            throw new ProfileValidationException("Profile targeting key must not be empty");
        }
        if (value == null || value.trim().isEmpty()) {
            throw new ProfileValidationException("Profile targeting value for " + key + " must not be empty");
        }
        profileTargeting.put(key, value);
    }

    /**
     * "Requests" the ad: the placeholder is the ad, reported as loaded on the view's thread.
     */
    public void execute() {
        post(() -> {
            if (adViewListener != null) {
                adViewListener.onAdLoaded();
            }
        });
    }
}
