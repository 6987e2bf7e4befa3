/*
 * Hosts the onboarding screens (welcome, second chance, has-provider, what-is-provider, error) in
 * one frame and picks the first screen from the intent's reprompt and deeplink extras, or, on
 * tablets, from the screen index kept in OneIdViewModel. A OneId login reported through
 * UserSessionStates moves the user to the TV provider screen, and ShowMSSession user-update
 * callbacks either run setupView (trigger type 1) or set result flags. checkUserCreation turns
 * those flags into a progress state, an error screen or finish(). The shouldGoBack and
 * provider-screen flags record which screen is showing, and onBackPressed reads them to decide
 * where back leads.
 */
package com.go.freeform.ui.oneID;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.adobe.mobile.Config;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.OneIdViewModel;
import com.go.freeform.sessions.ShowMSSession;
import com.go.freeform.sessions.UserSessionStates;
import com.go.freeform.ui.ErrorFragment;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.DeepLinkUtility;
import com.go.freeform.util.FFGlobalData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Receives ShowMSSession user-update results through the three update callbacks, and error-screen
 * retries through doPositiveClick.
 */
public class OneIdActivity extends AppCompatActivity implements ShowMSSession.UserSessionListener, ErrorFragment.ErrorManager {

    /**
     * Only created on tablets, so it is null on phones; every use below is guarded by
     * Display.isTablet().
     */
    private OneIdViewModel oneIdViewModel;
    /**
     * Intent extra keys: the watched video id is forwarded to the welcome fragment, while reprompt
     * and deeplink type choose the first screen in onCreate.
     */
    public static final String WATCHED_VIDEO_ID = "watched_video_id";
    public static final String WATCHED_VIDEOS_COUNTER = "watched_videos_counter";
    public static final String IS_REPROMPT = "is_reprompt";
    public static final String ONBOARDING_DEEPLINK_TYPE = "onboarding_deeplink_type";
    private final int RETRY_MAX = 5;
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Holds the OneId login-state subscription until onDestroy disposes it.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Static, so the value is shared across instances; each show method sets it and onBackPressed
     * sends it in page_exit telemetry.
     */
    public static String pageName;
    ProgressBar progressBar;

    private FrameLayout frameLayout;

    /**
     * True only on the second-chance and what-is-provider screens, where back returns to an
     * earlier screen.
     */
    boolean shouldGoBack;
    boolean hasProviderScreenAppeared = false;
    boolean whatIsProviderScreenAppeared = false;
    /**
     * Set by the provider screens. While true, update results are only stored in the flags below
     * and are not acted on until checkUserCreation runs.
     */
    boolean waitForTvProvider;
    boolean userProccesError;
    boolean userProcessSuccessful;
    /**
     * Counts retries from the error screen and is reset by updateUserSuccessful; processError
     * reads it to choose between showing the error and the success path.
     */
    private int retry_count = 0;
    /**
     * Makes setupView pick a screen at most once per activity instance, even if several update
     * callbacks arrive.
     */
    private boolean functionSuccessful = false;
    private boolean rePrompt;
    private int deeplinkOnboardingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tablets follow the user's rotation setting and phones stay locked to portrait.
        setOrientation();
        super.onCreate(savedInstanceState);

        // Must run before returnToCurrentViewAfterRotate below, which reads the view model.
        initOneIdViewModel();

        // Created before subscribeToOneIdObservers, which returns without subscribing while this
        // is null.
        compositeDisposable = new CompositeDisposable();

        setContentView(R.layout.activity_nonstop_onboarding);
        // set color to the progress bar
        progressBar = findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(this, R.color.primary_color),
                        PorterDuff.Mode.SRC_IN);

        frameLayout = findViewById(R.id.frame_layout);

        rePrompt = getIntent() != null && getIntent().getBooleanExtra(IS_REPROMPT, false);
        // -1 means no deeplink, and is also used when there is no intent.
        deeplinkOnboardingType = getIntent() != null ? getIntent().getIntExtra(ONBOARDING_DEEPLINK_TYPE, -1) : -1;

        // Restores the same tablet-only flags that onSaveInstanceState writes.
        if (Display.isTablet() && savedInstanceState != null) {
            shouldGoBack = savedInstanceState.getBoolean("shouldGoBack");
            hasProviderScreenAppeared = savedInstanceState.getBoolean("hasProviderScreenAppeared");
            whatIsProviderScreenAppeared = savedInstanceState.getBoolean("whatIsProviderScreenAppeared");
        }

        // On recreation the FragmentManager restores the fragments itself, so no screen is chosen
        // here.
        if (savedInstanceState == null) {

            // A tablet opened without a deeplink shows the screen stored in the view model.
            if (Display.isTablet() && deeplinkOnboardingType == -1) {
                returnToCurrentViewAfterRotate();
                subscribeToOneIdObservers();
                return;
            }
            // if onCreate is fires up for the first time
            if (deeplinkOnboardingType != -1 || rePrompt) {
                // If the provider is not loaded yet, the frame is cleared; setupView is reached
                // later from an update callback with trigger type 1.
                if (FFGlobalData.get().getShowMSSession().getUserFFTVProvider() != null) {
                    setupView();
                } else {
                    showProgress();
                }

            } else {
                showWelcomeFragment();
            }

        }
        // observe OneId login state changes and move on to the TV provider screen after a login
        subscribeToOneIdObservers();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.collectLifecycleData(this);

        // Runs on each resume so that the session's user-update callbacks reach this instance.
        FFGlobalData.get().initShowMSSession(this);
        FFGlobalData.get().getShowMSSession().setListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // When the activity is not finishing (e.g. on a configuration change), the view model is
        // read before and after super.onDestroy. If a new instance comes back, the create count
        // and screen index are copied so the recreated activity can restore the screen.
        if (isFinishing()) {
            super.onDestroy();
        } else {
            OneIdViewModel viewModel = ViewModelProviders.of(this).get(OneIdViewModel.class);
            super.onDestroy();
            OneIdViewModel newViewModel = ViewModelProviders.of(this).get(OneIdViewModel.class);
            if (viewModel != newViewModel) {
                newViewModel.setOnCreateCount(viewModel.getOnCreateCount());
                newViewModel.setCurrentViewIndex(viewModel.getCurrentViewIndex());
            }
        }

        // Stops the login-state lambda, which keeps a reference to this activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (Display.isTablet()) {
            savedInstanceState.putBoolean("shouldGoBack", shouldGoBack);
            savedInstanceState.putBoolean("hasProviderScreenAppeared", hasProviderScreenAppeared);
            savedInstanceState.putBoolean("whatIsProviderScreenAppeared", whatIsProviderScreenAppeared);
        }
    }


    public void subscribeToOneIdObservers() {
        if (compositeDisposable == null) return;

        OneIdActivity activity = this;
        compositeDisposable.add(UserSessionStates.INSTANCE.getOnOneIdSessionUpdatedObserver()
                .subscribe(stateAfterUpdate -> {
                    // Only ON_LOGIN changes the UI; showHasProvider may still show nothing if its
                    // own conditions fail.
                    if (stateAfterUpdate == UserSessionStates.ONEID_SESSION_STATE.ON_LOGIN) {
                        ABCFamilyLog.i(TAG, "onLogin OneId");
                        activity.showHasProvider();
                    } else {
                        ABCFamilyLog.i(TAG, "onLogout OneId");
                    }
                }));
    }

    @Override
    public void updateUserFailure(String message) {
        // Trigger type 1 is the deeplink/reprompt path begun in onCreate. Other results are
        // stored, and acted on at once only if no provider screen is waiting.
        if (FFGlobalData.get().getShowMSSession().getUpdateTriggerType() == 1) {
            setupView();
        } else {
            userProccesError = true;
            if (!waitForTvProvider) {
                checkUserCreation();
            }
        }
    }

    @Override
    public void updateUserError(String message) {
        // Same handling as updateUserFailure.
        if (FFGlobalData.get().getShowMSSession().getUpdateTriggerType() == 1) {
            setupView();
        } else {
            userProccesError = true;
            if (!waitForTvProvider) {
                checkUserCreation();
            }
        }
    }

    @Override
    public void updateUserSuccessful() {
        if (FFGlobalData.get().getShowMSSession().getUpdateTriggerType() == 1) {
            setupView();
        } else {
            userProcessSuccessful = true;
            if (!waitForTvProvider) {
                checkUserCreation();
            }
        }
        // Runs after either branch, so a success always clears the retry count.
        retry_count = 0;
    }

    @Override
    public void onBackPressed() {

        // Example: from what-is-provider, back returns to the has-provider screen; from second
        // chance, it returns to welcome.
        if (shouldGoBack) {
            shouldGoBack = false;
            if (Display.isTablet()) {
                oneIdViewModel.resetOnCreateCount();
            }
            //whatIsProviderScreenAppeared allows us to get back to the has provider screen from the what is provider screen
            if (whatIsProviderScreenAppeared) {
                showHasProvider();
            } else {
                showWelcomeFragment();
            }
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", pageName));

        } else {


            // When neither flag is set, e.g. on the welcome screen, the press is consumed with no
            // action because super.onBackPressed is never called.
            if (hasProviderScreenAppeared) {
                if (Display.isTablet()) {
                    oneIdViewModel.resetOnCreateCount();
                }

                // if user got verified by backend the UserSwid would be created at this point
                if (FFGlobalData.get().getShowMSSession().getUserSwid() != null
                        && !FFGlobalData.get().getShowMSSession().getUserSwid().equals("")) {
                    // Resends the user with trigger type 2, then clears the frame through
                    // checkUserCreation. With waitForTvProvider now cleared, a later callback
                    // whose trigger type is not 1 calls checkUserCreation again and ends in
                    // finish() or progress.
                    FFGlobalData.get().getShowMSSession().updateUser(2);
                    checkUserCreation();
                } else {
                    showSecondChanceFragment();
                }
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", pageName));
            }
        }

    }


    @Override
    public void doPositiveClick() {
        // Hides the error frame while the retry runs; showError makes the frame visible again if
        // the retry fails.
        progressBar.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        // Retries with the same trigger type, so the result goes down the same callback branch as
        // the failure did.
        FFGlobalData.get().getShowMSSession().updateUser(FFGlobalData.get().getShowMSSession().getUpdateTriggerType());
        retry_count++;
    }

    private void initOneIdViewModel() {
        if (Display.isTablet())
            oneIdViewModel = ViewModelProviders.of(this).get(OneIdViewModel.class);
    }

    public void attemptLogin() {
        // The activity reacts only to the ON_LOGIN state that reaches subscribeToOneIdObservers.
        FFGlobalData.get().getOneIdSession().launchLogin();
    }

    public void attemptRegister() {
        FFGlobalData.get().getOneIdSession().launchRegistration();
    }

    public void checkUserCreation() {
        // Cleared so that later update callbacks call back into here at once.
        waitForTvProvider = false;

        // With no result yet, the frame is emptied and the method waits for a callback.
        if (!userProccesError && !userProcessSuccessful) {
            showProgress();
        } else if (userProcessSuccessful) {
            userProcessSuccessful = false;

            // Authenticated with a TV provider but no provider id on the user yet: keep waiting
            // instead of finishing.
            if (MvpdAuthUtility.isAuthenticated() && FFGlobalData.get().getShowMSSession().getUserProviderId() == null) {
                showProgress();
            } else {
                finish();
            }
        }

        // Checked after, not inside, the success branch, so when both flags are set the success
        // path runs first and the error path still follows.
        if (userProccesError) {
            showProgress();
            userProccesError = false;
            processError();
        }

    }

    public void setOrientation() {
        if (Display.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * An index matching none of the four constants leaves the frame empty.
     */
    private void returnToCurrentViewAfterRotate() {
        int currentViewIndex = oneIdViewModel.getCurrentViewIndex();
        if (currentViewIndex == OneIdViewModel.WELCOME_HOME_FRAGMENT) {
            showWelcomeFragment();
        } else if (currentViewIndex == OneIdViewModel.SHOW_SECOND_CHANCE_FRAGMENT) {
            showSecondChanceFragment();
        } else if (currentViewIndex == OneIdViewModel.SHOW_HAS_PROVIDER_FRAGMENT) {
            showHasProvider();
        } else if (currentViewIndex == OneIdViewModel.SHOW_WHAT_IS_PROVIDER_FRAGMENT) {
            showWhatIsTVProviderFragment();
        }
    }

    private void setupView() {
        if (!functionSuccessful) {
            // if the deeplink type is 1, or it is launched by reprompt, and there is no OneId session in place yet, show welcome view
            if ((deeplinkOnboardingType == DeepLinkUtility.ONBOARDING_PAGE_DEEP_LINK_TYPE || rePrompt) && !FFGlobalData.get().getOneIdSession().isLoggedIn()) {
                showWelcomeFragment();
            } else if (deeplinkOnboardingType == DeepLinkUtility.ONBOARDING_MISSING_OUT_PAGE_DEEP_LINK_TYPE && !FFGlobalData.get().getOneIdSession().isLoggedIn()) {
                showSecondChanceFragment();
            } else if (deeplinkOnboardingType == DeepLinkUtility.ONBOARDING_TV_PROVIDER_PAGE_DEEP_LINK_TYPE && !MvpdAuthUtility.isAuthenticated()) {
                // Marked in advance so that a later checkUserCreation, such as one after back on
                // the provider screen, takes the success path.
                userProcessSuccessful = true;
                showHasProvider();
            } else {
                finish();
            }
            functionSuccessful = true;
        }
    }

    private void showWelcomeFragment() {
        // The root screen: it is not added to the back stack and clears every navigation flag.
        shouldGoBack = false;
        pageName = "onboarding";
        hasProviderScreenAppeared = false;
        whatIsProviderScreenAppeared = false;

        String id = getIntent().getStringExtra(WATCHED_VIDEO_ID);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = new OneIdWelcomeFragment();

        if (id != null) {
            Bundle bundle = new Bundle();
            bundle.putString(WATCHED_VIDEO_ID, id);
            frag.setArguments(bundle);
        }
        transaction.replace(R.id.frame_layout, frag,
                frag.getClass().getSimpleName());

        // commitAllowingStateLoss does not throw after state is saved, which matters because this
        // is also reached from session callbacks.
        transaction.commitAllowingStateLoss();

        if (Display.isTablet()) {
            oneIdViewModel.setCurrentViewIndex(OneIdViewModel.WELCOME_HOME_FRAGMENT);
        }
    }

    public void showSecondChanceFragment() {
        // Back from here goes to welcome through onBackPressed.
        shouldGoBack = true;
        pageName = "oneIdMissingOut";
        hasProviderScreenAppeared = false;
        whatIsProviderScreenAppeared = false;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = new OneIdSecondChanceFragment();
        transaction.replace(R.id.frame_layout, frag, frag.getClass().getSimpleName());
        transaction.addToBackStack(frag.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();

        if (Display.isTablet()) {
            oneIdViewModel.setCurrentViewIndex(OneIdViewModel.SHOW_SECOND_CHANCE_FRAGMENT);
        }
    }

    public void showHasProvider() {
        // Has no effect when MVPD is already authenticated, on a reprompt, or for any deeplink
        // other than the TV provider one. Example: an ON_LOGIN from welcome with no deeplink and
        // no MVPD login shows this screen.
        if (!MvpdAuthUtility.isAuthenticated() && !rePrompt) {
            if (deeplinkOnboardingType == -1 || deeplinkOnboardingType == DeepLinkUtility.ONBOARDING_TV_PROVIDER_PAGE_DEEP_LINK_TYPE) {
                // shouldGoBack stays false while hasProviderScreenAppeared is true, so back here
                // takes the swid check in onBackPressed.
                shouldGoBack = false;
                waitForTvProvider = true;
                pageName = "tvprovider";
                hasProviderScreenAppeared = true;
                whatIsProviderScreenAppeared = false;

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Fragment frag = new OneIdHasProviderFragment();
                transaction.replace(R.id.frame_layout, frag, frag.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();

                if (Display.isTablet()) {
                    oneIdViewModel.setCurrentViewIndex(OneIdViewModel.SHOW_HAS_PROVIDER_FRAGMENT);
                }
            }
        }
    }

    public void showWhatIsTVProviderFragment() {
        shouldGoBack = true;
        waitForTvProvider = true;
        hasProviderScreenAppeared = false;
        whatIsProviderScreenAppeared = true;
        pageName = AppEventConstants.kFFTvProviderExplanation;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = new OneIdProviderSecondChanceFragment();
        transaction.replace(R.id.frame_layout, frag, frag.getClass().getSimpleName());
        transaction.addToBackStack(frag.getClass().getSimpleName());
        // Unlike the other screens, this uses commit(), which throws IllegalStateException if
        // state is already saved, so it must be called while the activity is active.
        transaction.commit();
        if (Display.isTablet()) {
            oneIdViewModel.setCurrentViewIndex(OneIdViewModel.SHOW_WHAT_IS_PROVIDER_FRAGMENT);
        }
    }

    public void showProgress() {
        // Empties the frame by removing every fragment and does not change progressBar's
        // visibility.
        shouldGoBack = false;

        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                Fragment f = getSupportFragmentManager().getFragments().get(i);
                if (f != null) {
                    // Each removal is a separate scheduled transaction that does not run at once,
                    // so the list being looped over does not shrink during the loop.
                    getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                }
            }
        }
    }

    private void showError(String errorMessage) {
        // Set statically so that ErrorFragment's positive action calls doPositiveClick on this
        // instance.
        ErrorFragment.setErrorManager(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Undoes the GONE set by doPositiveClick.
                frameLayout.setVisibility(View.VISIBLE);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = new ErrorFragment();

        // With a null or empty message, the fragment gets no arguments.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("error_message", errorMessage);
            frag.setArguments(bundle);
        }

        transaction.replace(R.id.frame_layout, frag);
        transaction.commitAllowingStateLoss();
    }

    private void processError() {
        // Example: the first failure shows the error; after a retry raises retry_count to 1, the
        // next failure goes to updateUserSuccessful, which resets the count and continues as a
        // success.
        if (retry_count == 0) {
            showError(Resource.string(R.string.user_create_error_message));
        } else {
            updateUserSuccessful();
        }
    }

}
