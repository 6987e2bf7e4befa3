/*
 * Click listener that hides a ContinueWatchingFragment's view by setting it to GONE, and does
 * nothing when the fragment has no view.
 */
package com.go.freeform.ui;

import android.view.View;

/*
 * Hides the ContinueWatchingFragment's view when clicked.
 */
class ContinueWatchingFragmentHideOnClickListener implements View.OnClickListener {
    final ContinueWatchingFragment fragment;

    ContinueWatchingFragmentHideOnClickListener(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getView() != null) {
            fragment.getView().setVisibility(View.GONE);
        }
    }
}
