/*
 * Builds the home screen's sliding menu: a locked list of menu entries under an 'all programs'
 * header, and a footer that shows the sign-in state and a provider logo. setShowList flattens the
 * menu settings into the shared shows list. In that list each non-promo FFMenuItem is followed by
 * its FFItem sub items while it is expanded. The click listener edits that same list in place to
 * expand or collapse entries, or it records analytics and telemetry and then opens live TV, an
 * episode or the chosen feed item. A BaseMenuController opens and closes the menu by calling
 * animateContent. onFinishInflate must run before initialize or setOnShowSelectedListener, and
 * destroy undoes the listener and observer wiring.
 */
package co.dorrilia.abc.view.home.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.CustomObservable;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.service.events.AuthenticationChangedEvent;
import co.dorrilia.abc.view.authentication.MvpdLogoViewController;
import co.dorrilia.abc.view.home.HomeView;
import co.dorrilia.abc.view.video.VideoOnDemandActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;
import co.dorrilia.widgets.DestroyableView;
import co.dorrilia.widgets.listview.ViewHolderArrayAdapter;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.models.api.FFFeed;
import com.go.freeform.models.api.FFItem;
import com.go.freeform.models.api.FFMenuItem;
import com.go.freeform.models.api.FFSettingsPhone;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.player.FFLivePlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

@Deprecated
public class MenuView extends RelativeLayout implements DestroyableView
{
	private MenuListView _menuShowList;
	private MenuFooterView _menuFooter;

	private ViewHolderArrayAdapter<Object> _menuShowsAdapter;
	private View _allShowsTextView;
	private View _menuShowListContainer;
	private View _menuShowListShadow;

	private MvpdLogoViewController _providerLogoController;

	private MenuOptionLauncher _menuOptionLauncher;
	private BaseMenuController _menuController;
	private String currentPage = "menu";
	private boolean _closed;
    private LinearLayout _signIn;

	/**
	 * Distance the footer slides down once the content has moved half a screen; set in
	 * onFinishInflate to 135 converted to pixels.
	 */
	private int _menuHeight;

	/**
	 * Observable that has TrackingManager as its observer; destroy removes its observers.
	 */
	private Observable _trackingManagerObservable;

	/**
	 * Backing list for the adapter, mixing FFMenuItem rows with the FFItem sub items of expanded
	 * entries placed directly after their parent. setShowList appends to it, and the click
	 * listener edits it in place and then notifies the adapter.
	 */
	List<Object> shows = new ArrayList<>();



	public MenuView(Context context)
	{
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MenuView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

		// isInEditMode is true when a layout editor renders the view, so Utility is set up here
		// for the preview.
		if(isInEditMode())
		{
			Utility.initialize(context);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		_menuShowList = findViewById(R.id.menu_show_list);
		_menuShowListContainer = findViewById(R.id.menu_show_list_container);
		_menuShowListShadow = findViewById(R.id.menu_show_list_shadow);
		_menuFooter = findViewById(R.id.bottom_menu);

		// The header is inflated with the list as parent only for layout params (not attached),
		// then added as a header view; this shifts every adapter position by getHeaderViewsCount,
		// which the click listener subtracts.
		View listHeader = Resource.inflate(R.layout.home_menu_list_header, _menuShowList, false);
		_allShowsTextView = listHeader.findViewById(R.id.menu_show_list_allprograms);
		_menuShowList.addHeaderView(listHeader);
		// The list starts locked; PhoneMenuController unlocks it when an opening animation ends
		// and locks it again when closing.
		_menuShowList.setLocked(true);

		_menuHeight = Display.toPixels(135);

		_closed = true;

		// Layout previews stop here and skip the provider logo, event dispatcher and tracking
		// wiring below.
		if(isInEditMode())
		{
			return;
		}

		inflateProviderLogo();

		// The same _onAuthenticationChanged instance must be passed to removeEventListener in
		// destroy, so that field must not be replaced.
		ABCFamily.get().getEventDispatcher().addEventListener("AuthenticationChangedEvent", _onAuthenticationChanged);

		_trackingManagerObservable = new CustomObservable();
		_trackingManagerObservable.addObserver(TrackingManager.getInstance());
	}

	public void inflateProviderLogo()
	{
		// An inflated ViewStub removes itself from the hierarchy, so a later call finds null and
		// does not create a second logo controller.
		ViewStub stub = findViewById(R.id.bottom_menu_provider_logo_stub);

		if(stub != null)
		{
			_providerLogoController = new MvpdLogoViewController(stub.inflate(), 1);
		}
	}

	@Deprecated
	public void setShowList(FFFeed feed)
	{
	}



	/**
	 * Flattens the phone menu settings into shows. Example: items A (promo), B (expanded, sub
	 * items b1, b2), C give positions 0, 1, 2 and shows [B, b1, b2, C]; A is skipped but still
	 * uses an index. A null menu only rebuilds the adapter over the current shows.
	 */
	public void setShowList(FFSettingsPhone menu) {

        if ( menu != null)
        {
            for(int i =0; i < ((FFSettingsPhone) menu).getMenuItems().size(); i++)
            {
                FFMenuItem item = (FFMenuItem) ((FFSettingsPhone) menu).getMenuItems().get(i);
                item.setPosition(i);

                if(!item.isPromo())
                {
                    shows.add(item);
                    // position is the index just after the new row, so sub item y is inserted at
                    // position + y, directly below its parent.
                    int position = shows.size();
                    if(item.isExpanded())
                    {
                        ((FFMenuItem) shows.get(position-1)).setExpandedUser(true);

                        for (int y = 0; y < item.getItems().size(); y++)
                        {
                            shows.add(position + y , item.getItems().get(y));
                        }
                    }
                }
            }
        }

        // A new adapter is built on each call over the shows list itself, so in-place edits appear
        // after notifyDataSetChanged.
        _menuShowsAdapter = new ViewHolderArrayAdapter<>(getContext(), R.layout.home_menu_entry, shows, new MenuViewHolderFactory());
        _menuShowList.setAdapter(_menuShowsAdapter);

    }



	/**
	 * Exactly one of the two footer containers is visible: signed-in when loggedIn, signed-out
	 * otherwise.
	 */
	private void toggleSignInState(boolean loggedIn)
	{
	    if(loggedIn)
	    {
			findViewById(R.id.bottom_menu_signed_in_container).setVisibility(VISIBLE);
			findViewById(R.id.bottom_menu_signed_out_container).setVisibility(GONE);
	    }
	    else
		{
			findViewById(R.id.bottom_menu_signed_in_container).setVisibility(GONE);
			findViewById(R.id.bottom_menu_signed_out_container).setVisibility(VISIBLE);
	    }
	}

	/**
	 * Wires list taps. With a null listener every tap is ignored, including expand and collapse
	 * toggles.
	 */
	public void setOnShowSelectedListener(final HomeView.FeedItemLauncher selectShowListener)
	{
		_menuShowList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int localPosition, long id)
			{
				if(selectShowListener != null)
				{

					// Converts the list position to a shows index. Example: with one header,
					// tapping localPosition 3 selects shows.get(2); tapping the header gives -1
					// and does nothing.
					int posLabel = localPosition - _menuShowList.getHeaderViewsCount();

					if(posLabel >= 0 )
					{
						if  (shows.get(posLabel) instanceof FFMenuItem)
						{
							FFMenuItem selectedItem  = (FFMenuItem) shows.get(posLabel);
							// Expandable entries toggle their sub items instead of opening

							if(selectedItem.isExpandable() && selectedItem.getItems().size() > 0)
							{
								// Collapsing removes this entry's sub items from shows by
								// equality; removeAll drops every equal element.
								if(selectedItem.isExpandedUser())
								{
									List<FFItem> tempItems = new ArrayList<>();

									for(int i = 0; i < selectedItem.getItems().size(); i++)
									{
										tempItems.add(selectedItem.getItems().get(i));
									}
									shows.removeAll(tempItems);
									selectedItem.setExpandedUser(false);
								}
								else
								{
									// Expand first removes every sub item in the list, so at most
									// one entry is open at a time, then inserts this entry's sub
									// items after its current row.
									int position;

									// collapse every expanded entry
									List<FFItem> tempItems = new ArrayList<>();
									for(int idx = 0 ; idx < shows.size(); idx++)
									{
										if (shows.get(idx) instanceof FFItem)
										{
											FFItem selectedItem2 = (FFItem) shows.get(idx);

											tempItems.add(selectedItem2);
										}
									}
									shows.removeAll(tempItems);
									// The index is read after removal because removing open sub
									// items above this row shifts it. Example: [A, a1, a2, B] with
									// B tapped becomes [A, B], so B is at 1 and its sub items go
									// in at 2 onward.
									position = shows.indexOf(selectedItem);

									// insert

									for(int i = 0; i < selectedItem.getItems().size(); i++)
									{
										shows.add(position + i + 1, selectedItem.getItems().get(i));
									}

									// set as expanded user
									for(int idx = 0 ; idx < shows.size(); idx++)
									{
										// Only the row at the current position is flagged expanded;
										// every other menu item is cleared.
										if (shows.get(idx) instanceof FFMenuItem)
										{
											if(idx == position)
											{
												((FFMenuItem) shows.get(idx)).setExpandedUser(true);
											}
											else
											{
												((FFMenuItem) shows.get(idx)).setExpandedUser(false);
											}
										}

									}

									// Scrolls so the just-expanded entry is near the top of the
									// list.
									_menuShowList.smoothScrollToPositionFromTop(position,0 );
								}
								// The label reflects the state after the toggle. Example:
								// expanding 'Shows' sends 'expand shows', collapsing sends
								// 'collapse shows'.
								TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("cell", (selectedItem.isExpandedUser() ? "expand " : "collapse ") + selectedItem.getDisplayLabel().toLowerCase()));
								// The adapter shares shows, so this refresh is what shows the
								// inserted or removed rows.
								_menuShowsAdapter.notifyDataSetChanged();
							}
                            else if(selectedItem.isLive())
							{
								AnalyticsManager.trackSimpleClick("Menu", selectedItem.getDisplayLabel(), posLabel);
								TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("cell", "live"));
								// Live entries open the live player with SINGLE_TOP and CLEAR_TOP,
								// reusing an existing live player instance on the task stack.
								presentLiveTV();
							}
							else if(selectedItem.isEpisode())
							{
								AnalyticsManager.trackVideoSelectedClick(selectedItem.toFFFeedItem(), "Menu", AnalyticsManager.nameFormater(selectedItem.getDisplayLabel()), posLabel,"Menu");
								 TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("cell", selectedItem.getDisplayLabel().toLowerCase()));
								presentEpisode(selectedItem);
							}

							else if(selectedItem.isShow() || selectedItem.isMovie() || selectedItem.isCollection())
							{
								// Movies are recorded as a video selection, while shows and
								// collections are recorded as a show selection; all three are then
								// passed to the listener as a feed item.
								if(selectedItem.isMovie())
								{
									AnalyticsManager.trackVideoSelectedClick(selectedItem.toFFFeedItem(), "Menu", AnalyticsManager.nameFormater(selectedItem.getDisplayLabel()), posLabel,"Menu");

								}
								else
								{
									AnalyticsManager.trackShowSelectedClick(selectedItem.toFFFeedItem(), "Menu", AnalyticsManager.nameFormater(selectedItem.getDisplayLabel()), posLabel,"Menu");

								}
								TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("cell", selectedItem.getDisplayLabel().toLowerCase()));
								selectShowListener.selectFeedItem(selectedItem.toFFFeedItem());
							}

						}

						else if (shows.get(posLabel) instanceof FFItem)
						{
							// Sub items are recorded with the lowercased label of the menu entry
							// that contains them, from getCollectionName.
							FFItem selectedItem = (FFItem)  shows.get(posLabel);
							if((!selectedItem.isEpisode() && !selectedItem.isMovie()))
							{
								AnalyticsManager.trackVideoSelectedClick(selectedItem.toFFFeedItem(), "Menu", AnalyticsManager.nameFormater(selectedItem.getName()), posLabel, getCollectionName(selectedItem));
							}
							else
							{
								AnalyticsManager.trackVideoSelectedClick(selectedItem.toFFFeedItem(), "Menu", AnalyticsManager.nameFormater(selectedItem.getName()), posLabel,getCollectionName(selectedItem));

							}

							TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("cell", selectedItem.getName().toLowerCase()));
							selectShowListener.selectFeedItem(selectedItem.toFFFeedItem());
						}



					}
				}
			}

		});
	}



	/**
	 * Searches shows for the first FFMenuItem whose sub items contain item and whose label is
	 * non-empty, then returns that label in lower case. Example: 'Movies' holding item gives
	 * 'movies'. A null item, or no match, gives 'none'.
	 */
	private String getCollectionName(FFItem item)
	{
		if(item == null)
		{
			return "none";
		}
		else
		{
			for(Object menuItem : shows)
            {

                if (menuItem != null && menuItem instanceof FFMenuItem)
                {

                    FFMenuItem menuItem2 = (FFMenuItem) menuItem;
                    if (menuItem2.getItems().contains(item))
                    {
                        if (menuItem2.getDisplayLabel() != null && !menuItem2.getDisplayLabel().equalsIgnoreCase(""))
                        {
                            return menuItem2.getDisplayLabel().toLowerCase();
                        }
                    }
                }
            }



		}
		return "none";
	}

	/**
	 * PhoneMenuController passes true when the menu moves onto the home view and false when it
	 * goes back into the list footer. The alpha is reset to 0 so animateContent can fade the
	 * shadow in, and the header text is made fully opaque.
	 */
	public void toggleShadowVisibility(boolean visible)
	{
		_menuShowListShadow.setVisibility(visible ? VISIBLE : GONE);

		_menuShowListShadow.setAlpha(0);

		if(_allShowsTextView != null)
		{
			_allShowsTextView.setAlpha(1);
		}
	}

	/**
	 * Moves the list container to top. progress = top / screen height; the footer slides by
	 * _menuHeight * min(1, 2*progress) and the shadow alpha is 1 - min(1, 2*progress). Example:
	 * screen 2000, top 500 gives progress 0.25, half the footer slide and shadow alpha 0.5. The
	 * header alpha is min(top/total, 1), or 1 when skipAlpha is set.
	 */
	public void animateContent(float top, float total, boolean skipAlpha)
	{
		_menuShowListContainer.setTranslationY(top);

		float progress = top / Display.getScreenHeight();
		float translation = _menuHeight * Math.min(1, progress * 2);
		float alphaProgress = 1 - Math.min(1, progress * 2);

		_menuShowListShadow.setAlpha(alphaProgress);

		_menuFooter.setTranslationY(translation);

		if(_allShowsTextView != null)
		{
			progress = top / total;
			progress = progress > 1 ? 1 : progress;
			progress = skipAlpha? 1 : progress;

			_allShowsTextView.setAlpha(progress);
		}
	}

	/**
	 * Returns the container's current Y translation in pixels, which PhoneMenuController uses as
	 * the start of each animation.
	 */
	public float getAnimationProgress()
	{
		return _menuShowListContainer.getTranslationY();
	}

	public void scrollToTop(int durationMS)
	{
		_menuShowList.smoothScrollToPositionFromTop(0, 0, durationMS);
	}

	public void setLocked(boolean locked)
	{
		_menuShowList.setLocked(locked);
	}

	/**
	 * Must follow inflation, because it uses the footer found in onFinishInflate. It sets the
	 * footer from the current auth state, hands the footer a MenuOptionLauncher bound to the
	 * activity, and loads the app's menu into shows.
	 */
	public void initialize(final Activity parentActivity)
	{


        _signIn = (LinearLayout) findViewById(R.id.bottom_menu_signed_out_container);
        _signIn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The sign-in container disables itself on tap; setSignInButtonEnabled turns it
                // back on when an authentication change arrives.
                _signIn.setEnabled(false);

            }
        });
		toggleSignInState(MvpdAuthUtility.isAuthenticated());

		_menuOptionLauncher = new MenuOptionLauncher(parentActivity);
		_menuFooter.setMenuOptionHandler(_menuOptionLauncher);

		setShowList(ABCFamily.get().getMenu());
	}

	@Override
	public void destroy()
	{
		// Nulling _menuOptionLauncher after release makes a repeated destroy skip it.
		ABCFamily.get().getEventDispatcher().removeEventListener("AuthenticationChangedEvent", _onAuthenticationChanged);

		if(_providerLogoController != null)
		{
			_providerLogoController.destroy();
		}
		if(_menuOptionLauncher != null)
		{
			_menuOptionLauncher.releaseActivity();
			_menuOptionLauncher = null;
		}
		if(_trackingManagerObservable != null)
		{
			_trackingManagerObservable.deleteObservers();
		}
	}

    private void presentLiveTV()
    {
        Intent liveTV = new Intent(getContext(), FFLivePlayerActivity.class);
        liveTV.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(liveTV);
    }

	private void presentEpisode(FFMenuItem item)
	{
		// Playback is started with an empty site section id and the video id taken from the item's links.
		Intent episodeIntent = new Intent(getContext(), VideoOnDemandActivity.class);
		episodeIntent.putExtra("SITE_SECTION_ID", "");
		episodeIntent.putExtra("VIDEO", getVideoId(item));
		getContext().startActivity(episodeIntent);
	}

	/**
	 * A null item gives an empty video id.
	 */
	private String getVideoId(FFMenuItem item )
	{
		if(item == null)
		{
			return "";
		}
		return getVideoId(item.getLinkUrl(),item.getDeepLink());
	}

	/**
	 * Takes the last path segment of link, falling back to the same segment of deeplink. Example:
	 * 'a/b/123' gives '123'. String.split drops trailing empty strings, so 'a/b/' gives 'b', and
	 * '/' gives an empty array, which is why the length check exists.
	 */
	private String getVideoId(String link, String deeplink)
	{
		String videoId = "";

		if(link != null && !link.equalsIgnoreCase(""))
		{
			String[] linkArray = link.split("/");
			if(linkArray.length > 0 )
			{
				videoId = linkArray[linkArray.length - 1];
			}
		}
		// Fall back to the deeplink only when the link is missing or yields no segment.
		if(videoId != null && !videoId.equalsIgnoreCase(""))
		{
			return videoId;
		}

		if(deeplink != null && !deeplink.equalsIgnoreCase(""))
		{

			String[] deeplinkArray = deeplink.split("/");
			if(deeplinkArray.length > 0)
			{
				videoId = deeplinkArray[deeplinkArray.length - 1];
			}
		}
		return videoId;
	}

	/**
	 * The same controller is also given to the list view.
	 */
	public void setBaseMenuController(final BaseMenuController menuController)
	{
		_menuController = menuController;
		_menuShowList.setMenuController(_menuController);
	}

	public void resetButtons()
	{
		if(_menuFooter != null)
		{
			_menuFooter.resetMenuOptionHandler();
		}
	}

    public void setSignInButtonEnabled()
    {
		if(_signIn != null)
        {
			_signIn.setEnabled(true);
		}
	}

	public void closeMenu()
	{
		if(_menuController != null)
		{
			_menuController.closeMenu();
		}
	}

    /**
     * Requires setBaseMenuController to have been called first, since the controller is used
     * without a null check.
     */
    public void setMenuListener(final BaseMenuController.ResumeWatchingListener listener )
	{
		_menuController.setMenuListener(listener);
	}

	public boolean isOpen()
	{
		return _menuController != null && _menuController.isMenuOpen();
	}

	/**
	 * Runs its work through TimerUtility.post instead of inline. The event is cast to
	 * AuthenticationChangedEvent, so only that type may be dispatched under this name.
	 */
	private EventListener _onAuthenticationChanged = new EventListener()
	{
		@Override
		public void notifyEvent(final Event data)
		{
			TimerUtility.post(new Runnable()
			{
				@Override
				public void run()
				{

					setSignInButtonEnabled();
					toggleSignInState(((AuthenticationChangedEvent) data).authenticated);
				}
			});
		}
	};
}
