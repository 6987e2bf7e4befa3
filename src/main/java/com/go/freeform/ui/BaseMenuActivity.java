/*
 * Hosts a navigation drawer menu above a content frame, picking a layout by Play Services
 * availability, and passes menu, modal, fragment-switch and schedule actions on to a MenuHome or a
 * schedule click helper. While resumed it is the listener of the shared ShowMS session. When an
 * error is raised it shows an ErrorFragment in the frame, and that fragment's retry button calls
 * doPositiveClick to send the user update again. It also listens for authentication change events
 * to swap the TV provider logo in the menu, and removes that listener in onDestroy. Opening and
 * closing the drawer queues telemetry page events and spoken accessibility announcements.
 */
package com.go.freeform.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.animations.GoToLandingTransition;
import co.dorrilia.abc.settings.preference.OnFragmentSwitchListener;
import co.dorrilia.abc.view.live.OnScheduleItemActionListener;
import co.dorrilia.abc.view.live.schedule.ScheduleItemClickHelper;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.event.EventListener;
import com.go.freeform.models.api.watch.WatchScheduleVideo;
import com.go.freeform.sessions.ShowMSSession;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;

public class BaseMenuActivity extends AppCompatActivity
    implements MenuHome.onClickMenuOptions,
        OnModalCloseListener,
        OnFragmentSwitchListener,
        ShowMSSession.UserSessionListener,
        ErrorFragment.ErrorManager,
        OnScheduleItemActionListener {

  // Animation
  private GoToLandingTransition _toLanding;
  public static String TAG = "BaseMenuActivity";
  public static String SCHEDULE_DEEPLINK = "schedule_deeplink";
  // Menu
  public static boolean closedFromHomeBtn = false;
  /**
   * Set only by the drawer listener that setupDrawerLayout attaches.
   */
  public boolean isDrawerOpen;
  DrawerLayout drawerLayout;
  FrameLayout frameLayout;
  ProgressBar progressBar;
  DialogFragment errorDialogFragment;
  RelativeLayout menuView;
  FrameLayout menuWebView;
  boolean isScheduleDeeplink;
  protected MenuHome menuHome;
  EventListener onAuthenticationChanged;
  private final int RETRY_MAX = 5;
  /**
   * Counts retries started from the error screen. It resets to 0 on success, in dismissError and
   * in onDestroy, and processError shows the error only while it is 0.
   */
  private int retry_count = 0;
  boolean isDeeplink;
  private OnScheduleItemActionListener _onScheduleItemActionListener;
  /**
   * Holds the current distributor while authenticated with a non-empty white logo, otherwise null.
   */
  Distributor distributor = null;
  boolean hasPlayServices;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both layouts must contain drawer_layout, frame_layout and progress_bar, because these are
    // looked up right after inflation.
    hasPlayServices = FFUtil.checkPlayServices(getApplicationContext());
    if (hasPlayServices) {
      setContentView(R.layout.activity_home);
    } else {
      setContentView(R.layout.activity_home_nocast);
    }
    drawerLayout = findViewById(R.id.drawer_layout);
    frameLayout = findViewById(R.id.frame_layout);
    progressBar = findViewById(R.id.progress_bar);
    // Creates menuHome, which onResume, the menu callbacks and setupSchedule all depend on.
    setupMenu();
    _toLanding = new GoToLandingTransition(this, drawerLayout);
    _onScheduleItemActionListener = new ScheduleItemClickHelper(this, _toLanding);
    // Registers the authentication listener, and onDestroy removes that same instance.
    setupMvpdLogoListener();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with pauseCollectingLifecycleData in onPause.
    com.adobe.mobile.Config.collectLifecycleData(this);

    FFGlobalData.get().initShowMSSession(this);
    // The listener is cleared again in onPause, so session callbacks reach this activity only
    // while it is resumed.
    FFGlobalData.get().getShowMSSession().setListener(this);

    // Make sure to check if the user is logged into mvpd when app is resumed.
    if (menuHome != null) {
      menuHome.checkIfUserIsLogged();
    }

    // Runs only while the manager reports that it is not initialized, and lets the menu set up its
    // accessibility at that point.
    if (!AccessibilityManager.Companion.isAccessibilitiInitialized()) {
      AccessibilityManager.Companion.initializeAccessibilityManager(getBaseContext());
      menuHome.setupAccessibility();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    com.adobe.mobile.Config.pauseCollectingLifecycleData();
    FFGlobalData.get().getShowMSSession().setListener(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The event name and listener instance must match those used in setupMvpdLogoListener, or the
    // listener stays registered.
    FFGlobalData.get()
        .getEventDispatcher()
        .removeEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
    retry_count = 0;
  }

  @Override
  public void closeMenu(String menuItem) {
    // Without a drawer this does nothing, including no telemetry.
    if (drawerLayout != null) {
      drawerLayout.closeDrawers();
      HomeFragment.homeViewModel.onCloseMenu();

      /*click menu, page_exit menu*/
      TelemetryManager.getInstance()
          .addToQueue(new EventPage("click", "Menu").setClick("button", menuItem));
      TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

      /*page_view home*/
      TelemetryManager.getInstance()
          .addToQueue(
              new EventPage("page_view", "Home").setDataLoadTime(HomeFragment.dataLoadTime));
      if (menuHome != null) {
        menuHome.resetConnectTVProviderButton();
      }

      // The flag alternates. If closeMenu runs twice in a row (starting false), the first call
      // sets it to true and stays silent, and the second announces and resets it to false.
      if (AccessibilityManager.Companion.getShouldCloseMenu()) {
        AccessibilityManager.Companion.speakToUser("MENU CLOSED", getBaseContext());
        AccessibilityManager.Companion.setShouldCloseMenu(false);
      } else {
        AccessibilityManager.Companion.setShouldCloseMenu(true);
      }

      // Precondition: menuHome.activity must be a HomeActivity, or this cast throws.
      AccessibilityManager.Companion.requestAccessibilityFocus(
          ((HomeActivity) menuHome.activity).ivMenu, getBaseContext());
    }
  }

  @Override
  public void openMenu() {
    if (drawerLayout != null) {
      // Resetting the flag means the next drawer close runs closeMenu and onCloseModal, unless
      // something sets it back to true first.
      closedFromHomeBtn = false;
      drawerLayout.openDrawer(Gravity.START);
      HomeFragment.homeViewModel.setIsMenuOpen(true);
      TelemetryManager.getInstance()
          .addToQueue(new EventPage("click", "Home").setClick("button", "Menu"));
      TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Home"));
      TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Menu"));

      AccessibilityManager.Companion.speakToUser("MENU OPENED", getBaseContext());
    }
  }

  @Override
  public void onCloseModal(String modal) {
    if (menuHome != null) {
      menuHome.onCloseModal();
    }
  }

  @Override
  public void switchFragment(Fragment fragment) {
    if (menuHome != null) {
      menuHome.switchFragment(fragment);
    }
  }

  // ShowMS Session
  @Override
  public void updateUserError(String errorMessage) {}

  @Override
  public void updateUserFailure(String errorMessage) {}

  /**
   * Reached from the ErrorFragment retry button, because showError registers this activity as its
   * ErrorManager. It hides the error frame, shows progress and sends the user update again with
   * the session's current trigger type.
   */
  @Override
  public void doPositiveClick() {
    frameLayout.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    FFGlobalData.get()
        .getShowMSSession()
        .updateUser(FFGlobalData.get().getShowMSSession().getUpdateTriggerType());
    retry_count++;
  }

  @Override
  public void updateUserSuccessful() {
    // The success path refreshes content and ends the retry sequence.
    refresh();
    retry_count = 0;
  }

  @Override
  public void onScheduleItemAction(int buttonId, WatchScheduleVideo video) {
    // _onScheduleItemActionListener is created in onCreate, so this must not be called earlier.
    _onScheduleItemActionListener.onScheduleItemAction(buttonId, video);
  }

  private void setupMenu() {
    menuView = findViewById(R.id.menu);
    // Only tablets get the tap-to-close web view container and a stored menu screen width.
    if (Display.isTablet()) {
      menuWebView = findViewById(R.id.menu_webview_container);
      setupTabletCloseMenu();
      FFGlobalData.get().setMenuTabletScreenWidth(Display.getScreenWidth());
    }
    // Stretches the menu container to the full screen width.
    setMenuWidth(R.id.menu_container);
    menuHome = new MenuHome(this, menuView);
  }

  private void setMenuWidth(int id) {
    final RelativeLayout rl = findViewById(id);
    if (rl != null) {
      // The container's layout params must be DrawerLayout params, which means its parent must be
      // the DrawerLayout.
      DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) rl.getLayoutParams();
      lp.width = Display.getScreenWidth();
      rl.setLayoutParams(lp);
      // Measures and requests a layout so the new width takes effect right away.
      rl.measure(lp.width, lp.height);
      rl.requestLayout();
    }
  }

  private void setupTabletCloseMenu() {
    if (menuWebView == null) {
      return;
    }
    menuWebView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            closeMenu("menu");
          }
        });
  }

  /**
   * Each call adds another listener, so calling it twice doubles every callback.
   */
  protected void setupDrawerLayout() {
    drawerLayout.addDrawerListener(
        new DrawerLayout.DrawerListener() {
          @Override
          public void onDrawerSlide(View drawerView, float slideOffset) {}

          @Override
          public void onDrawerOpened(View drawerView) {
            isDrawerOpen = true;
            AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageMenu);
            FFGlobalData.get().reStartLastUserInteractionTime();
            // When the drawer is opened by swiping, this still queues the menu telemetry and the
            // announcement.
            openMenu();
          }

          @Override
          public void onDrawerClosed(View drawerView) {
            isDrawerOpen = false;
            // When closedFromHomeBtn is true, both the close telemetry and the modal close are
            // skipped.
            if (!closedFromHomeBtn) {
              closeMenu("menu");
              onCloseModal("menu");
            }
            FFGlobalData.get().reStartLastUserInteractionTime();
          }

          @Override
          public void onDrawerStateChanged(int newState) {}
        });
  }

  private void setupMvpdLogoListener() {
    BaseMenuActivity activity = this;
    // Posts updateLogo to the UI thread, because updateLogo changes menu views.
    onAuthenticationChanged = event -> activity.runOnUiThread(() -> activity.updateLogo());
    FFGlobalData.get()
        .getEventDispatcher()
        .addEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
  }

  /**
   * Does nothing until menuHome exists. On tablets it opens the drawer first, and it clears
   * isScheduleDeeplink once the schedule has been opened.
   */
  protected void setupSchedule(boolean isDeeplink) {
    if (menuHome == null) {
      return;
    }
    if (Display.isTablet()) {
      openMenu();
    }
    menuHome.openSchedule(isDeeplink);
    isScheduleDeeplink = false;
  }

  /**
   * A no-op hook that subclasses override; it runs after a successful user update.
   */
  protected void refresh() {}

  protected void updateLogo() {
    // The auth event can fire while the activity is closing, so a closing activity is left
    // untouched.
    if (isDestroyed() || isFinishing()) {
      return;
    }
    distributor = MvpdAuthUtility.getCurrentDistributor();
    // The signed-out state is shown both when the user is unauthenticated and when the provider
    // has no white logo.
    if (!MvpdAuthUtility.isAuthenticated() || MvpdAuthUtility.getWhiteProviderLogo(distributor).isEmpty()) {
      distributor = null;
      if (menuHome != null) {
        menuHome.onTVProviderSignedOut();
      }
    } else {
      if (menuHome != null) {
        menuHome.setSignedIn(distributor);
      }
    }
  }

  /**
   * ErrorFragment.callback is static, so the activity that called this most recently receives
   * retry clicks.
   */
  protected void showError(String errorMessage) {
    if (this == null) {
      return;
    }
    ErrorFragment.setErrorManager(this);
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            frameLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            frameLayout.bringToFront();
          }
        });
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ErrorFragment fragment = new ErrorFragment();
    // With a null or empty message no arguments are set, and the fragment shows its default body
    // text.
    if (errorMessage != null && !errorMessage.isEmpty()) {
      Bundle bundle = new Bundle();
      bundle.putString(ErrorFragment.ERROR_MESSAGE, errorMessage);
      fragment.setArguments(bundle);
    }
    ft.replace(R.id.frame_layout, fragment);
    // Allows committing after state has been saved, at the risk of the transaction not surviving a
    // restore.
    ft.commitAllowingStateLoss();
  }

  /**
   * Only resets the retry count; subclasses can extend it.
   */
  protected void dismissError() {
    retry_count = 0;
  }

  /**
   * With retry_count 0 the error is shown. After one retry (count 1), dismissError runs instead.
   */
  private void processError() {
    if (retry_count == 0) {
      showError(Resource.string(R.string.user_error_message));
    } else {
      dismissError();
    }
  }
}
