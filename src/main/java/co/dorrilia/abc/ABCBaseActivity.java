package co.dorrilia.abc;

import android.app.DialogFragment;
import android.os.Bundle;

import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.dialogs.OkAlertDialogFragment;
import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.view.dialogs.controller.NetworkStatusChecker;
import co.dorrilia.activity.ObservableActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Base of the app's screens. While resumed it listens for connectivity changes and, unless the
 * screen turns them off with getShowNetworkPrompts, prompts when the connection is lost. Request
 * errors are shown in one error dialog at a time.
 */
public class ABCBaseActivity extends ObservableActivity implements NetworkStatusChecker.NetworkStatusCheckerListener {
    private static final String TAG = "ABCBaseActivity";
    private static final String REQUEST_ERROR_DIALOG_TAG = "request_error_dialog";

    /** Requests whose error was already shown, across screens, until the app is reset. */
    private static final Set<BaseRequest> _reportedRequests = new HashSet<>();

    private NetworkStatusChecker<ABCBaseActivity> _networkStatusChecker;
    private DialogFragment _errorDialog;

    /** Forgets the requests already reported; called when the application restarts. */
    public static void clearStaticData() {
        synchronized (_reportedRequests) {
            _reportedRequests.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _networkStatusChecker = new NetworkStatusChecker<>(this, getShowNetworkPrompts());
    }

    @Override
    protected void onResume() {
        super.onResume();
        _networkStatusChecker.checkIfIsConnectedAndStartListeningForConnectivityUpdates();
    }

    @Override
    protected void onPause() {
        _networkStatusChecker.stopReceivingConnectivityUpdates();
        _networkStatusChecker.dismissNetworkPromptIfNeeded();
        super.onPause();
    }

    /** Whether losing the connection shows a prompt on this screen. */
    protected boolean getShowNetworkPrompts() {
        return true;
    }

    @Override
    public void onNetworkConnect() {
        ABCFamilyLog.d(TAG, "network connected");
    }

    @Override
    public void onNetworkDisconnect() {
        ABCFamilyLog.d(TAG, "network disconnected");
    }

    /** Called with requests cancelled on this screen's behalf; screens leave their loading state. */
    protected void handleCanceledRequests(Set<BaseRequest> canceledRequests) {
        ABCFamilyLog.d(TAG, "canceled requests: " + canceledRequests.size());
    }

    /** Called once the menu data this screen depends on is loaded. */
    protected void onMenuLoaded() {
    }

    public boolean isErrorDialogVisible() {
        return _errorDialog != null && (_errorDialog.isAdded() || _errorDialog.getFragmentManager() != null);
    }

    /**
     * Shows the connection error dialog for a failed request that the screen needs (important),
     * once per request and only while no other error dialog is up. Other failures are logged.
     */
    public void showRequestError(BaseRequest request, boolean important) {
        synchronized (_reportedRequests) {
            if (!_reportedRequests.add(request)) return;
        }
        if (!important || isFinishing() || isErrorDialogVisible()) {
            ABCFamilyLog.w(TAG, "request failed: " + request);
            return;
        }
        _errorDialog = OkAlertDialogFragment.newInstance(getString(R.string.connection_error_title_message),
                getString(R.string.connection_error_body_message));
        getFragmentManager().beginTransaction().add(_errorDialog, REQUEST_ERROR_DIALOG_TAG).commitAllowingStateLoss();
    }
}
