/*
 * Runs the MVPD sign-in flow on top of the AccessEnabler authentication workflow, using RxJava
 * subscriptions whose results are delivered on the main thread. startAuthentication waits for an
 * MvpdList result, then shows a re-sign-in, promoted-list or primer fragment, fetching
 * distributors first if needed, and arms two listeners. selectProvider hands the chosen Mvpd to
 * the workflow; the provider-selection listener then opens FFMvpdLoginActivity, and the login
 * listener turns AuthStatus results into synthetic onActivityResult calls. Success stores the
 * distributor and posts tracking; failure or cancel restarts the workflow or finishes.
 * Handler-posted runnables restart a login that goes quiet, and tablet view state survives
 * rotation in AuthenticationViewModel.
 */
package com.go.freeform.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.CustomObservable;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.mobile.Config;
import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appboy.Appboy;
import com.bumptech.glide.Glide;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.presentation.Presentation;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.evtetec.datg.nebula.presentation.param.DistributorParams;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerResult;
import com.evtetec.datg.novacorps.auth.AuthStatus;
import com.evtetec.datg.novacorps.auth.AuthenticationStatus;
import com.evtetec.datg.novacorps.auth.MvpdList;
import com.evtetec.datg.novacorps.auth.MvpdUrl;
import com.evtetec.datg.novacorps.auth.NotAuthenticated;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.EventSession;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.AuthenticationViewModel;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.util.FFGlobalData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

/**
 * Finishes with RESULT_OK after a successful login and with RESULT_CANCELED through
 * finishActivity; the success tracking in onActivityResult is only posted when a calling activity
 * exists.
 */
public class FFMvpdAuthActivity extends FragmentActivity {
	public static final String TAG = "FFMvpdAuthActivity";
	
	/**
	 * Intent extra key for the error text that travels with result code 5; written by
	 * onChromeTabLoginResult and read in onActivityResult.
	 */
	public static final String LOGIN_ERROR = "LOGIN_ERROR";


	/**
	 * Static, so a title set through setShowTitle before launch reaches the instance that later
	 * builds the primer fragment, where it is passed as the "title" argument.
	 */
	private static String _showTitle;

    public static String authTriggerContent = "";
	/**
	 * When this equals the home or onboarding trigger type, ignoring case, and the user has no
	 * known provider, the promoted list replaces the primer; null falls through to the primer.
	 */
	public static String authTriggerType;
	/**
	 * Static counter shared by all instances; onCreate adds one, and startAuthentication adds one
	 * more each time an MvpdList arrives before the promoted list has been shown.
	 */
	public static int _pageShownFrequency = 0;
	/**
	 * Request code for FFMvpdLoginActivity, also used when onChromeTabLoginResult calls
	 * onActivityResult directly.
	 */
	public static final int AUTHENTICATION_REQUEST_CODE = 1;
	/**
	 * Kept across configuration changes; holds the tablet view indexes, the onCreate and rotation
	 * counters and the returned-from-web-view flag that onCreate and onResume read.
	 */
	private AuthenticationViewModel authenticationViewModel;

	private ProgressBar progressBar;
	/**
	 * The whole container is shown or hidden, not just the spinner.
	 */
	private RelativeLayout progressBarContainer;
	
	// This Observable will allow us to send information to TrackingManager
	private Observable _trackingManagerObservable;

	/**
	 * Initialised at construction and always refers to this activity; used for the logo save and
	 * the timeout toast.
	 */
	private Context _context = this;
	/**
	 * Set only by selectProvider; the id finds the distributor to store on success, and the name
	 * goes to the login activity and to tracking.
	 */
	private String providerSelectedId = "";
	private String providerSelectedName = "";
	/**
	 * Once the promoted list has been shown, later MvpdList results skip fragment selection and
	 * only re-arm the listeners.
	 */
	private boolean providerListWasDisplayed = false;

	/**
	 * Overwritten by selectProvider with the distributor link.
	 */
	private String url;
	/**
	 * Set to the selected provider name when the login listener reports a non-NotAuthenticated
	 * status.
	 */
	private String mvpd_name;

	/**
	 * Each subscription is disposed before its slot is reused and again in
	 * disposeMVPDSubscriptions, so at most one handler per stream is live.
	 */
	private Disposable mvpdUrlSubscription = null;
	private Disposable startAuthenticationSubscription = null;
	private Disposable mvpdChromeTabLoginSubscription = null;

	// Used to verify an existing error from Chrome Tabs
	private boolean mvpdAuthReceivedResponse;
	/**
	 * Set when a NotAuthenticated message contains "internal error"; together with
	 * mvpdAuthReceivedResponse it lets the timeout runnable act.
	 */
	private boolean mvpdAuthReceivedError;
	/**
	 * Set by selectProvider; most handlers do nothing while it is false.
	 */
	boolean mvpdWasSelected;
	/**
	 * Set in onStop after a provider was selected, taken as the login page now covering this
	 * activity.
	 */
	boolean mvpdLoginViewDisplayed;

	/**
	 * Posts both the verification and the timeout runnables; onDestroy removes everything queued
	 * on it.
	 */
	private Handler authVerificationHandler;
	/**
	 * Started guards against a second verification post; ended is set when the verification
	 * runnable restarts the workflow and then blocks the NotAuthenticated handling in the login
	 * listener.
	 */
	private boolean authVerificationStarted, authVerificationEnded;
	private Runnable authVerificationRunnable;

	private Runnable authTimeoutRunnable;
	private boolean authTimeoutStarted;
	/**
	 * Delay in milliseconds before the timeout runnable checks its flags, 30 seconds.
	 */
	private long authTimeoutLimit = 30000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Display.setOrientation(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		// Must run after setContentView so the progress views can be found.
		setupView();

		// ViewModelProviders returns the same instance when the activity is recreated, so state
		// written before a rotation is visible here.
		this.authenticationViewModel = ViewModelProviders.of(this).get(AuthenticationViewModel.class);

		// Increment the amount of times this Auth flow shows up
		_pageShownFrequency++;

		// Phones always start the workflow; tablets only when no view index is stored yet, because
		// after a rotation onResume rebuilds the stored view instead.
		if(Display.isTablet()==false ||
				(Display.isTablet() && authenticationViewModel.getCurrentViewIndex() == -1)) {
			TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_SHOW, null);
			startAuthentication();
		}

		// onResume resets both counters to zero, so a value above zero there means onCreate ran
		// since the last resume.
		this.authenticationViewModel.setOnCreateCount(this.authenticationViewModel.getOnCreateCount() +1);
		this.authenticationViewModel.setTabletRotationCounter(this.authenticationViewModel.getTabletRotationCounter() +1);

		// Connects tracking to TrackingManager; observers are removed in onDestroy.
		_trackingManagerObservable = new CustomObservable();
		_trackingManagerObservable.addObserver(TrackingManager.getInstance());

		// Created after startAuthentication was called, which is why the callbacks that use it
		// check for null.
		authVerificationHandler  = new Handler();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with pauseCollectingLifecycleData in onPause.
		Config.collectLifecycleData(this);

		if(Display.isTablet()) {
			// On tablets, when onCreate has run since the last resume and the activity is not
			// coming back from the login page, the running authentication is cancelled and the
			// stored view is rebuilt.
			if (!this.authenticationViewModel.isReturnedFromWebView()
					&& this.authenticationViewModel.getTabletRotationCounter() > 0) {
				AccessEnablerAuthenticationWorkflow.cancelAuthentication().subscribe();
				returnToCurrentView();
			} else if (mvpdWasSelected && authVerificationHandler != null) {
				// A provider was selected and the activity is back in front, so a delayed check is
				// armed to restart the workflow if no login answer has arrived.
				startAuthVerificationRunnable();
			}

			// The flag is consumed once per resume so the next rotation is handled as a fresh
			// creation.
			this.authenticationViewModel.setReturnedFromWebView(false);
		} else {
			if (mvpdWasSelected && authVerificationHandler != null) {
				startAuthVerificationRunnable();
			}
		}

		// Cleared here so a resume without a preceding onCreate, such as returning from another
		// activity, sees zero.
		this.authenticationViewModel.setOnCreateCount(0);
		this.authenticationViewModel.setTabletRotationCounter(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Frees Glide's in-memory image cache while the activity is not visible.
		Glide.get(this).clearMemory();

		// Stopping after a selection is treated as the login page taking over; clearing the
		// response flag lets the verification runnable notice if nothing comes back.
		if(mvpdWasSelected){
			mvpdLoginViewDisplayed = true;
			mvpdAuthReceivedResponse = false;
		}
	}

	@Override
	protected void onDestroy() {
		// During a tablet configuration change, the state is read from the instance held before
		// super.onDestroy and copied into whatever instance the provider returns afterwards if it
		// differs, so the recreated activity sees the same indexes and counters.
		if(!isFinishing() && Display.isTablet()) {
			AuthenticationViewModel vm = ViewModelProviders.of(this).get(AuthenticationViewModel.class);
			super.onDestroy();

			AuthenticationViewModel savedVM = ViewModelProviders.of(this).get(AuthenticationViewModel.class);
			if(vm!=savedVM){
				savedVM.setOnCreateCount(vm.getOnCreateCount());
				savedVM.setCurrentViewIndex(vm.getCurrentViewIndex());
				savedVM.setLastViewIndex(vm.getLastViewIndex());
				savedVM.setReturnedFromWebView(vm.isReturnedFromWebView());
				savedVM.setTabletRotationCounter(vm.getTabletRotationCounter());
			}
		}else{
			super.onDestroy();
		}

		// Unsubscribe from Auth Response Observables
		disposeMVPDSubscriptions();

		// Release reference to tracking manager Observable upon exit
		if (_trackingManagerObservable != null) {
			_trackingManagerObservable.deleteObservers();
		}

		this.authenticationViewModel.setReturnedFromWebView(false);

		if(authVerificationHandler != null) {
			// A null token removes every pending runnable and message, including both the
			// verification and timeout checks.
			authVerificationHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Shown without a back-stack entry. On tablets the index is recorded so returnToCurrentView
	 * can rebuild it; commitAllowingStateLoss lets the commit happen from asynchronous callbacks
	 * even after state was saved.
	 */
	public void createPromotedMvpdListFragment(){
		if(Display.isTablet()){
			this.authenticationViewModel.setCurrentViewIndex(AuthenticationViewModel.MVDP_SELECTOR_FRAGMENT);
		}
		this.authenticationViewModel.resetOnCreateCount();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.authentication_fragment_container, MvpdSelectorFragment.newInstance());
		transaction.commitAllowingStateLoss();
		
		// From now on startAuthentication stops choosing fragments when a new MvpdList arrives.
		providerListWasDisplayed = true;
	}
	
	/**
	 * Same pattern as the promoted list, for a user whose saved provider id is a known
	 * distributor.
	 */
	public void createResignMvpdFragment(){
		if(Display.isTablet()){
			this.authenticationViewModel.setCurrentViewIndex(AuthenticationViewModel.MVPD_RESIGN_IN_FRAGMENT);
		}
		this.authenticationViewModel.resetOnCreateCount();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.authentication_fragment_container, MvpdReSignInFragment.newInstance());
		transaction.commitAllowingStateLoss();
	}
	
	public void createMvpdListFragment(){
		if(Display.isTablet()){
			this.authenticationViewModel.setCurrentViewIndex(AuthenticationViewModel.MVDP_PROVIDER_LIST_FRAGMENT);
		}
		this.authenticationViewModel.resetOnCreateCount();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment fragment = MvpdProviderListFragment.newInstance();
		// The only fragment put on the back stack, so onBackPressed pops back to the previous
		// screen instead of finishing.
		transaction.addToBackStack(null);
		transaction.replace(R.id.authentication_fragment_container, fragment);
		transaction.commitAllowingStateLoss();
	}

	public void createMvpdPrimerFragment(){
		if(Display.isTablet()){
			this.authenticationViewModel.setCurrentViewIndex(AuthenticationViewModel.MVDP_PRIMER_FRAGMENT);
		}
		this.authenticationViewModel.resetOnCreateCount();
		Bundle bundle = new Bundle();
		// Reads the static title, so setShowTitle must have been called beforehand for a title to
		// appear.
		bundle.putString("title", _showTitle);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment fragment = MvpdPrimerFragment.newInstance();
		fragment.setArguments(bundle);
		transaction.replace(R.id.authentication_fragment_container, fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// An empty back stack means no provider-list screen is open, so back cancels the whole
		// flow and finishes with RESULT_CANCELED.
		if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finishActivity();
			if(Display.isTablet()){
				this.authenticationViewModel.reestablishIndexFlags();
			}
		}
		else {
			if(Display.isTablet()){
				this.authenticationViewModel.resetOnCreateCount();
				// Moves the stored tablet index back to match the fragment being popped.
				this.authenticationViewModel.setCurrentViewIndexToBack();
			}
			
			showOrHideAuthProgressBar(View.GONE);
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Hidden for every result, including the synthetic ones from onChromeTabLoginResult.
		showOrHideAuthProgressBar(View.GONE);
		
		// requestCodes come from your activity. If you get a code you dont know,
		// ignore it
		if (requestCode == AUTHENTICATION_REQUEST_CODE) {
			// resultCodes come from the worker activity.
			if (resultCode == Activity.RESULT_OK) {
				// Only post tracking events when this activity was started for a result
				if (getCallingActivity() != null) {
					putAuthenticatedTrackingEvents();
				}

				// Stores the distributor chosen in selectProvider, looked up by id, then marks the
				// user authenticated and saves its logo before the completion events are fired.
				MvpdAuthUtility.setCurrentDistributor(this, ABCFamily.get().getDistributorById(providerSelectedId));
				MvpdAuthUtility.setIsAuthenticated(true);
				MvpdAuthUtility.saveDistributorLogoUrl(_context, MvpdAuthUtility.getCurrentDistributor());
				MvpdAuthUtility.completeLoginEvents(true, this);
				MvpdAuthUtility.notifyAuthenticacionChanged(3);
				MvpdAuthUtility.makePreAuthorization(this, true);

				if(NonstopManager.INSTANCE.isConnected()) {
					NonstopManager.INSTANCE.trackConnectMVPDTask(providerSelectedName, true);
				}

				setResult(RESULT_OK);
				finish();

				if(Display.isTablet()){
					this.authenticationViewModel.resetOnCreateCount();
				}
			} else if (resultCode == 5) {
				// An Error Result code of 5 will be used to capture/handle error
				// scenarios that occur in the login activity
				String errorMessage = "";
				if(data != null){
					errorMessage = data.getStringExtra(LOGIN_ERROR);
				}
				TelemetryManager.getInstance().addToQueue(new EventError("mvpd_error", "001-1200-000").setMessage(errorMessage));
				NewRelicInsightsHelper.trackMVPDInsightsError(errorMessage,-1,"Set Authentication Error","");

				// Keep track when user authentication fails
				TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_FAIL, providerSelectedId);

				MvpdAuthUtility.completeLoginEvents(false,this);
				// Cancels and restarts the workflow, then finishActivity disposes every
				// subscription, including the one startAuthentication just created, and finishes
				// with RESULT_CANCELED.
				AccessEnablerAuthenticationWorkflow.cancelAuthentication().subscribe();
				startAuthentication();
				finishActivity();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				AccessEnablerAuthenticationWorkflow.cancelAuthentication().subscribe();

				// Tablets keep the user on the stored view; phones restart the workflow, which
				// picks the fragment again.
				if(Display.isTablet()){
					authenticationViewModel.setReturnedFromWebView(true);
					returnToCurrentView();
				} else {
					startAuthentication();
				}
			}
		}
	}

	private void setupView(){
		progressBar = (ProgressBar)findViewById(R.id.auth_progress_bar);
		progressBarContainer = (RelativeLayout)findViewById(R.id.auth_progress_bar_container);
		// Tints the indeterminate spinner with the primary colour.
		progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.primary_color), PorterDuff.Mode.SRC_IN);
	}

	private void startAuthentication() {

		// Unsubscribe from previous request Observable, if one exists
		if (startAuthenticationSubscription != null && !startAuthenticationSubscription.isDisposed()) {
			startAuthenticationSubscription.dispose();
		}

		// Starts authentication workflow.
		startAuthenticationSubscription = AccessEnablerAuthenticationWorkflow.startAuthentication().subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<AccessEnablerResult>() {
					@Override
					public void accept(AccessEnablerResult accessEnablerResult) throws Exception {
						// The exact class is compared, so any other result type, and any subclass
						// of MvpdList, is ignored.
						if (accessEnablerResult.getClass().equals(MvpdList.class)) {
							if (!providerListWasDisplayed) {
								_pageShownFrequency++;
								// With distributors already loaded the fragment is chosen now;
								// otherwise requestDistributors fetches them and makes the same
								// choice.
								if (ABCFamily.get().isDistributorListAvailable()) {

								// Choice order: a saved provider id found among distributors gives
								// re-sign-in, else a home or onboarding trigger gives the promoted
								// list, else the primer. Both tablet branches create the same
								// fragment.
								if(ABCFamily.get().getDistributorById(FFGlobalData.get().getShowMSSession().getUserProviderId()) != null){
									if(authenticationViewModel.getOnCreateCount() == 0 && Display.isTablet()){
										createResignMvpdFragment();
									} else {
										createResignMvpdFragment();
									}
								} else if (authTriggerType != null && (authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeHome) || authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeOnboarding))) {
									if(authenticationViewModel.getOnCreateCount() == 0 && Display.isTablet()){
										createPromotedMvpdListFragment();
									} else {
										createPromotedMvpdListFragment();
									}
								} else {
									createMvpdPrimerFragment();
								}
							} else {
								requestDistributors();
						 	}
							}

							// Start listening for the MVPD login result
							startMvpdChromeTabLoginObservable();

							// Start listening for selection of an MVPD provider,
							// Response to this listener will open MVPD Auth url
							startMvpdProviderSelectionObservable();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable accessEnablerResult) throws Exception {
						ABCFamilyLog.e(TAG, "mvpdChromeTabLoginObservable() onError: " + accessEnablerResult.getLocalizedMessage());
						MvpdAuthUtility.completeLoginEvents(false, FFMvpdAuthActivity.this);
						finishActivity();
					}
				});
	}



	/**
	 * Shares the subscription slot with startAuthentication and creates no fragment itself, except
	 * through requestDistributors when the distributor list is not loaded yet; used after
	 * returnToCurrentView has rebuilt the screen.
	 */
	public void startAuthenticationWithoutFragments() {
		// Unsubscribe from previous request Observable, if one exists
		if (startAuthenticationSubscription != null && !startAuthenticationSubscription.isDisposed()) {
			startAuthenticationSubscription.dispose();
		}

		// Starts authentication workflow.
		startAuthenticationSubscription = AccessEnablerAuthenticationWorkflow.startAuthentication().subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<AccessEnablerResult>() {
					@Override
					public void accept(AccessEnablerResult accessEnablerResult) throws Exception {
						if (accessEnablerResult.getClass().equals(MvpdList.class)) {
							if (!providerListWasDisplayed) {
								if (!ABCFamily.get().isDistributorListAvailable()) {
									requestDistributors();
								}
							}

							// Start listening for the MVPD login result
							startMvpdChromeTabLoginObservable();

							// Start listening for selection of an MVPD provider,
							// Response to this listener will open MVPD Auth url
							startMvpdProviderSelectionObservable();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable accessEnablerResult) throws Exception {
						ABCFamilyLog.e(TAG, "startAuthentication() onError: " + accessEnablerResult.getLocalizedMessage());
						MvpdAuthUtility.completeLoginEvents(false, FFMvpdAuthActivity.this);
						finishActivity();
					}
				});
	}

	// Listens for the selected MVPD provider and opens its login page
	public void startMvpdProviderSelectionObservable() {
		// Unsubscribe from previous request Observable, if one exists
		if (mvpdUrlSubscription != null && !mvpdUrlSubscription.isDisposed()) {
			mvpdUrlSubscription.dispose();
		}

		// This call when returned will
		// open MVPD provider login page
		// in a web view
		mvpdUrlSubscription = AccessEnablerAuthenticationWorkflow.mvpdProviderSelectionObservable().subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<AccessEnablerResult>() {
					@Override
					public void accept(AccessEnablerResult accessEnablerResult) throws Exception {
						ABCFamilyLog.d(TAG, "Entered mvpdLoginObservable: " + accessEnablerResult.toString());
						if (accessEnablerResult.getClass().equals(MvpdUrl.class)) {
							MvpdUrl mvpdUrl = (MvpdUrl) accessEnablerResult;

							// Opens FFMvpdLoginActivity passing in MVPD auth url and provider name
							Intent intent = new Intent(FFMvpdAuthActivity.this, FFMvpdLoginActivity.class);
							// FLAG_ACTIVITY_CLEAR_TOP reuses an existing FFMvpdLoginActivity
							// already on top of the task instead of stacking another.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("MVPD_URL", mvpdUrl.getMvpdUrl());
							intent.putExtra("MVPD_NAME", providerSelectedName);
							// Its result returns to onActivityResult with request code 1.
							startActivityForResult(intent, AUTHENTICATION_REQUEST_CODE);
						} else {
							ABCFamilyLog.e(TAG, "AccessEnabler MVPD Provider response not MvpdUrl - " + accessEnablerResult.getClass());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable accessEnablerResult) throws Exception {
						ABCFamilyLog.e(TAG, "mvpdProviderSelectionObservable() onError: " + accessEnablerResult.getLocalizedMessage());
						MvpdAuthUtility.completeLoginEvents(false, FFMvpdAuthActivity.this);
						finishActivity();
					}
				});

	}

	// This method will check if the user has authed successfully
	// through the MVPD login
	private void startMvpdChromeTabLoginObservable() {

		// Unsubscribe from previous request Observable, if one exists
		if (mvpdChromeTabLoginSubscription != null && !mvpdChromeTabLoginSubscription.isDisposed()) {
			mvpdChromeTabLoginSubscription.dispose();
		}

		// This call when returned will
		// report the MVPD login result
		mvpdChromeTabLoginSubscription = AccessEnablerAuthenticationWorkflow.mvpdChromeTabLoginObservable().observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<AccessEnablerResult>() {
					@Override
					public void accept(AccessEnablerResult accessEnablerResult) throws Exception {
						ABCFamilyLog.d(TAG, "Entered startMvpdChromeTabLoginObservable: " + accessEnablerResult.toString());
						// Any result counts as a response, which stops the verification runnable
						// from restarting the workflow.
						mvpdAuthReceivedResponse = true;
						if (accessEnablerResult.getClass().equals(AuthStatus.class)) {
							AuthStatus authStatus = (AuthStatus) accessEnablerResult;
							AuthenticationStatus status = authStatus.getAuthenticationStatus();
							if (status.getClass().equals(NotAuthenticated.class)) {
								NotAuthenticated notAuthenticated = (NotAuthenticated) status;
								String errorMessage = notAuthenticated.getErrorMessage();

								// Failure is only reported once a provider was chosen, the login
								// page was shown and the verification runnable has not already
								// restarted the flow.
								if(mvpdWasSelected && mvpdLoginViewDisplayed && !authVerificationEnded) {
									// Non-Authenticated
									onChromeTabLoginResult(false, errorMessage);
									// Cleared only after onChromeTabLoginResult, which ignores
									// calls while mvpdWasSelected is false.
									mvpdLoginViewDisplayed = false;
									mvpdWasSelected = false;
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(),"There was an error authenticating with your provider, please try again later.", Toast.LENGTH_LONG).show();
										}
									});

									showOrHideAuthProgressBar(View.GONE);
									NewRelicInsightsHelper.trackMVPDInsightsError(errorMessage,-1,"MVPD Login Page","There was an error authenticating with your provider, please try again later.");
								}

								// Returning here skips the timeout cancel below, so the 30 second
								// timeout stays posted; with response and error both true it then
								// cancels, restarts and shows an error toast.
								if (((NotAuthenticated) notAuthenticated).getErrorMessage().contains("internal error")) {
									mvpdAuthReceivedError = true;
									return;
								}

								// Any other NotAuthenticated answer settles the attempt, so the
								// pending timeout is dropped.
								if(authVerificationHandler != null) {
									authVerificationHandler.removeCallbacks(authTimeoutRunnable);
									authTimeoutStarted = false;
								}
							} else {
								if (accessEnablerResult.getClass().equals(MvpdUrl.class)) {
									MvpdUrl mvpdUrl = (MvpdUrl) accessEnablerResult;
									url = mvpdUrl.getMvpdUrl();
								}
								// Any status other than NotAuthenticated is treated as a
								// successful login.
								mvpd_name = providerSelectedName;
								onChromeTabLoginResult(true, "");
								if(authVerificationHandler != null) {
									authVerificationHandler.removeCallbacks(authTimeoutRunnable);
									authTimeoutStarted = false;
								}
							}
						} else {
							// Results that are not AuthStatus are also passed on as success.
							onChromeTabLoginResult(true, "");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable accessEnablerResult) throws Exception {
						ABCFamilyLog.i(TAG, "mvpdChromeTabLoginObservable() onError: " + accessEnablerResult.getLocalizedMessage());
						String errorMessage = accessEnablerResult != null ? accessEnablerResult.getMessage() : "";

						// Stream errors only surface to the user while a provider is selected;
						// otherwise they are just logged.
						if(mvpdWasSelected) {
							onChromeTabLoginResult(false, errorMessage);
							runOnUiThread(() -> Toast.makeText(getApplicationContext(), "There was an error authenticating with your provider, please try again later.", Toast.LENGTH_LONG).show());
							showOrHideAuthProgressBar(View.GONE);
							mvpdWasSelected = false;
							mvpdLoginViewDisplayed = false;
							NewRelicInsightsHelper.trackMVPDInsightsError(errorMessage,-1,"MVPD Login Page","There was an error authenticating with your provider, please try again later.");
						}
					}
				});
	}

	/**
	 * Routes login results through onActivityResult so success and failure share the code there;
	 * does nothing unless a provider is selected.
	 */
	final void onChromeTabLoginResult(boolean authentication_status, String errorMessage) {
		if(mvpdWasSelected) {
			if (authentication_status) {
				if (authVerificationHandler != null) {
					// Stops the pending verification so it cannot restart a flow that just
					// succeeded.
					authVerificationHandler.removeCallbacks(authVerificationRunnable);
				}

				onActivityResult(AUTHENTICATION_REQUEST_CODE, Activity.RESULT_OK, null);
			} else {
				Intent result = new Intent();
				result.putExtra(FFMvpdAuthActivity.LOGIN_ERROR, errorMessage);
				// Result code 5 takes the error branch in onActivityResult with the message under
				// LOGIN_ERROR.
				onActivityResult(AUTHENTICATION_REQUEST_CODE, 5, result);
			}
		}
	}

	/**
	 * Returns early when a check is already queued, so at most one verification is pending;
	 * selectProvider also refuses new selections while one runs.
	 */
	private void startAuthVerificationRunnable(){
			if(authVerificationStarted){
				return;
			}

		   authVerificationRunnable = new Runnable() {
				@Override
				public void run() {

					// After 3 seconds back in front with a selection, a shown login view, no
					// answer, no prior restart and no internal error, the login is considered
					// abandoned and the workflow restarts.
					if(mvpdWasSelected && mvpdLoginViewDisplayed && !mvpdAuthReceivedResponse && !authVerificationEnded && !mvpdAuthReceivedError){
						showOrHideAuthProgressBar(View.GONE);
						AccessEnablerAuthenticationWorkflow.cancelAuthentication().subscribe();
						startAuthentication();
						authVerificationStarted = false;
						// Marking ended makes later NotAuthenticated answers for this attempt skip
						// the failure toast and result.
						authVerificationEnded = true;
					}
				}
			};

			if (authVerificationHandler != null && !authVerificationStarted) {
				authVerificationStarted = true;
				authVerificationEnded = false;
				authVerificationHandler.postDelayed(authVerificationRunnable, 3000);
			}
	}

	/**
	 * Posted by selectProvider; returns early if a timeout is already pending.
	 */
	private void startAuthTimeoutRunnable(){
		if(authTimeoutStarted){
			return;
		}

		authTimeoutRunnable = new Runnable() {
			@Override
			public void run() {

				// Only acts on the "internal error" case: a response arrived and it was flagged as
				// an error. Other outcomes remove this runnable before it runs.
				if(mvpdWasSelected && mvpdAuthReceivedResponse && mvpdAuthReceivedError ){
					showOrHideAuthProgressBar(View.GONE);
					AccessEnablerAuthenticationWorkflow.cancelAuthentication().subscribe();
					startAuthentication();
					authTimeoutStarted = false;

					// Reset all flags
					resetFlagsAtFinishTimeoutCountDown();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(_context, "Oops! An error has occurred :(", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};

		if (authVerificationHandler != null && !authTimeoutStarted) {
			authTimeoutStarted = true;
			authVerificationHandler.postDelayed(authTimeoutRunnable, authTimeoutLimit);
		}
	}

	private void returnToCurrentView(){
		// Index of the last fragment shown on a tablet, as stored by the create methods.
		int lastFragmentIndex = this.authenticationViewModel.getCurrentViewIndex();
		if(lastFragmentIndex != AuthenticationViewModel.MVDP_SELECTOR_FRAGMENT){
			// Pops one back-stack entry, then recreates the fragment matching the stored index; an
			// index matching none of them recreates nothing.
			getSupportFragmentManager().popBackStack();
			if(lastFragmentIndex == AuthenticationViewModel.MVPD_RESIGN_IN_FRAGMENT){
				createResignMvpdFragment();
			} else if (lastFragmentIndex == AuthenticationViewModel.MVDP_PROVIDER_LIST_FRAGMENT){
				createMvpdListFragment();
			} else if(lastFragmentIndex == AuthenticationViewModel.MVDP_PRIMER_FRAGMENT){
				createMvpdPrimerFragment();
			}
		} else {
			// With the selector as the current view, the workflow restarts with fragment selection
			// only when the previous view was re-sign-in.
			if(this.authenticationViewModel.getLastViewIndex() == AuthenticationViewModel.MVPD_RESIGN_IN_FRAGMENT){
				startAuthentication();
			}
		}

		// Always re-arms the workflow and both listeners, without choosing a fragment.
		startAuthenticationWithoutFragments();
	}

	private void requestDistributors() {
		// The ISP from the shared geolocation user, URL-encoded as UTF-8; stays empty when no
		// geolocation user exists.
		String providerName = "";
		if (GeoLocationValidator.getSharedGeoLocationUser() != null) {
			providerName = GeoLocationValidator.getSharedGeoLocationUser().isp;
		}
		try {
			providerName = URLEncoder.encode(providerName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Empty when the "distributors" web service or its URL is missing.
		String url = "";
		if (Guardians.getWebService("distributors") != null && Guardians.getWebService("distributors").getUrl() != null) {
			url = Guardians.getWebService("distributors").getUrl();
		}

		// start timer
		final long beginTime = System.currentTimeMillis();

		// Used only as the telemetry label; placeholders %TIER% and %AFFILIATE% become 1 and -1,
		// matching the request parameters set below.
		final String distributorsUrl = url.replace("%TIER%", "1").replace("%AFFILIATE%", "-1");
		DistributorParams updatedParams = new DistributorParams();
		updatedParams.setDeviceId(ABCFamily.get().getDeviceDetails().deviceId);
		updatedParams.setBrandId(Brand.FREEFORM.getId());
		updatedParams.setIsp(providerName);
		updatedParams.setTier("1");
		updatedParams.setAffiliate("-1");
		Presentation.requestDistributors(updatedParams)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<Distributor>>() {
					@Override
					public void accept(List<Distributor> distributorPresentables) throws Exception {
						// Duration runs from beginTime; response size is the length of the list's
						// toString, or 0 for a null list, and status is always reported as "200".
						TelemetryManager.getInstance().addToQueue(new EventAPI(distributorsUrl, System.currentTimeMillis() - beginTime, "distributor")
								.setResponseSize((distributorPresentables != null) ? distributorPresentables.toString().length() : 0)
								.setResponseStatus("200"));

						ABCFamily.get().setPresentationDistributors(distributorPresentables);
						// Caching both the list and the id map is what lets getDistributorById and
						// getPromotedProviders work afterwards.
						ABCFamily.get().setDistributorsMap(ABCFamily.get().getDistributorsAsMap(distributorPresentables));

						// Same three-way choice as in startAuthentication.
						if(ABCFamily.get().getDistributorById(FFGlobalData.get().getShowMSSession().getUserProviderId()) != null){
							createResignMvpdFragment();
						} else if (authTriggerType != null && (authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeHome) || authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeOnboarding))) {
							createPromotedMvpdListFragment();
						} else {
							createMvpdPrimerFragment();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable accessEnablerResult) throws Exception {
						ABCFamilyLog.e(TAG, "requestDistributors() onError: " + accessEnablerResult.getLocalizedMessage());

						// Report the distributor request failure
						NewRelicInsightsHelper.trackMVPDInsightsError(accessEnablerResult.getMessage(),-1,"Set Requestor","");

						// Every failure is recorded with status "400", whatever the cause.
						TelemetryManager.getInstance().addToQueue(new EventAPI(distributorsUrl, System.currentTimeMillis() - beginTime, "distributor")
								.setError((accessEnablerResult != null) ? accessEnablerResult.getMessage() : "")
								.setResponseStatus("400"));

						MvpdAuthUtility.completeLoginEvents(false, FFMvpdAuthActivity.this);
						finishActivity();
					}
				});
	}

	public void showMoreProviders(){
		createMvpdListFragment();
	}

	public void showPromotedProviders() {
		createPromotedMvpdListFragment();
	}

	/**
	 * Keeps only tier "0" distributors from the cached list; without a cached list the result is
	 * empty.
	 */
	public List<Distributor> getPromotedProviders(){
		List<Distributor> promotedDistributors = new ArrayList<>();
		if (ABCFamily.get().getPresentationDistributors() != null) {
			for (Distributor providerItem : ABCFamily.get().getPresentationDistributors()) {
				if (providerItem.getTier().equalsIgnoreCase("0")) {
					promotedDistributors.add(providerItem);
				}
			}
		}

		// Preferred providers first
		Collections.sort(promotedDistributors, new Comparator<Distributor>() {
			@Override
			public int compare(Distributor obj1, Distributor obj2) {
				// Arguments are swapped so true sorts first, and Collections.sort is stable, so [A
				// false, B true, C false, D true] becomes [B, D, A, C].
				return Boolean.compare(obj2.getPreferred(),obj1.getPreferred());
			}
		});

		 return promotedDistributors;
	}

	public void selectProvider (final Distributor _distributor) {
		// A null selection ends the whole flow as a cancel.
		if (_distributor == null) {
			finishActivity();
			return;
		}

		// Should only have one ongoing verification at a time
		if(authVerificationStarted){
			return;
		}

		// Only the id is set on the Mvpd handed to the workflow.
		Mvpd mvpd = new Mvpd();
		mvpd.setId(_distributor.getId());
		providerSelectedId = _distributor.getId();
		providerSelectedName = _distributor.getName();
		// Replaced by the login listener's value if that reports an MvpdUrl.
		url = _distributor.getLink().getValue();
		mvpdWasSelected = true;
		AccessEnablerAuthenticationWorkflow.selectMvpd(mvpd);

		// Start timeout count down
		startAuthTimeoutRunnable();
		showOrHideAuthProgressBar(View.VISIBLE);
	}

	public void finishActivity() {
		// Track then they dont Auth
		TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_FAIL, providerSelectedName);

		// Disposed before cancelling, so these handlers no longer receive anything the
		// cancellation emits.
		disposeMVPDSubscriptions();
		AccessEnablerAuthenticationWorkflow.cancelAuthentication().subscribe();
		// Clears the shared authenticated state, distributor, hba status, mui and saved logo.
		resetMvpdAuthValues();
		setResult(RESULT_CANCELED);
		finish();
	}

	// Releases subscriptions to MVPD Related Adobe Pass flows
	public void disposeMVPDSubscriptions() {
		if (mvpdUrlSubscription != null && !mvpdUrlSubscription.isDisposed()) {
			mvpdUrlSubscription.dispose();
		}

		if (mvpdChromeTabLoginSubscription != null && !mvpdChromeTabLoginSubscription.isDisposed()) {
			mvpdChromeTabLoginSubscription.dispose();
		}

		if (startAuthenticationSubscription != null && !startAuthenticationSubscription.isDisposed()) {
			startAuthenticationSubscription.dispose();
		}
	}

	private void putAuthenticatedTrackingEvents() {
		// Runs before onActivityResult stores the new distributor, because it is called first
		// there.
		MvpdAuthUtility.checkMetaData();

		// Tell Appboy we've auth'ed a user
		Appboy.getInstance(FFMvpdAuthActivity.this).getCurrentUser().setCustomUserAttribute("Has Authenticated", true);

		// Keep track when user authenticates
		TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_SUCCESS, null);
		Identify identify = new Identify().set(AppEventConstants.kFFUserAuthState, true);
		Amplitude.getInstance().identify(identify);
		String provider = MvpdAuthUtility.getProviderName();
		Identify identifyMvpd = new Identify().set(AppEventConstants.kFFUserAuthMVPD, FFGlobalData.convertToCamelCase(provider));
		Amplitude.getInstance().identify(identifyMvpd);

		// setOnce keeps the first value ever sent for this user property.
		Identify identifyHasAuthed = new Identify().setOnce(AppEventConstants.kFFUserHasAuthed, true);
		Amplitude.getInstance().identify(identifyHasAuthed);

		final Handler handler = new Handler();
		// A zero delay still queues the runnable behind the current main-thread work, so it runs
		// after onActivityResult has stored the distributor and made the pre-authorization call.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// Report the updated session
                TelemetryManager.getInstance().addToQueue(new EventSession("updated"));
				if (MvpdAuthUtility.isHba_status()) {
					AnalyticsManager.trackUserAuthorizedHBA();

				} else {
					AnalyticsManager.trackUserAuthorized(MvpdAuthUtility.getProviderName());
				}
			}
		}, 0);
	}

	/**
	 * Called by finishActivity, so every cancel or failure that finishes also signs the user out
	 * locally.
	 */
	public void resetMvpdAuthValues () {
		MvpdAuthUtility.setIsAuthenticated(false);
		MvpdAuthUtility.setCurrentDistributor(this, null);
		MvpdAuthUtility.setHba_status(false);
		MvpdAuthUtility.setMui(null);

		// Reset logo url
		MvpdAuthUtility.saveDistributorLogoUrl(this, null);
	}

	public void showOrHideAuthProgressBar(int visibility){
		// The container is null before setupView runs in onCreate.
		if(progressBarContainer!=null){
			progressBarContainer.setVisibility(visibility);
		}
	}

	public static void setShowTitle(String title) {
		_showTitle = title;
	}

	/**
	 * Called only by the timeout runnable after it restarts the workflow.
	 */
	private void resetFlagsAtFinishTimeoutCountDown(){
		authTimeoutStarted = false;
		mvpdWasSelected = false;
		mvpdAuthReceivedResponse = false;
		mvpdAuthReceivedError = false;
		authVerificationStarted = false;
		mvpdLoginViewDisplayed = false;
	}
}
