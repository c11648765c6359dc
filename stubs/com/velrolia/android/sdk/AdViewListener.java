// Stand-in for the Adition-like ad SDK's AdViewListener: the callbacks BannerViewHolder implements.
package com.velrolia.android.sdk;

public interface AdViewListener {

    void onAdLoaded();

    void beforeAdSDKEvent(String event);

    void onAdSDKEvent(String code, String event);

    void onAdSDKError(AditionErrorCode errorCode, String errorEvent);

    void onAdClicked();

    void onAdFiredEvent(String method, String address);
}
