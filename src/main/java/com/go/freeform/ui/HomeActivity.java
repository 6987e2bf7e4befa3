/*
 * Runs the home screen: it puts a HomeFragment in the frame layout, wires the toolbar's menu,
 * search, provider-logo and cast buttons, and keeps side-drawer state in a HomeViewModel so
 * tablets can restore it after rotation. onCreate reads launch flags from the intent, starts
 * sessions, builds views and listeners in a fixed order, and then subscribes to RxJava streams for
 * sign-in, provider auth, session and cast events. Those subscriptions sit in two
 * CompositeDisposables that onDestroy releases. Each onResume restarts a self-rescheduling
 * inactivity runnable and decides whether to open the onboarding screen. It also renews the
 * mirroring subscription, which drives an overlay that can block the cast button.
 */
package com.go.freeform.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.SettingsFragmentFactory;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.abc.utility.VideoDataManager;
import co.dorrilia.utility.Display;

import com.adobe.mobile.Config;
import com.apptentive.android.sdk.Apptentive;
import com.bumptech.glide.Glide;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.cast.FFCastManagerObservers;
import com.go.freeform.data.viewmodels.HomeViewModel;
import com.go.freeform.models.api.FFSettings;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.sessions.UserSessionStates;
import com.go.freeform.ui.authentication.FFMvpdAuthState;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.oneID.NonstopOnboardingActivity;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.AccessibilityType;
import com.go.freeform.util.BrazeManager;
import com.go.freeform.util.DeepLinkUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFGlobalObservables;
import com.go.freeform.util.FFUtil;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.newrelic.agent.android.NewRelic;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;

import kotlin.Pair;

/**
 * Implements ErrorFragment.ErrorManager and MenuHome.SettingsFragmentListener, so the error flow
 * and the drawer menu can call back into this activity; the menu reports settings-pane changes
 * through isOpenSettingsFragment.
 */
public class HomeActivity extends BaseMenuActivity implements ErrorFragment.ErrorManager, MenuHome.SettingsFragmentListener {
    /**
     * Name of the private SharedPreferences file in which checkForOneId keeps its "show_oneid"
     * flag.
     */
    public static String LAUNCH_DATA = "launch_data";
    public final String TAG ="[HomeActivity]";
    /**
     * Set only by showHomeFragment. In an activity recreated from saved state it stays null until
     * dismissError or updateUserSuccessful call showHomeFragment, so checkForOneId null-checks it
     * before calling setDisplayHome.
     */
    public HomeFragment homeFragment;
    /**
     * Filled by getData from the launching intent and passed unchanged to every HomeFragment that
     * showHomeFragment creates; null when the intent has no such extra.
     */
    FFSettings ffSettings;

    Toolbar toolbar;
    ImageView ivMenu;
    ImageView ivSearch;
    /**
     * Looked up only when hasPlayServices is true, so every use null-checks it.
     */
    MediaRouteButton ivCastButton;
    /**
     * Overlay that is brought in front of the cast button while mirroring is not allowed; a tap on
     * it opens the not-allowed dialog instead of reaching the cast button.
     */
    View invisibleCastButton;
    ImageView ivMvpdLogo;

    /**
     * Static flag read by onResume: when it is set, the last user-interaction time is restarted,
     * so the refresh runnable measures idle time from that moment.
     */
    public static boolean wasOnPlayer;
    /**
     * While this is non-null, showDeeplinkError adds no second dialog.
     */
    DialogFragment errorDialogFragment;
    /**
     * Static flag that onResume consumes: it shows the empty-content error once and then clears
     * the flag.
     */
    public static boolean showDeeplinkError;

    /**
     * Obtained from ViewModelProviders, so it lives across configuration changes; drawer, settings
     * and one-time analytics flags are kept here for that reason.
     */
    public HomeViewModel homeViewModel;

    //Refresh
    private Handler refreshHandler;
    /**
     * Inactivity timer. onResume clears and re-posts it, and onPause and onDestroy remove all its
     * callbacks, so at most one self-rescheduling chain runs.
     */
    private Runnable refreshRunnable;

    //Cast
    private FFCastManager _castManager;
    /**
     * Holds the cast, sign-in-points and mirroring subscriptions, while
     * _userSessionStatesDisposable holds the four session and provider-auth subscriptions;
     * onDestroy disposes both.
     */
    private CompositeDisposable _compositeDisposable;
    private CompositeDisposable _userSessionStatesDisposable;
    /**
     * Kept apart from the composite so that each resume can remove the previous mirroring
     * subscription before adding a new one.
     */
    private Disposable _mirroringDisposable;
    /*********************************************
     *
     * Method to init HomeActivity
     *
     * ********************************************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and before any view is built: tablets get full user
        // rotation and phones are locked to portrait.
        setOrientation();
        super.onCreate(savedInstanceState);
        refreshHandler = new Handler();
        // The same HomeViewModel instance comes back after a configuration change, which is what
        // lets the drawer and settings state survive rotation.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        _castManager = ABCFamily.get().getCastManager();
        _compositeDisposable = new CompositeDisposable();
        _userSessionStatesDisposable = new CompositeDisposable();

        FFGlobalData.get().setOneIDContext(this);

        Foreground.get(this).addListener(foregroundListener);
        // Both deep-link flags are copied into fields and then removed from the intent, so any
        // later read of this intent no longer sees them.
        if (getIntent() != null){
            isScheduleDeeplink = getIntent().getBooleanExtra(SCHEDULE_DEEPLINK, false);
            isDeeplink = getIntent().getBooleanExtra("home_deep_link", false);
            getIntent().removeExtra(SCHEDULE_DEEPLINK);
            getIntent().removeExtra("home_deep_link");
        }

        // The order matters: getData fills ffSettings before showHomeFragment uses it,
        // setupRefreshRunnable creates the runnable before onResume posts it, and setupView finds
        // the views before setupListeners attaches handlers to them, which would otherwise hit
        // null views.
        getData();
        setupRefreshRunnable();
        init();
        checkIfRequiredInitializeAppSDKS();
        setupView();
        setupListeners();
        setupToolbar();
        setupDrawerLayout();

        // Runs after the drawer setup because it opens drawerLayout and drives menuHome.
        returnToLastMenuStateAfterRotate();

        // Only on a fresh start. After recreation the fragment manager restores the existing
        // HomeFragment, and a replace here would throw that restored fragment away.
        if(savedInstanceState == null) {
            showHomeFragment();
        }

        // updateLogo needs ivMvpdLogo, so it runs after setupView.
        updateLogo();

        // Each stream is subscribed once per activity instance; the error consumers only log, and
        // an error ends that one subscription.
        subscribeToSignInPoints();
        subscribeToShowMSSessionObserver();
        subscribeToOneIdSessionObserver();
        subscribeToNonstopSessionObserver();
        subscribeToMvpdAuthStateChangedObserver();
        subscribeToChromecastManagerObservers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the OneID session each time the activity becomes visible; init calls
        // initOneIdSession during onCreate, which always runs before the first onStart.
        FFGlobalData.get().getOneIdSession().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with pauseCollectingLifecycleData in onPause, so lifecycle data is collected only
        // while the screen is resumed.
        Config.collectLifecycleData(this);
        //Cast
        if(_castManager != null) {
            setupCastButton();
            subscribeToMirroringObservers();
        }

        if (wasOnPlayer){
            FFGlobalData.get().reStartLastUserInteractionTime();
        }

        // Clearing first keeps a single refresh chain even if a resume comes without a matching
        // pause; the runnable then re-posts itself every REFRESH_TIME milliseconds.
        if(refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.post(refreshRunnable);
        }
        // May start NonstopOnboardingActivity or show the user error; see checkForOneId.
        if (!DEBUGGING_ONEID) {
            checkForOneId();
        }
        checkUserStatusAndShowAnError();

        // setupSchedule(true) runs on every resume for as long as isScheduleDeeplink stays true.
        if (isScheduleDeeplink){
            setupSchedule(true);
        }

        if (showDeeplinkError) {
            showDeeplinkError(getResources().getString(R.string.abcf_error_empty_content));
            showDeeplinkError = false;
        }

        //show braze in-app message
        BrazeManager.setCanDisplayAnyInAppMessage(true);
        // Runs on every resume, after the session and deep-link checks above.
        NonstopManager.INSTANCE.checkIfShouldSendToNonstopHomeAfterSignIn();

        // Done on every resume so the toolbar buttons, including the provider logo when shown, get
        // their accessibility handling again.
        setupAccessibility();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Done in onPostResume rather than onResume, so focus moves to the menu button only after
        // resumption has fully finished.
        AccessibilityManager.Companion.requestAccessibilityFocus(ivMenu, getBaseContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the inactivity chain while the screen is hidden; onResume starts it again.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        Config.pauseCollectingLifecycleData();
        // Frees Glide's in-memory image cache while the home screen is not in the foreground.
        Glide.get(this).clearMemory();
        BrazeManager.setCanDisplayAnyInAppMessage(false);
    }

    @Override
    protected void onDestroy() {

        // Undoes the listener registration made in onCreate.
        Foreground.get(this).removeListener(foregroundListener);

        // The cast manager comes from the application object, but this activity clears and
        // disposes its observables and calls its onDestroy.
        if(_castManager != null) {
            _castManager.clearCastObservables();
            _castManager.disposeCastObservables();
            _castManager.onDestroy();
        }

        if(_userSessionStatesDisposable != null && !_userSessionStatesDisposable.isDisposed()) {
            _userSessionStatesDisposable.dispose();
        }
        if (_compositeDisposable != null && !_compositeDisposable.isDisposed()) {
            _compositeDisposable.dispose();
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        // On a tablet configuration change (not finishing), the HomeViewModel is fetched before
        // and after super.onDestroy. If the second fetch returns a different instance, menu-open,
        // settings-open, settings fragment type, preference adapter, title and item are copied
        // into it. This lets returnToLastMenuStateAfterRotate in the next instance reopen the
        // drawer as it was. Phones and finishing activities copy nothing.
        if (!isFinishing() && Display.isTablet()) {
            HomeViewModel oldModel = ViewModelProviders.of(this).get(HomeViewModel.class);
            super.onDestroy();
            HomeViewModel vm = ViewModelProviders.of(this).get(HomeViewModel.class);
            if (oldModel != vm) {
                vm.setIsMenuOpen(oldModel.isMenuOpen());
                vm.setCurrentSettingFragmentType(oldModel.getCurrentSettingFragmentType());
                vm.setPreferenceListAdapter(oldModel.getPreferenceListAdapter());
                vm.setSettingsOpen(oldModel.isSettingsOpen());
                vm.setPreferenceTitle(oldModel.getPreferenceTitle());
                vm.setItem(oldModel.getItem());
            }

        }
        else {
            super.onDestroy();
        }

    }

    /**
     * Registered in onCreate and removed in onDestroy.
     */
    Foreground.Listener foregroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
            if(_castManager == null) return;
        }

        @Override
        public void onBecameBackground() {
            if(_castManager == null) return;
        }
    };
    /**
     * Passes provider-auth changes to the drawer menu on the main thread: DISCONNECTED calls
     * onTVProviderSignedOut and ON_DISCONNECTING calls onDisconnectingTVProvider, while CONNECTED
     * and ON_CONNECTING are only logged. If _userSessionStatesDisposable does not exist yet, no
     * subscription is made.
     */
    public void subscribeToMvpdAuthStateChangedObserver() {

        if (_userSessionStatesDisposable != null) {
            // Captured for the anonymous consumers, where this refers to the Consumer and not the
            // activity.
            final HomeActivity activity = this;
            _userSessionStatesDisposable.add(
                    FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedObserver()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<FFMvpdAuthState.MVPDAuthState>() {

                                @Override
                                public void accept(FFMvpdAuthState.MVPDAuthState authState) {
                                    ABCFamilyLog.i(TAG, "onMVPDAuthStateChangedObserver: " + authState);

                                    // menuHome is null-checked in each branch because the menu may
                                    // not be built when an event arrives.
                                    if (authState == FFMvpdAuthState.MVPDAuthState.CONNECTED) {
                                        //USER CONNECTED
                                    }
                                    else if (authState == FFMvpdAuthState.MVPDAuthState.DISCONNECTED) {
                                        //USER DISCONNECTED
                                        if (activity.menuHome != null) {
                                            activity.menuHome.onTVProviderSignedOut();
                                        }
                                    }
                                    else if (authState == FFMvpdAuthState.MVPDAuthState.ON_CONNECTING) {
                                        //CONNECTING
                                    }
                                    else if (authState == FFMvpdAuthState.MVPDAuthState.ON_DISCONNECTING) {
                                        //DISCONNECTING
                                        if (activity.menuHome != null) {
                                            activity.menuHome.onDisconnectingTVProvider();
                                        }
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Once an error reaches this consumer the stream has
                                    // terminated, so later auth changes no longer update the menu.
                                    ABCFamilyLog.e(TAG, "onMVPDAuthenticationStateChangedObserver() onError: " + throwable.getLocalizedMessage());
                                }
                            }));
        }
    }
    /**
     * ON_LOGIN and ON_SIGN_UP pass true to handleUserSignInButton; every other state except NONE
     * passes false, and NONE leaves the button unchanged. ON_ERROR is logged at error level and
     * every other state at info level.
     */
    public void subscribeToOneIdSessionObserver() {
        if(_userSessionStatesDisposable != null) {
            final HomeActivity activity = this;

            _userSessionStatesDisposable.add(
                    UserSessionStates.INSTANCE.getOnOneIdSessionUpdatedObserver()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<UserSessionStates.ONEID_SESSION_STATE>() {

                                @Override
                                public void accept(UserSessionStates.ONEID_SESSION_STATE out) {
                                    if (out == UserSessionStates.ONEID_SESSION_STATE.ON_LOGIN || out == UserSessionStates.ONEID_SESSION_STATE.ON_SIGN_UP) {
                                        if (activity.menuHome != null) {
                                            activity.menuHome.handleUserSignInButton(true);
                                        }
                                    } else if (out != UserSessionStates.ONEID_SESSION_STATE.NONE) {
                                        if (activity.menuHome != null) {
                                            activity.menuHome.handleUserSignInButton(false);
                                        }
                                    }

                                    if (out == UserSessionStates.ONEID_SESSION_STATE.ON_ERROR) {
                                        ABCFamilyLog.e(TAG, "OneIdObsvr - " + out);
                                    } else {
                                        ABCFamilyLog.i(TAG, "OneIdObsvr - " + out);

                                    }


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    ABCFamilyLog.e(TAG, "OnOneIdSessionUpdatedObserver onError: " + throwable.getLocalizedMessage());
                                }
                            }));
        }
    }
    /**
     * Reacts to ShowMS session results. A failure or error may show an alert, and any other state
     * except NONE counts as an updated user: mirroring is checked again and pending deep links are
     * replayed.
     */
    public void subscribeToShowMSSessionObserver() {
        if(_userSessionStatesDisposable != null) {
            final HomeActivity activity = this;

            _userSessionStatesDisposable.add(
                    UserSessionStates.INSTANCE.getOnShowMSSessionUpdatedObserver()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<UserSessionStates.SHOWMS_SESSION_STATE>() {

                                @Override
                                public void accept(UserSessionStates.SHOWMS_SESSION_STATE out) {
                                    // The alert gets true unless the last OneID state is ON_LOGOUT
                                    // and the last nonstop state is ON_LOGOUT_SUCCESSFULLY at the
                                    // same time. For example, OneID ON_LOGOUT with nonstop
                                    // ON_LOGIN_FAILED still takes the true branch. In the logout
                                    // case, alreadyFailedASessionRequest is reset and the alert
                                    // gets false. In both branches the alert is shown only while
                                    // this activity is in the foreground.
                                    if (out == UserSessionStates.SHOWMS_SESSION_STATE.ON_FAILED || out == UserSessionStates.SHOWMS_SESSION_STATE.ON_ERROR) {
                                        ABCFamilyLog.e(TAG, "ShowMSObsvr - " + out);
                                        // Handle Logout UseCase to not show the error.
                                        if (UserSessionStates.lastOneIdState != UserSessionStates.ONEID_SESSION_STATE.ON_LOGOUT
                                                || UserSessionStates.lastNonstopState != UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGOUT_SUCCESSFULLY) {
                                            if (Foreground.get().isThisActivityOnForeground(activity)) {
                                                UserSessionStates.INSTANCE.handleShowMSSessionAlertError(activity, true);
                                            }
                                        } else {
                                            if (Foreground.get().isThisActivityOnForeground(activity)) {
                                                UserSessionStates.alreadyFailedASessionRequest = false;
                                                UserSessionStates.INSTANCE.handleShowMSSessionAlertError(activity, false);
                                            }
                                        }

                                        // Mirroring is checked again even after a failure;
                                        // checkAllowMirroring reads only the current
                                        // MvpdAuthUtility value.
                                        activity.checkAllowMirroring();
                                    } else {
                                        if (out != UserSessionStates.SHOWMS_SESSION_STATE.NONE) {
                                            ABCFamilyLog.i(TAG, "ShowMSObsvr - " + out);

                                            activity.checkAllowMirroring();

                                            // The landing, live, sign-up/sign-in and nonstop
                                            // deep-link handlers run in this order after a
                                            // successful update; three of them receive isDeeplink.
                                            DeepLinkUtility.handleLandingsDeeplinkUntilUserUpdatedSuccessful(activity, isDeeplink);
                                            DeepLinkUtility.handleLiveDeeplinkUntilUserUpdatedSuccessful(activity, isDeeplink);
                                            DeepLinkUtility.handleSignUpOrSignInDeeplinkHome();
                                            DeepLinkUtility.handleNonstopDeeplinkHome(activity, isDeeplink);
                                        }

                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    ABCFamilyLog.e(TAG, "OnShowMSSessionUpdatedObserver onError: " + throwable.getLocalizedMessage());
                                }
                            }));
        }
    }
    /**
     * On ON_LOGIN_SUCCESSFULLY or ALREADY_LOGGED, the sign-in button is reset and a pending
     * nonstop deep link is replayed. On ON_LOGIN_FAILED, a SYNCING_ERROR alert appears only when
     * this activity is in front and NonstopManager is not connected, and the stored deep-link data
     * is then dropped so it is not replayed. Logout and NOT_LOGGED states only reset the button;
     * every state is logged. Each handled branch passes false to handleUserSignInButton.
     */
    public void subscribeToNonstopSessionObserver() {
        if(_userSessionStatesDisposable != null) {
            final HomeActivity activity = this;

            _userSessionStatesDisposable.add(
                    UserSessionStates.INSTANCE.getOnNonstopSessionUpdatedObserver()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<UserSessionStates.NONSTOP_SESSION_STATE>() {

                                @Override
                                public void accept(UserSessionStates.NONSTOP_SESSION_STATE out) {
                                    ABCFamilyLog.i(TAG, "NonstopObsvr - " + out);
                                    if (out == UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGIN_SUCCESSFULLY || out == UserSessionStates.NONSTOP_SESSION_STATE.ALREADY_LOGGED) {
                                        if (activity.menuHome != null) {
                                            activity.menuHome.handleUserSignInButton(false);
                                        }
                                        DeepLinkUtility.handleNonstopDeeplinkHome(activity, isDeeplink);
                                        // Synced!
                                    } else if (out == UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGIN_FAILED) {
                                        if (Foreground.get().isThisActivityOnForeground(activity) && !NonstopManager.INSTANCE.isConnected()) {
                                            UserSessionStates.INSTANCE.handleNonstopSessionAlertError(activity, UserSessionStates.SESSION_ERROR_TYPE.SYNCING_ERROR);
                                        }
                                        if (activity.menuHome != null) {
                                            activity.menuHome.handleUserSignInButton(false);
                                        }

                                        FFGlobalData.get().resetDeeplinkData();
                                        // Signed out
                                    } else if (out == UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGOUT_SUCCESSFULLY || out == UserSessionStates.NONSTOP_SESSION_STATE.ON_LOGOUT_FAILED || out == UserSessionStates.NONSTOP_SESSION_STATE.NOT_LOGGED) {
                                        if (activity.menuHome != null) {
                                            activity.menuHome.handleUserSignInButton(false);
                                        }
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    ABCFamilyLog.e(TAG, "OnNonstopSessionUpdatedObserver onError: " + throwable.getLocalizedMessage());
                                }
                            }));

        }
    }

    /**
     * Shows the white provider logo only when the user is provider-authenticated and the logo
     * string for the distributor is not empty, loading it with a 1000 ms cross-fade. Otherwise the
     * view is GONE, so it takes no toolbar space.
     */
    @Override
    protected void updateLogo() {
        super.updateLogo();
        if(MvpdAuthUtility.isAuthenticated() && !MvpdAuthUtility.getWhiteProviderLogo(distributor).isEmpty()){
            Glide.with(this).load(MvpdAuthUtility.getWhiteProviderLogo(distributor)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000)).into(ivMvpdLogo);
            ivMvpdLogo.setVisibility(View.VISIBLE);
            AccessibilityManager.Companion.handleToolbarButtons(ivMvpdLogo, AccessibilityType.TOOLBAR_MVPD_LOGO);

        }else{
            ivMvpdLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes an open drawer instead of leaving the activity. In either case the interaction
     * time is reset, which restarts the idle measurement.
     */
    @Override
    public void onBackPressed() {
        if (homeViewModel.isMenuOpen()) {
            closeMenu("back");
        } else {
            super.onBackPressed();
        }
        FFGlobalData.get().reStartLastUserInteractionTime();
    }

    /**
     * Registers this activity with ErrorFragment as its ErrorManager before the base class shows
     * the error. The HomeFragment is then hidden on the UI thread; it is looked up by the
     * class-name tag set in showHomeFragment, and instanceof also rejects a null result.
     */
    @Override
    protected void showError(String message) {
        ErrorFragment.setErrorManager(this);
        super.showError(message);
        runOnUiThread(() -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).hideHome();
            }
        });
    }

    /**
     * After the base refresh, home data is reloaded without forcing.
     */
    @Override
    protected void refresh() {
        super.refresh();
        refreshHomeData(false);
    }

    /**
     * A new HomeFragment replaces what the error flow left and refresh then reloads it;
     * updateUserSuccessful does the same.
     */
    @Override
    protected void dismissError() {
        showHomeFragment();
        refresh();
    }

    /**
     * Each time the window gains focus, one event is sent: MENU_VIEW when the view model says the
     * drawer is open, HOME_VIEW otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ABCFamilyLog.d("AppTentive", "Fire event: " + (homeViewModel.isMenuOpen() ? AppEventConstants.MENU_VIEW : AppEventConstants.HOME_VIEW));
            Apptentive.engage(this, homeViewModel.isMenuOpen() ? AppEventConstants.MENU_VIEW : AppEventConstants.HOME_VIEW);
        }
    }

    @Override
    public void doPositiveClick() {
        super.doPositiveClick();
    }

    @Override
    public void updateUserFailure(String message) {
        super.updateUserFailure(message);
    }

    @Override
    public void updateUserError(String message) {
        super.updateUserError(message);
    }
    /**
     * On a successful user update the home screen is rebuilt and reloaded, as in dismissError.
     */
    @Override
    public void updateUserSuccessful() {
        super.updateUserSuccessful();

        showHomeFragment();
        refresh();
    }

    /**
     * Only tablets record this, because the saved settings state is read back only in the
     * tablet-only restore path after rotation.
     */
    @Override
    public void isOpenSettingsFragment(boolean isOpen) {
        if (homeViewModel != null && Display.isTablet()) {
            homeViewModel.setSettingsOpen(isOpen);
        }
    }

    /**
     * Starts the OneID and ShowMS sessions, requests the search index with null and loads video
     * settings. After 100 ms it tracks the app launch and, if OneID is logged in, tracks an
     * already-logged event. The view-model flag makes that event fire once per view model, so a
     * rotation does not send it again.
     */
    public void init() {

        FFGlobalData.get().initOneIdSession(this);
        FFGlobalData.get().requestSearchIndex(null);
        FFGlobalData.get().initShowMSSession(HomeActivity.this);

        VideoDataManager.LoadSettings(getApplicationContext());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsManager.trackAppLaunch();
                if (FFGlobalData.get().getOneIdSession().isLoggedIn()) {
                    if (!homeViewModel.isOneIdAlreadyLoggedTriggered()) {
                        AnalyticsManager.trackOneIDAlreadyLogged(AppEventConstants.kFFPageHome);
                        homeViewModel.setOneIdAlreadyLoggedTriggered(true);
                    }
                }
            }
        }, 100);

    }

    /**
     * Runs on the UI thread and always makes the frame visible. Only when a HomeFragment is
     * attached is it refreshed with force; then, if Play services are present, the overlay is
     * shown when mirroring is disallowed and hidden when it is allowed.
     */
    public void refreshHomeData(boolean force){
        runOnUiThread(() -> {
            frameLayout.setVisibility(View.VISIBLE);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
            if(fragment instanceof HomeFragment){
                ((HomeFragment) fragment).refreshData(force);
                if (hasPlayServices) {
                    if (!MvpdAuthUtility.getAllowMirroring()) {
                        invisibleCastButton.setVisibility(View.VISIBLE);
                        invisibleCastButton.bringToFront();
                    } else {
                        invisibleCastButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Each run compares the current time with the last user interaction. When the idle time
     * exceeds REFRESH_TIME, the static refreshCount is bumped, and once it exceeds 2 the app
     * launch is tracked and the count returns to 0. For example, three idle runs in a row give
     * counts 1, 2 and 3, and the third fires trackAppLaunch.
     */
    private void setupRefreshRunnable(){
        refreshRunnable = new Runnable() {
            @Override
            public void run() {

                long delta = (new Date()).getTime() - FFGlobalData.get().getLastUserInteractionTime();

                if (delta > FFGlobalData.REFRESH_TIME) {
                    FFGlobalData.refreshCount++;
                    if (FFGlobalData.refreshCount > 2) {
                        AnalyticsManager.trackAppLaunch();
                        FFGlobalData.refreshCount = 0;
                    }
                }
                // Always reschedules itself, so only removeCallbacksAndMessages on refreshHandler
                // stops the chain.
                refreshHandler.postDelayed(refreshRunnable, FFGlobalData.REFRESH_TIME);
            }
        };
    }

    /**
     * Tablets may rotate freely; phones stay in portrait.
     */
    public void setOrientation() {
        if (Display.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * When true, onResume skips checkForOneId and the method itself returns at once.
     */
    private static boolean DEBUGGING_ONEID = false;

    /**
     * Decides on each resume whether to open NonstopOnboardingActivity. It opens on the first
     * launch (the stored flag defaults to true), when the intent carries an onboarding deep-link
     * type, or as a re-prompt; otherwise the home is shown. For example, a first launch without a
     * deep link opens onboarding, and later resumes do not unless one of the other triggers
     * applies.
     */
    private void checkForOneId(){
        if (DEBUGGING_ONEID ){
            return;
        }

        Intent intent = new Intent(this, NonstopOnboardingActivity.class);
        SharedPreferences prefs = getSharedPreferences(LAUNCH_DATA, MODE_PRIVATE);
        // Read before it is overwritten with false below, so only the first call after install
        // sees true.
        boolean showOneID = prefs.getBoolean("show_oneid", true);

        // avoid showing oneID to a new user unless there is a deeplink
        prefs.edit().putBoolean("show_oneid", false).apply();
        // Sets the trigger type from the drawer state before any onboarding intent is built.
        changeOneIDTriggerType(homeViewModel.isMenuOpen());
        // A deep-link onboarding type in the intent forces onboarding even after the first launch
        // and is forwarded to the onboarding activity; -1 means the extra is absent.
        if (!showOneID && getIntent() != null && getIntent().getIntExtra(NonstopOnboardingActivity.ONBOARDING_DEEPLINK_TYPE, -1) != -1) {
            intent.putExtra(NonstopOnboardingActivity.ONBOARDING_DEEPLINK_TYPE, getIntent().getIntExtra(NonstopOnboardingActivity.ONBOARDING_DEEPLINK_TYPE, -1));
            showOneID = true;
        }
        // Removed whether or not it was used, so the next resume does not act on it again.
        getIntent().removeExtra(NonstopOnboardingActivity.ONBOARDING_DEEPLINK_TYPE);

        // Re-prompt case: a signed-out user whose watched-video count equals exactly
        // WATCHED_VIDEOS_LIMIT gets onboarding with the watched video id and IS_REPROMPT, the
        // reminder trigger type is set, and the stored watched videos are deleted.
        if (!showOneID && !FFGlobalData.get().getOneIdSession().isLoggedIn() && FFUtil.getWatchedVideos(HomeActivity.this) == FFUtil.WATCHED_VIDEOS_LIMIT) {
            FFGlobalData.get().getOneIdSession().setOneIdTriggerType(AppEventConstants.kFFOneIdTriggerTypeReminder);
            intent.putExtra("watched_video_id", FFUtil.getWatchedVideoId(HomeActivity.this));
            intent.putExtra(NonstopOnboardingActivity.IS_REPROMPT, true);
            FFUtil.deleteWatchedVideos(HomeActivity.this);
            showOneID = true;
        }

        // A deep link suppresses onboarding even when it was requested. On this branch the home is
        // displayed, and if viewing history has not been sent yet, the update status is cleared
        // and the user error is shown. On the other branch the home is hidden and onboarding
        // starts.
        if ((!showOneID || isScheduleDeeplink || isDeeplink) && !DEBUGGING_ONEID) {
            if (homeFragment != null){
                homeFragment.setDisplayHome(true);
            }
            if (!FFGlobalData.get().getShowMSSession().viewingHistoryWasSent) {
                FFGlobalData.get().getShowMSSession().setUpdateUserStatus(null);
                showError(getString(R.string.user_error_message));
            }
        } else {

            if(homeFragment != null){
                homeFragment.setDisplayHome(false);
            }

            startActivity(intent);
        }
    }

    /**
     * With the drawer closed the trigger type becomes row-item; with it open the current type is
     * written back unchanged.
     */
    public static void changeOneIDTriggerType(boolean isMenuOpen){
        FFGlobalData.get().getOneIdSession().setOneIdTriggerType(isMenuOpen ? FFGlobalData.get().getOneIdSession().getOneIdTriggerType() : AppEventConstants.kFFOneIdTriggerTypeRowItem);
    }



    private void getData(){
        ffSettings = (FFSettings) getIntent().getSerializableExtra(FFSettings.TAG);
    }

    /**
     * Each call builds a new HomeFragment with ffSettings as an argument and replaces the frame's
     * content. It is tagged with its class simple name, which showError and refreshHomeData look
     * up. commit() runs asynchronously, so the tag lookup finds the fragment only once the
     * transaction has executed.
     */
    private void showHomeFragment(){
        homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FFSettings.TAG, ffSettings);
        homeFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, homeFragment, homeFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Cast views are looked up only with Play services, and checkAllowMirroring then sets the
     * overlay's first state.
     */
    private void setupView(){
        if (hasPlayServices) {
            ivCastButton = findViewById(R.id.cast_button);
            invisibleCastButton = findViewById(R.id.cast_invisible_button);
            checkAllowMirroring();
        }

        ivMenu = findViewById(R.id.iv_menu);
        ivSearch = findViewById(R.id.iv_search);
        ivMvpdLogo = findViewById(R.id.iv_mvpd);
        menuView = findViewById(R.id.menu);
        invisibleCastButton = findViewById(R.id.cast_invisible_button);

    }

    /**
     * Initialises the accessibility manager and applies toolbar handling; the provider logo is
     * included under the same condition that makes it visible in updateLogo.
     */
    private void setupAccessibility(){
        AccessibilityManager.Companion.initializeAccessibilityManager(getBaseContext());

        AccessibilityManager.Companion.handleToolbarButtons(ivMenu, AccessibilityType.TOOLBAR_MENU_BUTTON);
        AccessibilityManager.Companion.handleToolbarButtons(ivSearch, AccessibilityType.TOOLBAR_SEARCH_BUTTON);
        if(MvpdAuthUtility.isAuthenticated() && !MvpdAuthUtility.getWhiteProviderLogo(distributor).isEmpty()){
            AccessibilityManager.Companion.handleToolbarButtons(ivMvpdLogo, AccessibilityType.TOOLBAR_MVPD_LOGO);
        }
    }

    private void setupListeners(){
        // Toggles the left drawer and keeps the view model in step; closing also marks settings
        // closed. On opening, accessibility focus goes to the signed-in or signed-out container,
        // depending on whether the user is logged in.
        ivMenu.setOnClickListener(view -> {
            if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                homeViewModel.setIsMenuOpen(false);
                homeViewModel.setSettingsOpen(false);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
                homeViewModel.setIsMenuOpen(true);
                AccessibilityManager.Companion.requestAccessibilityFocus(menuHome.checkIfUserIsLogged() ? menuHome.signedInOneIdContainer : menuHome.signedOutOneIdContainer, getBaseContext());
            }
            AnalyticsManager.trackSimpleClick(AppEventConstants.kFFPageHome, "Menu");
        });

        // Queues a click event and a page-exit event before starting SearchActivity.
        ivSearch.setOnClickListener(view -> {
            AnalyticsManager.trackSimpleClick(AppEventConstants.kFFPageHome, AppEventConstants.kFFPageSearch);
            TelemetryManager.getInstance().addToQueue(new EventPage("click", AppEventConstants.kFFPageHome).setClick("button", AppEventConstants.kFFPageSearch));
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Home"));
            startActivity(new Intent(HomeActivity.this, SearchActivity.class));
        });

        // Only links starting with "http" are opened, through an ACTION_VIEW intent; for an empty
        // or other link the tap does nothing.
        ivMvpdLogo.setOnClickListener(v -> {
            String link = MvpdAuthUtility.getDistributorLink(distributor);
            if(!link.isEmpty() && link.startsWith("http")) {
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Home")
                                .setClick("button", "provider logo"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                startActivity(intent);
            }
        });

        // Attached only when the view exists, which needs Play services.
        if(ivCastButton != null) {
            ivCastButton.setOnClickListener(v -> AnalyticsManager.trackSimpleClick("Home", "Chromecast", 0));
        }

        // Taps on the overlay show the not-allowed dialog in place of the cast picker.
        if(invisibleCastButton != null){
            invisibleCastButton.setOnClickListener(view -> {
                openMirroringNotAllowedDialog();
            });
        }

        // Lets the drawer menu report settings-pane changes through isOpenSettingsFragment.
        menuHome.setSettingsFragmentListener(HomeActivity.this);
    }

    /**
     * Acts on a status string left by the ShowMS session, compared without regard to case.
     * "update_user_error" shows the user error, and this method leaves the status set;
     * "update_user_refresh" clears it and refreshes. Null or any other value does nothing.
     */
    private void checkUserStatusAndShowAnError() {
        if (FFGlobalData.get().getShowMSSession().updateUserStatus == null) {
            return;
        }

        ABCFamilyLog.i(TAG, "User Status: " + FFGlobalData.get().getShowMSSession().updateUserStatus);
        if (FFGlobalData.get().getShowMSSession().updateUserStatus.equalsIgnoreCase("update_user_error")) {
            showError(getString(R.string.user_error_message));
        } else if (FFGlobalData.get().getShowMSSession().updateUserStatus.equalsIgnoreCase("update_user_refresh")) {
            FFGlobalData.get().getShowMSSession().setUpdateUserStatus(null);
            refresh();
        }

    }

    /**
     * Adds the dialog with commitAllowingStateLoss, so it can be shown even after state has been
     * saved; the activity is set as its callback, so the OK press reaches doPositiveClick.
     */
    protected void showDeeplinkError(String message) {
        if (errorDialogFragment == null) {
            errorDialogFragment = new DialogFragment().newInstance(message, getString(R.string.ok), null, true);
            errorDialogFragment.setCallback(this);
            getSupportFragmentManager().beginTransaction().add(errorDialogFragment, "Error").commitAllowingStateLoss();
        }
    }

    /**
     * On tablets with the drawer recorded as open, it reopens the drawer, restores the preference
     * list if settings were open, and switches to the last settings fragment through
     * SettingsFragmentFactory. With no saved fragment type, the web view container is made
     * transparent. Phones restore nothing, which matches onDestroy copying state only on tablets.
     */
    private void returnToLastMenuStateAfterRotate(){
        if(Display.isTablet() && homeViewModel.isMenuOpen()){
            drawerLayout.openDrawer(Gravity.LEFT);

            if (Display.isTablet() && homeViewModel.isSettingsOpen()) {
                menuHome.initPreferenceListFragment(false, false);
            }

            if (homeViewModel.getCurrentSettingFragmentType() != null) {
                menuHome.switchFragment(SettingsFragmentFactory.getSettingsFragment(homeViewModel.getCurrentSettingFragmentType().getFragmentType(), this, false));
            } else {
                menuHome.setWebViewContainerColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Visibility is decided 2000 ms later, and the view and manager are checked again inside the
     * delayed block. NO_DEVICES_AVAILABLE hides the button; any other state shows it and hands it
     * to the cast manager for setup.
     */
    public void setupCastButton() {
        if (ivCastButton != null && _castManager != null) {
            new android.os.Handler().postDelayed(() -> {
                if (ivCastButton != null && _castManager != null) {
                    if (_castManager.getCurrentCastState() == CastState.NO_DEVICES_AVAILABLE) {
                        ivCastButton.setVisibility(View.GONE);
                    } else {
                        ivCastButton.setVisibility(View.VISIBLE);
                        _castManager.setupCastButton(ABCFamily.get().getApplicationContext(), ivCastButton);
                    }
                }
            }, 2000);

        }
    }

    /**
     * Subscribes to three cast streams. State changes toggle the button. A started session, while
     * this activity is in front, asks NonstopManager whether viewing may continue and ends the
     * session on false or on error. A session that is ending lets DeepLinkUtility restore content.
     */
    private void subscribeToChromecastManagerObservers() {
        if (_compositeDisposable != null) {
            final HomeActivity activity = this;

            _compositeDisposable.add(FFCastManagerObservers.getInstance().onCastStateChangedObserver
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {

                        @Override
                        public void accept(Integer state) {
                            if (ivCastButton != null) {
                                // NO_DEVICES_AVAILABLE hides the button; every other state shows
                                // it, and CONNECTED also marks it activated.
                                if (state == CastState.NO_DEVICES_AVAILABLE) {
                                    ivCastButton.setVisibility(View.GONE);
                                } else {
                                    ivCastButton.setVisibility(View.VISIBLE);
                                    if (state == CastState.CONNECTED) {
                                        ivCastButton.setActivated(true);
                                    }
                                }
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {
                            ABCFamilyLog.e(TAG, "OnCastStateChangedObserver onError: " + throwable.getLocalizedMessage());
                        }
                    }));

            _compositeDisposable.add(FFCastManagerObservers.getInstance().onSessionStartedObserver
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Pair>() {

                        @Override
                        public void accept(Pair session) {
                            // show when activity is on the forefront app
                            if (Foreground.get().isThisActivityOnForeground(activity)) {
                                // false ends the session through the cast manager; an error ends
                                // it through the session manager with stop-casting set to true.
                                NonstopManager.INSTANCE.cantEarnPointsViewingWithNonstopMessage(activity)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean shouldContinue) {
                                                ABCFamilyLog.i(TAG, "onSessionStarted ChromecastMessage shouldContinue: " + shouldContinue);
                                                if (!shouldContinue && _castManager != null) {
                                                    _castManager.endCurrentCastSession();
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                ABCFamilyLog.i(TAG, "onSessionStarted ChromecastMessage onError: " + throwable.getLocalizedMessage());
                                                if (_castManager != null && _castManager.getSessionManager() != null) {
                                                    _castManager.getSessionManager().endCurrentSession(true);
                                                }
                                            }
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {
                            ABCFamilyLog.e(TAG, "onSessionStartedObserver() onError: " + throwable.getLocalizedMessage());
                        }
                    }));

            _compositeDisposable.add(FFCastManagerObservers.getInstance().onSessionEndingObserver
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CastSession>() {

                        @Override
                        public void accept(CastSession session) {
                            ABCFamilyLog.i(TAG, "onSessionEndingObserver()");
                            DeepLinkUtility.handleContentAfterEndingChromecastSession(activity);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {
                            ABCFamilyLog.e(TAG, "onSessionEndingObserver onError: " + throwable.getLocalizedMessage());
                        }
                    }));
        }
    }

    public void subscribeToMirroringObservers() {
        if (_compositeDisposable != null) {
            final HomeActivity activity = this;

            // remove also disposes the previous mirroring subscription, so repeated resumes leave
            // exactly one active.
            if (_mirroringDisposable != null) {
                _compositeDisposable.remove(_mirroringDisposable);
            }
            _compositeDisposable.add(_mirroringDisposable = FFGlobalObservables.get().onAllowMirroringChanged
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean allowMirroring) {
                            // When mirroring becomes disallowed and casting is running outside the
                            // player, the session is ended. If media is loaded, the dialog is
                            // deferred through shouldOpenMirroringNotAllowedDialog; with no media
                            // it opens now. The overlay is shown either way, and a true value
                            // hides it.
                            if (!allowMirroring) {

                                // allowMirroring changed to false, so we need to check if any cast is playing to close it
                                if (!FFGlobalData.playerActivityActive && activity._castManager != null && FFCastManager.isCasting) {
                                    // Delivery is already on the main thread; posting moves the
                                    // session check to a later pass of the message loop.
                                    final Handler mainHandler = new Handler(activity.getMainLooper());
                                    mainHandler.post(() -> {
                                        // With no remote media client, nothing is ended and no
                                        // dialog appears.
                                        if (activity._castManager.getSessionManager().getCurrentCastSession().getRemoteMediaClient() != null) {
                                            if (activity._castManager.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getMediaInfo() != null) {
                                                // no need show alert
                                                // it will show when closing player to show a message it to avoid 2 dialogs at the same time
                                                FFGlobalData.shouldOpenMirroringNotAllowedDialog = true;
                                                activity._castManager.getSessionManager().endCurrentSession(true);
                                            } else {
                                                //open alert
                                                activity.openMirroringNotAllowedDialog();
                                                activity._castManager.getSessionManager().endCurrentSession(true);
                                            }
                                        }
                                    });

                                }

                                activity.showInvisibleCastButton();
                            } else {
                                activity.hideInvisibleCastButton();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ABCFamilyLog.e(TAG, "onAllowMirroringChanged onError: " + throwable.getLocalizedMessage());
                        }
                    }));
        }
    }

    /**
     * Does nothing without Play services or the overlay view. When mirroring is disallowed, a
     * MirroringCheckRunnable is posted to the UI thread to reveal the overlay; when it is allowed,
     * the overlay is hidden.
     */
    public void checkAllowMirroring() {
        if (hasPlayServices && invisibleCastButton != null) {
            if(!MvpdAuthUtility.getAllowMirroring()){
                runOnUiThread(new MirroringCheckRunnable(this));
            } else {
                if (invisibleCastButton != null) {
                    invisibleCastButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Treats NewRelic.isStarted as the sign that SDK setup already ran; if it has not, the
     * application object runs initializeSDKs with this activity.
     */
    public void checkIfRequiredInitializeAppSDKS() {
        if (!NewRelic.isStarted()) {
            System.out.println("!@# Something goes wrong, SDKs needed to reinitialize.");
            ABCFamily.get().initializeSDKs(HomeActivity.this);
        }
    }

    /**
     * Must be called only after onCreate has created _compositeDisposable, because it is used here
     * without a null check; the subscription lasts until onDestroy.
     */
    public void subscribeToSignInPoints() {
        _compositeDisposable.add(NonstopManager.INSTANCE.getSignInPoints()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {

                }));
    }

    /**
     * Builds the dialog inside runOnUiThread, so callers on other threads can use it too; each
     * call creates a new dialog, which OK dismisses.
     */
    public void openMirroringNotAllowedDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("Casting of this video is not allowed outside your home.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();

            }
        });
    }

    /**
     * Runs on the UI thread and null-checks the overlay, as showInvisibleCastButton does.
     */
    public void hideInvisibleCastButton() {
        runOnUiThread(() -> {
            if (invisibleCastButton != null) {
                invisibleCastButton.setVisibility(View.GONE);
            }
        });
    }
    public void showInvisibleCastButton() {
        runOnUiThread(() -> {
            if (invisibleCastButton != null) {
                invisibleCastButton.setVisibility(View.VISIBLE);
                // Raises the overlay in its parent's drawing order so it covers the cast button.
                invisibleCastButton.bringToFront();
            }
        });
    }

}
