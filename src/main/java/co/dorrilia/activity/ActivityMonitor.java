package co.dorrilia.activity;

/**
 * Receives the lifecycle of an ObservableActivity it was added to.
 */
public interface ActivityMonitor {
    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
