package com.evtetec.id.android.activities;

/** Whether a login screen is being opened, so that a second launch waits for the first. */
public final class DIDLightBoxInteractionLifecycle {

    private static final DIDLightBoxInteractionLifecycle INSTANCE = new DIDLightBoxInteractionLifecycle();

    /** The login screen's state. */
    public static final class LightBoxInteractionStatus {
        private volatile boolean loadingPage;

        public boolean isLoadingPage() {
            return loadingPage;
        }

        void setLoadingPage(boolean value) {
            loadingPage = value;
        }
    }

    private final LightBoxInteractionStatus status = new LightBoxInteractionStatus();

    private DIDLightBoxInteractionLifecycle() {
    }

    public static DIDLightBoxInteractionLifecycle getInstance() {
        return INSTANCE;
    }

    public LightBoxInteractionStatus getLightBoxInteractionStatus() {
        return status;
    }
}
