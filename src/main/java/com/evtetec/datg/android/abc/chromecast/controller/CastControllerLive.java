/*
 * Declares the live cast controller view, which adds a channel image update to the general cast
 * controller view.
 */
package com.evtetec.datg.android.abc.chromecast.controller;

public interface CastControllerLive {

    interface View extends CastController.View {

        void updateChannelImage(String url, String fallbackText);

        /**
         * Both error helpers delegate to the parent view's helpers, so live views show the same
         * errors.
         */
        final class DefaultImpls {
            public static void showGenericErrorDialog(View view) {
                CastController.View.DefaultImpls.showGenericErrorDialog(view);
            }

            public static void showNoInternetConnectionError(View view) {
                CastController.View.DefaultImpls.showNoInternetConnectionError(view);
            }
        }
    }
}
