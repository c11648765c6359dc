// Stand-in for the Adition-like ad SDK's AditionBrowser: opens the URL of a clicked ad.
package com.velrolia.android.sdk.browser;

public interface AditionBrowser {

    void openBrowserForAd(String url);
}
