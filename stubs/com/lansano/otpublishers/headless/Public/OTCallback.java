// Stand-in for the consent SDK's OTCallback: how startSDK reports that it is ready or that it
// could not start.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
