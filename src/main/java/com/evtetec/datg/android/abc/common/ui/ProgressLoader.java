package com.evtetec.datg.android.abc.common.ui;

/**
 * The outer interface only groups View and declares no methods of its own.
 */
public interface ProgressLoader {
    /**
     * Interface showing the basic view operations just for the progress loader.
     */
    interface View {
        void toggleLoadingState(boolean isLoading);
    }
}
