/*
 * Builds and drives the side menu: the constructor looks up the menu's child views, shows the
 * profile sign-in state, attaches click handlers, fills the RecyclerView with seven entries and
 * applies accessibility settings. Each entry's handler records an analytics click and telemetry
 * events, then starts another activity or, for settings on tablets, puts a settings fragment in
 * the menu's own container. The hosting activity reports TV provider changes through setSignedIn,
 * onDisconnectingTVProvider and onTVProviderSignedOut, which switch between the signed-in,
 * disconnecting and signed-out bottom panels. Fragments added here share the activity's back
 * stack, and onCloseModal reads its depth to decide what to pop.
 */
package com.go.freeform.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.settings.SettingsActivity;
import co.dorrilia.abc.settings.WebViewFragment;
import co.dorrilia.abc.settings.preference.PreferenceListFragment;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;

import com.bumptech.glide.Glide;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.adapter.MenuItemAdapter;
import com.go.freeform.data.models.MenuItem;
import com.go.freeform.nonstop.NonstopHome;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.oneID.NonstopOnboardingActivity;
import com.go.freeform.ui.schedule.ScheduleActivity;
import com.go.freeform.ui.schedule.ScheduleFragment;
import com.go.freeform.util.AccessibilityManager;
import com.go.freeform.util.AccessibilityType;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.evdarix.api.NonstopHomeTab;

import java.util.ArrayList;
import java.util.List;

public class MenuHome {

    /**
     * Implemented by the hosting activity and picked up by setActivity through an instanceof
     * check; closeMenu receives the title of the entry that closed the menu.
     */
    public interface onClickMenuOptions {
        public void closeMenu(String title);

        public void openMenu();
    }

    /**
     * Told when the tablet settings fragment opens or closes; it must be set through
     * setSettingsFragmentListener before settings is opened on a tablet or closed through
     * onCloseModal, since both call it without a null check.
     */
    public interface SettingsFragmentListener {
        public void isOpenSettingsFragment(boolean isOpen);
    }

    /**
     * Menu entries in display order; getMenuItemIndex searches it by title, so this order fixes
     * the positions sent to analytics.
     */
    List<MenuItem> list = new ArrayList<>();
    MenuItemAdapter adapter;
    /**
     * Stays null unless the activity given to setActivity implements onClickMenuOptions; the home
     * entry skips closing the menu when it is null.
     */
    onClickMenuOptions callback;
    SettingsFragmentListener settingsFragmentListener;
    Activity activity;

    /**
     * Receives the outcome of the configuration reload started by the connect-provider click and
     * resets that button's spinner.
     */
    private MvpdAuthUtility.ConfigurationListener configurationListener = new MenuHomeConfigurationListener(this);

    /**
     * Instance field initializers, including the click-listener fields declared further down, run
     * before this body, so setupMenuOptions and setupOtherListeners see non-null listeners.
     */
    public MenuHome(Activity activity, View menuView) {
        setActivity(activity);
        this.menuView = menuView;

        if (menuView != null) {
            bottomMenuSignedInContainer = menuView.findViewById(R.id.bottom_menu_signed_in_container);
            bottomMenuProviderLogoStub = menuView.findViewById(R.id.bottom_menu_provider_logo_stub);
            bottomMenuSignedOutContainer = menuView.findViewById(R.id.bottom_menu_signed_out_container);
            signedInOneIdContainer = menuView.findViewById(R.id.signed_in_freeform);
            signedOutOneIdContainer = menuView.findViewById(R.id.signed_out_freeform);
            oneIdUserName = menuView.findViewById(R.id.one_id_user_name);
            connectTvProviderText = menuView.findViewById(R.id.connect_tv_provider_text);
            connectTvProviderProgressBar = menuView.findViewById(R.id.connect_tv_provider_progress_bar);
            // The progress spinners are tinted white with SRC_IN, which keeps each drawable's
            // shape and replaces its colour.
            connectTvProviderProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            disconnectingTvProviderProgressBar = menuView.findViewById(R.id.disconnecting_tv_provider_progress_bar);
            disconnectingTvProviderProgressBarContainer = menuView.findViewById(R.id.disconnecting_tv_provider_progress_bar_layout);
            disconnectingTvProviderProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            userProgressBar = menuView.findViewById(R.id.user_progress_bar);
            userProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            userStuffContainer = menuView.findViewById(R.id.user_stuff_container);
            recyclerView = menuView.findViewById(R.id.recycler_view);
            nonstopPointsWidget = menuView.findViewById(R.id.nonstop_point_widget_clickable_layout);
            menuAccessibilityLayer = menuView.findViewById(R.id.menu_accessibility_layer);
        }


        // Order matters: setupMenuOptions creates the adapter that setupAccessibility refreshes,
        // and the sign-in state is shown before accessibility labels are applied to those
        // containers.
        checkIfUserIsLogged();
        setupOtherListeners();
        setupMenuOptions();
        setupAccessibility();
    }

    View menuView;

    View bottomMenuSignedInContainer;
    android.widget.ImageView bottomMenuProviderLogoStub;
    View bottomMenuSignedOutContainer;

    View signedInOneIdContainer;
    View signedOutOneIdContainer;
    android.widget.TextView oneIdUserName;

    android.widget.TextView connectTvProviderText;
    android.widget.ProgressBar connectTvProviderProgressBar;
    android.widget.ProgressBar disconnectingTvProviderProgressBar;
    View disconnectingTvProviderProgressBarContainer;

    android.widget.ProgressBar userProgressBar;
    android.widget.LinearLayout userStuffContainer;

    androidx.recyclerview.widget.RecyclerView recyclerView;

    androidx.constraintlayout.widget.ConstraintLayout nonstopPointsWidget;

    View menuAccessibilityLayer;

    /**
     * Reads the session's login state, switches between the signed-in and signed-out profile
     * containers to match, and returns that state; the signed-in path also labels the Nonstop
     * views for accessibility.
     */
    public boolean checkIfUserIsLogged() {
        if (FFGlobalData.get().getOneIdSession().isLoggedIn()) {
            setSignedInOneId(FFGlobalData.get().getOneIdSession().getUserFirstName());
            setupOneIDAccessibility();
            return true;
        } else {
            setSignedOutOneId();
            return false;
        }
    }

    /**
     * Restores the connect-provider button to its idle look after a sign-in attempt, tolerating
     * views that were not found.
     */
    public void resetConnectTVProviderButton() {
        if (connectTvProviderText != null) {
            connectTvProviderText.setVisibility(View.VISIBLE);
        }
        if (connectTvProviderProgressBar != null) {
            connectTvProviderProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * True means a sign-in is under way: the user area goes INVISIBLE, keeping its layout space,
     * while the spinner shows. False restores the area and re-reads the session so the correct
     * signed-in or signed-out container appears.
     */
    public void handleUserSignInButton(boolean userSignedIn) {
        if (!userSignedIn) {
            if (userStuffContainer != null) {
                userStuffContainer.setVisibility(View.VISIBLE);
            }
            if (userProgressBar != null) {
                userProgressBar.setVisibility(View.GONE);
            }

            checkIfUserIsLogged();
        } else {
            if (userStuffContainer != null) {
                userStuffContainer.setVisibility(View.INVISIBLE);
            }
            if (userProgressBar != null) {
                userProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the settings list inside the menu's settings container, leaving exactly one back-stack
     * entry once the queued pops and this transaction run; slideAnimation picks a slide-up or no
     * enter animation, and both leave with a slide down.
     */
    public void initPreferenceListFragment(boolean slideAnimation, boolean isModal) {

        FragmentManager fragmentManager = activity.getFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack only queues a pop, so the count read by the loop does not drop while it
            // runs; with two entries, two pops are queued ahead of the replace below.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                fragmentManager.popBackStack();
            }
        }

        Fragment preferenceListFragment;

        preferenceListFragment = PreferenceListFragment.newInstance("Settings", FFUtil.getDefaultSettingsList(), activity, isModal);

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        if (slideAnimation) {
            transaction.setCustomAnimations(R.animator.enter_slide_up_frag, R.animator.enter_slide_down_frag,
                    R.animator.enter_slide_up_frag, R.animator.enter_slide_down_frag);
        } else {
            transaction.setCustomAnimations(R.animator.enter_slide_none, R.animator.enter_slide_down_frag,
                    R.animator.enter_slide_none, R.animator.enter_slide_down_frag);
        }
        // Adding this transaction to the back stack gives the depth of 1 that onCloseModal treats
        // as the settings list alone.
        transaction.addToBackStack(null);
        transaction.replace(co.dorrilia.abc.R.id.menu_settings_container, preferenceListFragment, "menu_container_fragment").commit();
    }

    /**
     * Phone path for settings: a full-screen activity entering with a slide-up animation and no
     * exit animation for the current activity.
     */
    public void initSettingActivity() {
        Intent startIntent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(startIntent);
        activity.overridePendingTransition(co.dorrilia.abc.R.anim.enter_slide_up, 0);
    }

    /**
     * Shows the signed-in provider panel first, so it appears even when no logo URL exists; in
     * that case the method stops before loading a logo, adding the link click or setting the
     * accessibility label.
     */
    public void setSignedIn(Distributor distributor) {

        bottomMenuSignedInContainer.setVisibility(View.VISIBLE);
        bottomMenuSignedOutContainer.setVisibility(View.GONE);

        String providerLogo = MvpdAuthUtility.getWhiteProviderLogo(distributor);

        if (providerLogo == null || providerLogo.isEmpty()) {
            return;
        }

        // Glide loads the logo into the image view with a one-second cross-fade.
        Glide.with(activity).load(providerLogo).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000)).into(bottomMenuProviderLogoStub);

        bottomMenuProviderLogoStub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity == null) {
                    return;
                }

                String link = MvpdAuthUtility.getDistributorLink(distributor);

                // Only links beginning with "http" are opened, so an empty or non-web link makes
                // the logo tap do nothing and sends no analytics.
                if (link.isEmpty() || !link.startsWith("http")) {
                    return;
                }

                AnalyticsManager.trackSimpleClick("Menu", "provider logo", 0);
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Menu").setClick("button", "provider logo")
                );
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

                // ACTION_VIEW with a web URI hands the link to whichever installed app handles it,
                // usually a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                activity.startActivity(intent);
            }
        });

        setupMVPDAccessibility();
    }

    /**
     * Signed-out state: connect text and signed-out panel shown, the connect spinner,
     * disconnecting container and signed-in panel hidden.
     */
    public void onTVProviderSignedOut() {
        connectTvProviderText.setVisibility(View.VISIBLE);
        bottomMenuSignedOutContainer.setVisibility(View.VISIBLE);

        connectTvProviderProgressBar.setVisibility(View.GONE);
        disconnectingTvProviderProgressBarContainer.setVisibility(View.GONE);
        bottomMenuSignedInContainer.setVisibility(View.GONE);
    }

    /**
     * Intermediate state while the provider is being disconnected: of the three bottom panels only
     * the disconnecting spinner's container is shown.
     */
    public void onDisconnectingTVProvider() {
        disconnectingTvProviderProgressBarContainer.setVisibility(View.VISIBLE);
        bottomMenuSignedOutContainer.setVisibility(View.GONE);
        bottomMenuSignedInContainer.setVisibility(View.GONE);
    }

    public void setSignedInOneId(String name) {
        signedInOneIdContainer.setVisibility(View.VISIBLE);
        signedOutOneIdContainer.setVisibility(View.GONE);

        // A null name keeps whatever text the view already had while still showing the signed-in
        // container.
        if (name == null) {
            return;
        }

        oneIdUserName.setText(name);
    }

    public void setSignedOutOneId() {
        signedInOneIdContainer.setVisibility(View.GONE);
        signedOutOneIdContainer.setVisibility(View.VISIBLE);
    }

    public void setupOtherListeners() {

        // The whole signed-out provider panel acts as the connect button.
        bottomMenuSignedOutContainer.setOnClickListener(connectTvProviderClickListener);

        signedOutOneIdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FFGlobalData.get().getOneIdSession().setOneIdTriggerType(AppEventConstants.kFFOneIdTriggerTypeMenu);
                AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.one_id_sign_in_freeform), 0);
                FFGlobalData.get().signInWasClicked = true;
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.one_id_sign_in_freeform))
                );

                FFGlobalData.get().getOneIdSession().setOneIdTriggerType(AppEventConstants.kFFAuthTriggerTypeHome);
                // launchLogin starts with the trigger type set on the line above.
                FFGlobalData.get().getOneIdSession().launchLogin();
            }
        });

        signedInOneIdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagging the view lets settingsItemClickListener report "OneID User" as the
                // telemetry label instead of the settings title.
                v.setTag("OneID User");
                settingsItemClickListener.onClick(v);
            }
        });

        if (nonstopPointsWidget != null) {
            // The points widget opens the history tab only while Nonstop is connected; otherwise
            // taps are ignored.
            nonstopPointsWidget.setOnClickListener(view -> {
                if (NonstopManager.INSTANCE.isConnected()) {
                    NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.HISTORY, new NonstopHome(), null);
                }
            });
        }
    }

    public void setupMenuOptions() {

        // Returns without building the list when the RecyclerView or activity is missing.
        if (recyclerView == null || activity == null) {
            return;
        }

        // Entry order here sets the 1-based analytics index: home is 1, live 5, schedule 6,
        // settings 7.
        list.add(new MenuItem(activity.getString(R.string.home_menu_item), R.drawable.ic_icon_nav_home, homeItemClickListener));
        list.add(new MenuItem(activity.getString(R.string.shows_menu_item), R.drawable.ic_icon_nav_shows, allShowsClickListener));
        list.add(new MenuItem(activity.getString(R.string.movies_menu_item), R.drawable.ic_icon_nav_movies, allMoviesClickListener));
        list.add(new MenuItem(activity.getString(R.string.nonstop_menu_item), R.drawable.ic_icon_nav_nonstop, nonstopHomeClickListener));
        list.add(new MenuItem(activity.getString(R.string.live_menu_item), R.drawable.ic_icon_nav_live, liveItemClickListener));
        list.add(new MenuItem(activity.getString(R.string.schedule_menu_item), R.drawable.ic_icon_nav_schedule, scheduleItemClickListener));
        list.add(new MenuItem(activity.getString(R.string.settings_menu_item), R.drawable.ic_icon_nav_settings, settingsItemClickListener));

        adapter = new MenuItemAdapter(list, activity);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Home closes the menu and, unless already there, returns to HomeActivity.
     */
    public View.OnClickListener homeItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            if (callback != null) {
                // The static flag is set before closeMenu runs, so it is already true during that
                // call.
                BaseMenuActivity.closedFromHomeBtn = true;
                callback.closeMenu(activity.getString(R.string.home_menu_item));
            }

            // Inside HomeActivity only the menu closes; elsewhere CLEAR_TOP finishes any
            // activities above an existing HomeActivity in the task and brings it forward, or
            // starts a new one.
            if (!(activity instanceof HomeActivity)) {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }

            AnalyticsManager.trackPageAppeared("Home");
            // The home click always reports index 0, unlike the other entries that use
            // getMenuItemIndex.
            AnalyticsManager.trackSimpleClick("Menu", "home", 0);
        }
    };

    public View.OnClickListener liveItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            // Label and index come from the live title, so analytics records position 5 for this
            // entry.
            AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.live_menu_item), getMenuItemIndex(activity.getString(R.string.live_menu_item)));
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.live_menu_item))
            );

            // Each navigation queues a click event and then a page_exit for Menu, in that order,
            // before leaving.
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

            Intent intent = new Intent(activity, LandingActivity.class);
            intent.putExtra("landing_item_type", 4);
            intent.putExtra("landing_title", activity.getString(R.string.live_menu_item));
            activity.startActivity(intent);
        }
    };

    public View.OnClickListener scheduleItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            setupSchedule(false);
        }
    };

    /**
     * Entry point for opening the schedule from outside the menu; the flag is passed as the
     * schedule deep-link extra, while a menu tap always passes false.
     */
    public void openSchedule(boolean goToScheduleFragment) {

        setupSchedule(goToScheduleFragment);
    }

    private void setupSchedule(boolean goToScheduleFragment) {

        if (activity == null) {
            return;
        }

        AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.schedule_menu_item), getMenuItemIndex(activity.getString(R.string.schedule_menu_item)));

        TelemetryManager.getInstance().addToQueue(
                new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.schedule_menu_item))
        );
        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));
        Intent intent = new Intent(activity, ScheduleActivity.class);
        intent.putExtra(ScheduleFragment.getSCHEDULE_DEEPLINK(), goToScheduleFragment);
        activity.startActivity(intent);
        // Same slide-up entry animation as the settings activity.
        activity.overridePendingTransition(co.dorrilia.abc.R.anim.enter_slide_up, 0);
    }

    public View.OnClickListener allMoviesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            // Analytics and telemetry here use the movies collection title rather than the menu
            // entry's string, so the index is nonzero only when the two strings are equal.
            AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.movies_collection_title),
                    getMenuItemIndex(activity.getString(R.string.movies_collection_title)));
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.movies_collection_title))
            );

            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

            Intent intent = new Intent(activity, LandingActivity.class);
            intent.putExtra("landing_item_type", 2);
            // The endpoint and title extras tell the landing screen which collection to show; the
            // shows entry uses the same item type with its own endpoint.
            intent.putExtra("landing_endpoint", "/programming/movies");
            intent.putExtra("landing_title", activity.getString(R.string.movies_collection_title));
            activity.startActivity(intent);
        }
    };

    public View.OnClickListener allShowsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            // Like the movies entry, the index is looked up by the shows collection title, nonzero
            // only when it equals a menu entry's title.
            AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.shows_collection_title),
                    getMenuItemIndex(activity.getString(R.string.shows_collection_title)));
            TelemetryManager.getInstance().addToQueue(
                    new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.shows_collection_title))
            );

            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

            Intent intent = new Intent(activity, LandingActivity.class);
            intent.putExtra("landing_item_type", 2);
            intent.putExtra("landing_endpoint", "/programming/shows");
            intent.putExtra("landing_title", activity.getString(R.string.shows_collection_title));
            activity.startActivity(intent);
        }
    };

    public View.OnClickListener settingsItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.settings_menu_item), getMenuItemIndex(activity.getString(R.string.settings_menu_item)));

            // A String tag, set by the profile container click, replaces the settings title as the
            // telemetry label; analytics above always uses the settings title and its index of 7.
            if (v.getTag() != null && v.getTag() instanceof String) {
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Menu").setClick("cell", (String) v.getTag())
                );
            } else {
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.settings_menu_item))
                );
            }

            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

            // On tablets settings open as a modal, on phones as a full screen activity.
            if (Display.isTablet()) {
                // Opens with the slide-up animation as a non-modal list, then tells the listener
                // the settings fragment is open.
                initPreferenceListFragment(true, false);
                settingsFragmentListener.isOpenSettingsFragment(true);
            } else {
                initSettingActivity();
            }
        }
    };

    private View.OnClickListener connectTvProviderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            FFMvpdAuthActivity.authTriggerType = AppEventConstants.kFFAuthTriggerTypeHome;
            // The spinner's visibility doubles as an in-progress guard: while it shows, further
            // taps do nothing.
            if (connectTvProviderProgressBar.getVisibility() == View.GONE) {
                AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.connect_tv_provider), 0);
                TelemetryManager.getInstance().addToQueue(
                        new EventPage("click", "Menu").setClick("button", activity.getString(R.string.connect_tv_provider))
                );

                // When signIn returns false the spinner replaces the text and the provider
                // configuration is reloaded; configurationListener later restores the button and,
                // on success, tries signing in again.
                if (!MvpdAuthUtility.signIn(activity)) {
                    connectTvProviderProgressBar.setVisibility(View.VISIBLE);
                    connectTvProviderText.setVisibility(View.GONE);

                    MvpdAuthUtility.reloadConfiguration(configurationListener);
                }

            }

        }
    };

    private View.OnClickListener nonstopHomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (activity == null) {
                return;
            }

            AnalyticsManager.trackSimpleClick("Menu", activity.getString(R.string.nonstop_menu_item),
                    getMenuItemIndex(activity.getString(R.string.nonstop_menu_item)));

            TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("cell", activity.getString(R.string.nonstop_menu_item)));

            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Menu"));

            // A logged-in session with a connected Nonstop account opens the earn tab directly;
            // otherwise onboarding starts with the menu's trigger type and a flag to continue to
            // the Nonstop home afterwards.
            if (FFGlobalData.get().getOneIdSession().isLoggedIn() && NonstopManager.INSTANCE.isConnected()) {
                NonstopManager.INSTANCE.presentNonstopHome(NonstopHomeTab.EARN, new NonstopHome(), null);
            } else {
                FFGlobalData.get().getOneIdSession().setOneIdTriggerType(AppEventConstants.kFFOneIdTriggerTypeMenuNonstop);
                NonstopManager.INSTANCE.setShoudlSendAutomaticallyToNonstopHome(true);
                Intent intent = new Intent(activity, NonstopOnboardingActivity.class);
                intent.putExtra(NonstopOnboardingActivity.LAUNCHED_FROM_HOME, true);
                activity.startActivity(intent);
            }
        }
    };

    /**
     * Closes the in-menu settings by reading the back-stack depth: 1 means the settings list
     * alone, 2 means a page pushed by switchFragment on top of it.
     */
    public void onCloseModal() {

        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getFragmentManager();

        if (fragmentManager.getBackStackEntryCount() == 1) {
            settingsFragmentListener.isOpenSettingsFragment(false);
            fragmentManager.popBackStack();
        } else if (fragmentManager.getBackStackEntryCount() == 2) {
            // With two entries and the drawer closed both are popped and the settings closed; with
            // the drawer open the settings list is rebuilt without animation as a modal, which
            // also clears the pushed page. Any other depth pops nothing.
            final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
                settingsFragmentListener.isOpenSettingsFragment(false);
            } else {
                initPreferenceListFragment(false, true);
            }
        }

        // This cleanup runs at every depth: the web view fragment is removed, the keyboard hidden
        // and the web view container made transparent again.
        clearCurrentWebViewFragment();
        Utility.hideKeyboardAndClearFocus(activity);
        setWebViewContainerColor(Color.TRANSPARENT);
    }

    /**
     * If the new activity does not implement onClickMenuOptions, the previous callback stays in
     * place.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof onClickMenuOptions) {
            this.callback = (onClickMenuOptions) activity;
        }
    }

    public void setSettingsFragmentListener(SettingsFragmentListener listener) {
        settingsFragmentListener = listener;
    }

    /**
     * Web view fragments go into their own container without a back-stack entry, so they leave the
     * depth onCloseModal reads unchanged; any other fragment is pushed onto the back stack in the
     * settings container after a showing web view fragment is removed.
     */
    public void switchFragment(android.app.Fragment fragment) {

        if (activity == null || fragment == null) {
            return;
        }

        android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

        if (fragment instanceof WebViewFragment) {
            transaction.replace(R.id.menu_webview_container, fragment, "WEB_VIEW_FRAGMENT_TAG");
            // White backs the web page; other fragments reset the container to transparent.
            setWebViewContainerColor(Color.WHITE);
        } else {
            transaction.addToBackStack(null);
            clearCurrentWebViewFragment();
            transaction.replace(co.dorrilia.abc.R.id.menu_settings_container, fragment, "MODAL");
            setWebViewContainerColor(Color.TRANSPARENT);
        }

        transaction.commit();
    }

    public void setWebViewContainerColor(int color) {

        // The container is looked up on the activity, so the call does nothing when the current
        // layout lacks it.
        android.widget.FrameLayout webViewContainer = activity.findViewById(co.dorrilia.abc.R.id.menu_webview_container);
        if (webViewContainer != null) {
            webViewContainer.setBackgroundColor(color);
        }
    }

    private void clearCurrentWebViewFragment() {

        if (activity == null) {
            return;
        }

        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        WebViewFragment webViewFragment = (WebViewFragment) fragmentManager.findFragmentByTag("WEB_VIEW_FRAGMENT_TAG");

        if (webViewFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(webViewFragment);
            // commitAllowingStateLoss lets the removal commit even after the activity has saved
            // its state, at the cost of that change being lost if the state is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns the 1-based position of the entry whose title equals category, or 0 when none
     * matches; for example the schedule entry at list index 5 gives 6.
     */
    public int getMenuItemIndex(String category) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).title.equals(category)) {
                // The index starts at 1 in analytics
                return i + 1;
            }
        }

        return 0;
    }

    //region Accessibility
    public void setupAccessibility() {

        // Labels and the close layer are set up only when accessibility is enabled; otherwise the
        // layer is hidden so it takes no taps.
        if (AccessibilityManager.Companion.isAccessibilityEnabled(activity)) {

            AccessibilityManager.Companion.handleMenuItem(
                    signedOutOneIdContainer,
                    "Sign in to Lumenstream",
                    AccessibilityType.NO_TYPE
            );

            AccessibilityManager.Companion.handleMenuItem(
                    bottomMenuSignedOutContainer,
                    "Connect your tv provider",
                    AccessibilityType.NO_TYPE
            );

            // The layer's own content description from the layout is passed back in as its label.
            AccessibilityManager.Companion.handleMenuItem(
                    menuAccessibilityLayer,
                    menuAccessibilityLayer.getContentDescription().toString(),
                    AccessibilityType.NO_TYPE
            );

            setupOneIDAccessibility();
            setupMVPDAccessibility();

            menuAccessibilityLayer.setVisibility(View.VISIBLE);
            // Tapping the layer closes the menu through callback, passing the home title.
            menuAccessibilityLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuHome.this.callback.closeMenu(activity.getString(R.string.home_menu_item));
                }
            });

            // Rebinds every menu row once the accessibility setup is done.
            adapter.notifyDataSetChanged();
        } else {
            menuAccessibilityLayer.setVisibility(View.GONE);
        }
    }

    private void setupOneIDAccessibility() {
        // Points and name come from the current Nonstop user, so these labels are applied only
        // while that account is connected.
        if (NonstopManager.INSTANCE.isConnected()) {

            AccessibilityManager.Companion.handleGeneralItems(
                    nonstopPointsWidget,
                    NonstopManager.INSTANCE.getCurrentUser().getTotalPoints(),
                    AccessibilityType.HOME_MENU_POINTS_WIDGET
            );

            AccessibilityManager.Companion.handleMenuItem(
                    signedInOneIdContainer,
                    NonstopManager.INSTANCE.getCurrentUser().getName(),
                    AccessibilityType.USER_NAME_MENU_ITEM
            );
        }
    }

    /**
     * Sets the accessibility description of the provider logo.
     */
    private void setupMVPDAccessibility() {

        // Skipped when not authenticated, leaving any earlier label on the logo view.
        if (MvpdAuthUtility.isAuthenticated()) {
            AccessibilityManager.Companion.handleMenuItem(
                    bottomMenuProviderLogoStub,
                    MvpdAuthUtility.getProviderName(),
                    AccessibilityType.TOOLBAR_MVPD_LOGO
            );
        }
    }
    //endregion
}
