// Stand-in for the consent SDK's OTResponse: the answer handed to OTCallback; responseData is a
// JSON text (null on failure).
package com.lansano.otpublishers.headless.Public.Response;

import androidx.annotation.Nullable;

public class OTResponse {
    private final String responseType;
    private final int responseCode;
    private final String responseMessage;
    private final String responseData;

    public OTResponse(String responseType, int responseCode, String responseMessage, @Nullable String responseData) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseData = responseData;
    }

    @Nullable
    public String getResponseData() {
        return responseData;
    }

    @Override
    public String toString() {
        return "OTResponse{" + responseType + ", " + responseCode + ", " + responseMessage + "}";
    }
}
