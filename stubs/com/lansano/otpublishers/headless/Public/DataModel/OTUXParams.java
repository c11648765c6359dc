// Stand-in for the consent SDK's OTUXParams: the UI theme name and the UI settings (the app's
// one_trust_asset.json) given to startSDK.
package com.lansano.otpublishers.headless.Public.DataModel;

import org.json.JSONObject;

public class OTUXParams {
    private final String otSdkTheme;
    private final JSONObject uxParams;

    private OTUXParams(OTUXParamsBuilder builder) {
        otSdkTheme = builder.otSdkTheme;
        uxParams = builder.uxParams;
    }

    JSONObject getUXParams() {
        return uxParams;
    }

    public static class OTUXParamsBuilder {
        private String otSdkTheme;
        private JSONObject uxParams;

        public static OTUXParamsBuilder newInstance() {
            return new OTUXParamsBuilder();
        }

        public OTUXParamsBuilder setOTSDKTheme(String theme) {
            otSdkTheme = theme;
            return this;
        }

        public OTUXParamsBuilder setUXParams(JSONObject params) {
            uxParams = params;
            return this;
        }

        public OTUXParams build() {
            return new OTUXParams(this);
        }
    }
}
