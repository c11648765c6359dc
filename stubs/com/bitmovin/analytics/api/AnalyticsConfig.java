// Stand-in for the Bitmovin Analytics SDK's AnalyticsConfig: holds the licence key and the flag the
// app passes (AnalyticsConfig(key, false)).
package com.bitmovin.analytics.api;

public class AnalyticsConfig {

    private final String licenseKey;
    private final boolean flag;

    /**
     * @param flag the app's second argument (always false); what it switches in the real SDK is not
     *             recoverable from the call site, and nothing here depends on it.
     */
    public AnalyticsConfig(String licenseKey, boolean flag) {
        this.licenseKey = licenseKey;
        this.flag = flag;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
