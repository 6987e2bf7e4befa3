/*
 * Groups the contracts for a row's presenter and for its adapter item, which binds to RecyclerView
 * view holders through attach and detach.
 */
package com.evtetec.datg.android.abc.common.rows;

import androidx.recyclerview.widget.RecyclerView;

public interface Row {

    interface Presenter {
        void handlePageLoadingError(Throwable throwable);

        void trackPageExit();

        void destroy();
    }

    interface AdapterItem {
        void destroy();

        void displayTitle(String title);

        void attach(RecyclerView.ViewHolder holder);

        void detach(RecyclerView.ViewHolder holder);

        void displayEmptyState();

        /**
         * Overriding refresh is optional: both this default and DefaultImpls.refresh do nothing,
         * so implementers need not supply one.
         */
        default void refresh() {}

        final class DefaultImpls {
            public static void refresh(AdapterItem item) {
            }
        }
    }
}
