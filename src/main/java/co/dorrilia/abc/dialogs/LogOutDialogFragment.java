/*
 * Shows a yes/no dialog and acts as its own listener. Choosing yes reports a log-out event to
 * Apptentive, and choosing no does nothing. For the fragment's lifetime it holds an observable
 * with the tracking manager as its observer. The observable is created in onCreate and emptied in
 * onDestroy.
 */
package co.dorrilia.abc.dialogs;

import android.os.Bundle;

import co.dorrilia.abc.analytics.CustomObservable;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;

import com.apptentive.android.sdk.Apptentive;

import java.util.Observable;

public class LogOutDialogFragment extends YesNoAlertDialogFragment implements YesNoAlertDialogFragment.YesNoAlertDialogFragmentListener {

    public String currentPage = "menu";
    public Observable _trackingManagerObservable;

    public static LogOutDialogFragment newInstance(String message) {
        LogOutDialogFragment fragment = new LogOutDialogFragment();
        return setMessageArguments(fragment, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _trackingManagerObservable = new CustomObservable();
        _trackingManagerObservable.addObserver(TrackingManager.getInstance());
    }

    @Override
    public YesNoAlertDialogFragmentListener getDialogListener() {
        return this;
    }

    @Override
    public void noClicked() {
        // no-op
    }

    @Override
    public void yesClicked() {
        // The application context is passed rather than the activity itself.
        Apptentive.engage(getActivity().getApplicationContext(), AppEventConstants.LOG_OUT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the tracking manager that onCreate registered.
        _trackingManagerObservable.deleteObservers();
    }
}
