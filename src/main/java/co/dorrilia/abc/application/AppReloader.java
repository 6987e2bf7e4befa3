/*
 * Tracks the last user-activity time in a static field shared by every instance. When
 * shouldRestartApp() finds that time older than ten minutes, it clears static activity data and
 * resets the application object, and this instance then reports that it is restarting.
 */
package co.dorrilia.abc.application;

import android.app.Activity;

import co.dorrilia.abc.ABCBaseActivity;

@Deprecated
public class AppReloader{
	/**
	 * 10 * 1000 * 60 = 600,000 ms, which is ten minutes.
	 */
	private static final long REFRESH_TIME_THRESHOLD = 10 * 1000 * 60;
	protected static boolean _reloadOnExit;
	private static long _lastActivityTime;
	
	private Activity _activity;
	private boolean _isRestarting;
	
	public AppReloader(Activity activity){
		_activity = activity;
		_isRestarting = false;
	}
	
	public void updateAppActivityTime(){
		_lastActivityTime = System.currentTimeMillis();
	}
	
	public boolean shouldRestartApp(){
        // A zero time means no activity has been recorded since start or since the last restart,
        // so no restart can fire until updateAppActivityTime() runs.
        if(_lastActivityTime != 0 && _lastActivityTime + REFRESH_TIME_THRESHOLD < System.currentTimeMillis()){
            restartApplication();
        }
        return _isRestarting;
	}
	
    protected void restartApplication(){
        // Zeroing the time keeps later checks from triggering again until activity is recorded
        // anew.
        _lastActivityTime = 0;
        _reloadOnExit = false;
        _isRestarting = true;
        ABCBaseActivity.clearStaticData();
        ABCFamily.get().reset();
    }

    public boolean isRestarting(){
        return _isRestarting;
    }
}
