// Stand-in for the OneTrust headless publishers SDK (renamed com.lansano here; not served by any registry): only the members this app calls.
package com.lansano.otpublishers.headless.Public.DataModel;

/** Start-up options: the user's country and whether a consent profile is created. */
public final class OTSdkParams {
    private final String countryCode;
    private final boolean createProfile;

    private OTSdkParams(String countryCode, boolean createProfile) {
        this.countryCode = countryCode;
        this.createProfile = createProfile;
    }

    public String getOTCountryCode() { return countryCode; }
    public boolean shouldCreateProfile() { return createProfile; }

    public static final class SdkParamsBuilder {
        private String countryCode;
        private boolean createProfile;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public SdkParamsBuilder shouldCreateProfile(String createProfile) {
            this.createProfile = Boolean.parseBoolean(createProfile);
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(countryCode, createProfile);
        }
    }
}
