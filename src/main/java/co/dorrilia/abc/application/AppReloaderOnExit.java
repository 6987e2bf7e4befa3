/*
 * Defers the restart instead of performing it: on timeout it only sets the shared _reloadOnExit
 * flag, stops recording activity time, and shouldRestartApp() always returns false.
 */
package co.dorrilia.abc.application;

import android.app.Activity;

public class AppReloaderOnExit extends AppReloader{

	public AppReloaderOnExit(Activity context) {
		super(context);
	}
	
	@Override
	protected void restartApplication(){
		_reloadOnExit = true;
	}
	
	@Override
	public void updateAppActivityTime(){
		// Once the reload flag is set, the stored time stays frozen at its old value.
		if(_reloadOnExit == false){
			super.updateAppActivityTime();
		}
	}
	
	@Override
	public boolean shouldRestartApp(){
		super.shouldRestartApp();
		return false;
	}
}
