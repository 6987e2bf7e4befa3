// Stand-in for the OneTrust headless publishers SDK (renamed com.lansano here; not served by any registry): only the members this app calls.
package com.lansano.otpublishers.headless.Public.DataModel;

/** How the SDK's screens look. */
public final class OTConfiguration {
    private final boolean darkMode;

    private OTConfiguration(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public boolean isDarkModeEnabled() {
        return darkMode;
    }

    public static final class OTConfigurationBuilder {
        private boolean darkMode;

        public static OTConfigurationBuilder newInstance() {
            return new OTConfigurationBuilder();
        }

        public OTConfigurationBuilder shouldEnableDarkMode(String enable) {
            darkMode = Boolean.parseBoolean(enable);
            return this;
        }

        public OTConfiguration build() {
            return new OTConfiguration(darkMode);
        }
    }
}
