/*
 * Hosts the settings screens in the settings_list container. onCreate places the first fragment:
 * the preferences page when started through getShowPreferencesIntent, otherwise the default
 * settings list. switchFragment stacks further pages tagged "MODAL", and onCloseModal, which the
 * back button also reaches, pops such a page or ends the activity. Page views are tracked on
 * resume, and again when the MVPD auth state becomes connected, disconnected or errored, through a
 * subscription held in composite until onDestroy.
 */
package co.dorrilia.abc.settings;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.settings.preference.OnFragmentSwitchListener;
import co.dorrilia.abc.settings.preference.PreferenceListFragment;
import co.dorrilia.abc.settings.preference.PreferenceListItem;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;

import com.adobe.mobile.Config;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.SettingsViewModel;
import com.go.freeform.ui.authentication.FFMvpdAuthState;
import com.go.freeform.util.FFUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * First instance layout/activity of 'Settings' screen.
 *
 */
public class SettingsActivity extends FragmentActivity implements OnFragmentSwitchListener, OnModalCloseListener {

	private static final String SHOW_PREFERENCES_EXTRA_BOOLEAN = "SHOW_PREFERENCES_EXTRA_BOOLEAN";
	private SettingsViewModel _settingsViewModel;
	private Activity _activity;
	/**
	 * Set by the back button so that closing the activity skips the close-click event;
	 * onCloseModal clears it when it finishes the activity.
	 */
	private boolean _backPressed = false;
	private CompositeDisposable composite;

	public static Intent getShowPreferencesIntent(Context context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		// onCreate reads this extra to start on the preferences page instead of the list.
		intent.putExtra(SHOW_PREFERENCES_EXTRA_BOOLEAN, true);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_main);
		_activity = this;
		setOrientation();

		// The disposable container must exist before subscribing, since
		// subscribeToMvpdAuthStateChanged does nothing while it is null.
		composite = new CompositeDisposable();
		subscribeToMvpdAuthStateChanged();

		Fragment fragment;
		// Runs only on a fresh start. On recreation the fragment manager restores the
		// fragments and back stack itself.
		if (null == _settingsViewModel && savedInstanceState == null) {
			_settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);

			if (getIntent().getBooleanExtra(SHOW_PREFERENCES_EXTRA_BOOLEAN, false)) {
				fragment = SettingsFragmentFactory.getSettingsFragment(SettingsFragmentFactory.FRAG_TYPE_PREFERENCES, this, true);
			} else {
				_settingsViewModel.setTitle("Settings");
				List<PreferenceListItem> settingsList = FFUtil.getDefaultSettingsList();
				// The title goes through the view model before the list fragment reads it.
				fragment = PreferenceListFragment.newInstance(_settingsViewModel.getTitle(), settingsList, _activity, false);
			}

			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragTx = fragmentManager.beginTransaction();
			// The first page is also put on the back stack, but onCloseModal only pops fragments
			// tagged "MODAL", so this page closes through finish instead.
			fragTx.addToBackStack(null);
			fragTx.replace(R.id.settings_list, fragment, "menu_container_fragment").commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adobe lifecycle collection starts here and is paused in onPause, which keeps the two
		// calls paired.
		Config.collectLifecycleData(this);

		// A page view is tracked on each resume unless the sign-out dialog flag is set; onDestroy
		// clears that flag.
		if (!FFMvpdAuthState.getDialogSignOutWasShowed()) {
			TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageSettings, null);
			AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSettings);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		composite.dispose();
		FFMvpdAuthState.setDialogSignOutWasShowed(false);
	}

	@Override
    public void onBackPressed() {
        _backPressed = true;
        onCloseModal("Settings");
    }

	public void subscribeToMvpdAuthStateChanged(){
		if (composite != null) {
			composite.add(FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedObserver().subscribe(state -> {
				// Other auth states are ignored.
				if (state == FFMvpdAuthState.MVPDAuthState.DISCONNECTED || state == FFMvpdAuthState.MVPDAuthState.CONNECTED || state == FFMvpdAuthState.MVPDAuthState.ON_ERROR) {
					TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageSettings, null);
					AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSettings);
				}
			}));
		}
	}
	// -- OnFragmentSwitchListener
	@Override
	public void switchFragment(Fragment fragment) {
		if(fragment == null) {
			return;
		}
		// use FragmentManager to switch fragments here based on menu item selected
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragTx = fragmentManager.beginTransaction();
		fragTx.addToBackStack(null);
		// Pages added here carry the "MODAL" tag and a back-stack entry, so onCloseModal can pop
		// back to the page below.
		fragTx.replace(R.id.settings_list, fragment, "MODAL").commit();
	}

	// -- OnModalCloseListener
	@Override
	public void onCloseModal(String modal) {
		FragmentManager fragmentManager = getFragmentManager();
		Fragment fragment = fragmentManager.findFragmentByTag("MODAL");
		// Example: from the list, open a sub-page, then press back, and the MODAL page is popped
		// and the settings page view is tracked; press back again with no MODAL attached, and
		// page_exit is recorded and the activity finishes.
		if (fragment != null) {
			TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageSettings, null);
			AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSettings);
			Utility.hideKeyboardAndClearFocus(this);
			fragmentManager.popBackStack();
		} else {
			TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Settings"));
			// A close not caused by the back button is also tracked as a click; after a back
			// press, only the flag is cleared.
			if(!_backPressed) {
				AnalyticsManager.trackSimpleClick("Settings", "close", 0);
			} else {
				_backPressed = false;
			}
			finish();
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the transition applies: the exit uses the enter_slide_down
		// animation, and 0 gives the screen beneath no animation.
		overridePendingTransition(0, R.anim.enter_slide_down);
	}

	private void setOrientation() {
		// Tablets may rotate and phones are held in portrait; this is set in onCreate before any
		// fragment is added.
		if (Display.isTablet()) {
			// tablets rotate with the sensor, within the user's rotation setting
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
