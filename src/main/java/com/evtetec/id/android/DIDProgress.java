/*
 * A fragment that inflates a layout looked up by resource name at runtime and keeps its progress
 * bar. `setProgress` forwards values to that bar only while the view exists.
 */
package com.evtetec.id.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.evtetec.id.android.processor.DIDInternalElement;

@DIDInternalElement
public class DIDProgress extends Fragment {

    private static final String DID_PROGRESS_LAYOUT = "did_progress_layout";
    private static final String DID_PROGRESS_BAR = "did_progress_bar";
    private static final String TAG = "DIDProgress";
    private ProgressBar mProgressBar;

    @Override
    @DIDInternalElement
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is resolved by name within the host activity's package, so the fragment must
        // be attached to an activity when this runs.
        View rootView = inflater.inflate(
                getResources().getIdentifier(DID_PROGRESS_LAYOUT, "layout", getActivity().getPackageName())
                , container, false);

        // If the bar lookup fails with `NoSuchFieldError`, the error is logged and `mProgressBar`
        // stays null, so later `setProgress` calls do nothing.
        try {
            mProgressBar =  rootView.findViewById(getResources().getIdentifier(
                    DID_PROGRESS_BAR, "id", getActivity().getPackageName()));
        } catch (NoSuchFieldError e ) {
            DIDLogger.e(TAG, e.toString());
        }
        return rootView;
    }

    @DIDInternalElement
    public void setProgress(int progress) {
        // The bar is null before the view is created, after it is destroyed, or when lookup
        // failed.
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }
    @Override
    @DIDInternalElement
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference stops the fragment holding the destroyed view.
        mProgressBar = null;
    }

}
