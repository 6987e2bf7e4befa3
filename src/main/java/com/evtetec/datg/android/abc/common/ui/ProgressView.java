package com.evtetec.datg.android.abc.common.ui;

/**
 * Base interface for View's that show progress and need to show Generic errors.
 */
public interface ProgressView extends PageView {
    void showProgressIndicator();
    void hideProgressIndicator();

    /**
     * These defaults forward to PageView's empty defaults, so both error calls do nothing unless a
     * view overrides them.
     */
    final class DefaultImpls {
        public static void showGenericErrorDialog(ProgressView view) {
            PageView.DefaultImpls.showGenericErrorDialog(view);
        }

        public static void showNoInternetConnectionError(ProgressView view) {
            PageView.DefaultImpls.showNoInternetConnectionError(view);
        }
    }
}
