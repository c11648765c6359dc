// Stand-in for the consent SDK's OTProfileSyncParams: the logged-in user's profile sync settings
// (kept with the parameters; this stand-in syncs with no consent service).
package com.lansano.otpublishers.headless.Public.DataModel;

/**
 * There are no getters, so nothing reads the three values and profile sync settings have no effect
 * here, whereas the SDK uses them to sync the user's consent profile.
 */
public class OTProfileSyncParams {
    private final String syncProfile;
    private final String syncProfileAuth;
    private final String identifier;

    private OTProfileSyncParams(OTProfileSyncParamsBuilder builder) {
        syncProfile = builder.syncProfile;
        syncProfileAuth = builder.syncProfileAuth;
        identifier = builder.identifier;
    }

    public static class OTProfileSyncParamsBuilder {
        private String syncProfile;
        private String syncProfileAuth;
        private String identifier;

        public static OTProfileSyncParamsBuilder newInstance() {
            return new OTProfileSyncParamsBuilder();
        }

        public OTProfileSyncParamsBuilder setSyncProfile(String value) {
            syncProfile = value;
            return this;
        }

        public OTProfileSyncParamsBuilder setSyncProfileAuth(String value) {
            syncProfileAuth = value;
            return this;
        }

        public OTProfileSyncParamsBuilder setIdentifier(String value) {
            identifier = value;
            return this;
        }

        public OTProfileSyncParams build() {
            return new OTProfileSyncParams(this);
        }
    }
}
