// Stand-in for the Adition-like ad SDK's AditionErrorCode. The app only names the type (in
// AdViewListener.onAdSDKError), and the stand-in AditionView never reports an error, so there are
// no constants.
package com.velrolia.android.sdk;

public enum AditionErrorCode {
}
