package co.dorrilia.activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that passes each lifecycle step to its ActivityMonitors, after its own handling.
 * Monitors are dropped once the activity is destroyed.
 */
public class ObservableActivity extends AppCompatActivity {
    private final List<ActivityMonitor> _monitors = new ArrayList<>();

    public void addMonitor(ActivityMonitor monitor) {
        if (monitor != null && !_monitors.contains(monitor)) _monitors.add(monitor);
    }

    public void removeMonitor(ActivityMonitor monitor) {
        _monitors.remove(monitor);
    }

    /** A copy, so a monitor may remove itself while being notified. */
    private List<ActivityMonitor> monitors() {
        return new ArrayList<>(_monitors);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ActivityMonitor monitor : monitors()) monitor.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityMonitor monitor : monitors()) monitor.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityMonitor monitor : monitors()) monitor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityMonitor monitor : monitors()) monitor.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityMonitor monitor : monitors()) monitor.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityMonitor monitor : monitors()) monitor.onDestroy();
        _monitors.clear();
    }
}
