package com.evtetec.datg.android.abc.common;

/**
 * Lifecycle callbacks forwarded to presenters.
 */
public interface Lifecycle {

    /**
     * Presenters receive the resume, pause and destroy callbacks forwarded from their host.
     */
    interface Presenter {
        void onResume();

        void onPause();

        void onDestroy();
    }
}
