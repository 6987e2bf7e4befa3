package co.dorrilia.abc.utility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import co.dorrilia.utility.Utility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether any activity of the app is resumed and tells listeners when the app as a whole
 * comes to the foreground or goes to the background. Going to the background is reported only
 * after a short delay without a resumed activity, so moving between screens reports nothing.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        default void onBecameForeground() {
        }

        default void onBecameBackground() {
        }
    }

    static final long CHECK_DELAY = 500;

    private static Foreground instance;

    private final List<Listener> _listeners = new CopyOnWriteArrayList<>();
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private Runnable _check;
    private boolean _foreground = false;
    private boolean _paused = true;
    private String _currentForegroundActivity = "";

    /** Registers with the application once; later calls return the same tracker. */
    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (!(appContext instanceof Application)) {
                throw new IllegalStateException("Foreground needs the Application to register with");
            }
            init((Application) appContext);
        }
        return instance;
    }

    /** The tracker, set up from the context kept by Utility.initialize when none exists yet. */
    public static Foreground get() {
        if (instance == null) {
            if (Utility.getContext() == null) {
                throw new IllegalStateException("Foreground is not initialised: call get(Context) first");
            }
            get(Utility.getContext());
        }
        return instance;
    }

    public boolean isForeground() {
        return _foreground;
    }

    public boolean isBackground() {
        return !_foreground;
    }

    /** Simple class name of the activity resumed last, or "" before any. */
    public String getCurrentForegroundActivity() {
        return _currentForegroundActivity;
    }

    /** True while the app is in the foreground and the given activity is the one resumed last. */
    public boolean isThisActivityOnForeground(Activity activity) {
        return _foreground && activity != null
                && activity.getClass().getSimpleName().equals(_currentForegroundActivity);
    }

    public void addListener(Listener listener) {
        if (listener != null && !_listeners.contains(listener)) _listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        _listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        _paused = false;
        _currentForegroundActivity = activity.getClass().getSimpleName();
        boolean wasBackground = !_foreground;
        _foreground = true;
        if (_check != null) _handler.removeCallbacks(_check);
        if (wasBackground) {
            for (Listener listener : _listeners) listener.onBecameForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        _paused = true;
        if (_check != null) _handler.removeCallbacks(_check);
        _check = () -> {
            if (_foreground && _paused) {
                _foreground = false;
                for (Listener listener : _listeners) listener.onBecameBackground();
            }
        };
        _handler.postDelayed(_check, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
