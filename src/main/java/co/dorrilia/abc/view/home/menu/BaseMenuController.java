/*
 * Drives the slide-in home menu. Subclasses supply the parent view, the top offset and the open
 * and close animations, while this base class inflates the menu, tracks whether it is open and
 * wires the burger and search clicks. setupMenu must run before any open, close or click callback,
 * because those use the inflated menu and the icons it looks up. Opening sets _menuOpen, makes the
 * menu clickable, scrolls it to the top, starts the subclass animation and logs analytics. Closing
 * first lets a settings or schedule fragment shown over the menu take the request, then reverses
 * the same state.
 */
package co.dorrilia.abc.view.home.menu;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.mediarouter.app.MediaRouteButton;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.view.home.HomeView;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.ViewController;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.ui.SearchActivity;
import com.go.freeform.ui.player.FFLivePlayerActivity;

public abstract class BaseMenuController extends ViewController {
    /**
     * Cast button; stays unset when the layout's cast view is not a MediaRouteButton, so each use
     * checks it for null.
     */
    protected MediaRouteButton _menuCastIcon;
    ImageView ivSearch;
    protected OnModalCloseListener _modalCloseListener;
    protected ImageView _menuBurger, _menuLogo, _menuLive;
    /**
     * True from activateMenu until a closeMenu that gets past the settings check; it stops both
     * from running twice and decides what the burger and search clicks do.
     */
    protected boolean _menuOpen;
    protected MenuView _menu;
    /**
     * Optional listener; every use checks it for null.
     */
    protected ResumeWatchingListener _resumeWatchingListener;

    public BaseMenuController(View view) {
        super(view);
    }

    public void initialize() {
    }

    /**
     * The menu is inflated without attaching it (attachToRoot is false), so the subclass decides
     * where _menu is added.
     */
    public void setupMenu(int width) {
        // inflate menu view
        _menu = (MenuView) LayoutInflater.from(getContext()).inflate(R.layout.home_menu, getMenuParent(), false);
        // don't intercept pointer events (touches) when closed
        _menu.setClickable(false);
        // Gives the menu a way back to this controller.
        _menu.setBaseMenuController(this);
        // assign member variables for easy access
        _menuBurger = (ImageView) findViewById(R.id.home_burger_button);
        _menuLive = (ImageView) findViewById(R.id.home_live_button);
        _menuLogo = (ImageView) findViewById(R.id.home_abc_logo);
        ivSearch = (ImageView) findViewById(R.id.iv_search);

        // The cast view is only kept when it really is a MediaRouteButton.
        if (findViewById(R.id.home_cast_button) instanceof MediaRouteButton) {
            _menuCastIcon = (MediaRouteButton) findViewById(R.id.home_cast_button);
        }

        // The burger listener is set before the context cast, so it stays wired even if the cast
        // fails; a ClassCastException is only logged and leaves _modalCloseListener unset.
        try {
            _menuBurger.setOnClickListener(_activateMenuClick);
            _modalCloseListener = (OnModalCloseListener) getContext();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        // The search icon may be absent from the layout.
        if (ivSearch != null) {
            ivSearch.setOnClickListener(searchClickListener);
        }
    }

    public void setMenuDimensions(int width, int height) {
    }

    protected abstract ViewGroup getMenuParent();

    /**
     * While the menu is open, a click whose source is the menu view itself is ignored, so only
     * clicks from other views close it.
     */
    protected View.OnClickListener _activateMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // same button press closes
            if (_menuOpen) {
                if (view != _menu) {
                    // clicking outside of the menu closes the menu
                    closeMenuOrFinishActivity();
                }
            } else {
                // click on burger menu opens
                activateMenu();
            }
        }
    };

    /**
     * Hook for subclasses; the base version only closes the menu.
     */
    protected void closeMenuOrFinishActivity() {
        closeMenu();
    }

    public abstract float getMenuTop();

    public void activateMenu() {
        activateMenu(true);
    }

    public void activateMenu(boolean animate) {
        activateMenu(animate, 0);
    }

    /**
     * initialYPosition is passed unchanged to openMenuAnimate; a call while the menu is already
     * open returns at once and logs nothing.
     */
    public void activateMenu(boolean animate, float initialYPosition) {
        if (_menuOpen) {
            return;
        }
        // On tablets the resume-watching fragment is hidden while the menu is open.
        if (Display.isTablet()) {
            if (_resumeWatchingListener != null) {
                _resumeWatchingListener.setFragmentVisibility(false);
            }
        }
        _menuOpen = true;
        // allow views to receive clicks
        _menu.setClickable(true);
        // scroll to the top
        _menu.scrollToTop(0);
        // open animation
        openMenuAnimate(animate, initialYPosition);

        AnalyticsManager.trackPageAppeared("Menu");
        // On phones a home page_exit is queued before the menu page_view; on tablets only the menu
        // page_view is logged.
        if (!Display.isTablet()) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Home"));
        }
        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Menu"));
    }

    protected abstract void openMenuAnimate(boolean animate, float yPosition);

    public void closeMenu() {
        if (_menuOpen) {
            // If a schedule or settings fragment is shown, this close only dismisses it and the
            // menu stays open; a second close then hides the menu.
            if (checkAndCloseSettings()) {
                return;
            }
            // don't intercept clicks on home
            _menu.setClickable(false);
            // reset for next opening
            _menuOpen = false;

            closeMenuAnimate();
        }
    }

    protected boolean checkAndCloseSettings() {
        // Needs the context to be an Activity; the tag is the one MenuOptionLauncher uses when it
        // adds schedule or settings fragments on tablets.
        FragmentManager fragmentManager = ((Activity) getContext()).getFragmentManager();
        if (fragmentManager.findFragmentByTag(MenuOptionLauncher.MENU_CONTAINER_FRAGMENT) != null) {
            _modalCloseListener.onCloseModal("Settings");
            return true;
        }
        return false;
    }

    protected abstract void closeMenuAnimate();

    public abstract boolean isAnimating();

    public boolean isMenuOpen() {
        return _menuOpen;
    }

    /**
     * Starts the live player activity from the current context.
     */
    protected View.OnClickListener _onLiveTvMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent liveStreamIntent = new Intent(getContext(), FFLivePlayerActivity.class);
            getContext().startActivity(liveStreamIntent);
        }
    };

    /**
     * Uses _menu directly, so setupMenu must have run first.
     */
    public void setClickCallback(HomeView.FeedItemLauncher callback) {
        _menu.setOnShowSelectedListener(callback);
    }

    public MenuView getMenu() {
        return _menu;
    }

    /**
     * A second call does nothing, because _menu is null after the first.
     */
    public void destroyMenu() {
        if (_menu != null) {
            _menu.destroy();
            _menu = null;
            _modalCloseListener = null;
        }
    }

    /**
     * No-op hooks for subclasses that let the menu be dragged.
     */
    public void moveMenu(float delta) {
    }

    public void unmoveMenu() {
    }

    //Shows or hides the search, logo and cast icons on tablets.
    //Parameter is true to show, false to hide them.
    protected void setBarIconsOnTabletVisibility(boolean visibility) {
        // INVISIBLE rather than GONE, so the hidden icons keep their space in the bar.
        if (visibility) {
            ivSearch.setVisibility(View.VISIBLE);
            _menuLogo.setVisibility(View.VISIBLE);
            if (_menuCastIcon != null) {
                _menuCastIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ivSearch.setVisibility(View.INVISIBLE);
            _menuLogo.setVisibility(View.INVISIBLE);
            if (_menuCastIcon != null) {
                _menuCastIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setMenuListener(ResumeWatchingListener resumeWatchingListener) {
        _resumeWatchingListener = resumeWatchingListener;
    }

    /**
     * Only forwards when a listener has been set.
     */
    protected void setResumeWatching(boolean visible) {
        if (_resumeWatchingListener != null) {
            _resumeWatchingListener.showHeaderIfIsVisible(visible);
        }
    }

    public interface ResumeWatchingListener {
        void setFragmentVisibility(boolean newVisibility);

        void setHeaderVisibility(boolean visibility);

        void showHeaderIfIsVisible(boolean updatedResumeWatching);
    }

    /**
     * The reported page depends on _menuOpen at click time; the click goes to both analytics
     * systems before SearchActivity starts.
     */
    protected View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String page;

            if (_menuOpen) {
                page = AppEventConstants.kFFPageMenu;
            } else {
                page = AppEventConstants.kFFPageHome;
            }

            AnalyticsManager.trackSimpleClick(page, AppEventConstants.kFFPageSearch, -1);
            TelemetryManager.getInstance().addToQueue(new EventPage("click", page).setClick("button", AppEventConstants.kFFPageSearch));

            if(getContext() != null) {
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
            }
        }
    };
}
