/*
 * Adds a readable, writable progress-shown flag to an adapter item.
 */
package com.evtetec.datg.android.abc.common.adapter;

public interface ProgressAdapterItem extends AdapterItem {

    boolean getShowingProgress();
    void setShowingProgress(boolean showingProgress);
}
