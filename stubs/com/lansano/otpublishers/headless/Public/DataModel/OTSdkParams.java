// Stand-in for the consent SDK's OTSdkParams: the optional start parameters of startSDK (UI
// settings, profile creation and profile sync).
package com.lansano.otpublishers.headless.Public.DataModel;

import org.json.JSONObject;

public class OTSdkParams {
    private final OTUXParams otUxParams;
    private final String createProfile;
    private final OTProfileSyncParams profileSyncParams;

    private OTSdkParams(SdkParamsBuilder builder) {
        otUxParams = builder.otUxParams;
        createProfile = builder.createProfile;
        profileSyncParams = builder.profileSyncParams;
    }

    /** The UI settings given with setOTUXParams, or null. Read by OTPublishersHeadlessSDK. */
    public JSONObject uxSettings() {
        return otUxParams == null ? null : otUxParams.getUXParams();
    }

    public static class SdkParamsBuilder {
        private OTUXParams otUxParams;
        private String createProfile;
        private OTProfileSyncParams profileSyncParams;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTUXParams(OTUXParams params) {
            otUxParams = params;
            return this;
        }

        public SdkParamsBuilder shouldCreateProfile(String value) {
            createProfile = value;
            return this;
        }

        public SdkParamsBuilder setProfileSyncParams(OTProfileSyncParams params) {
            profileSyncParams = params;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(this);
        }
    }
}
