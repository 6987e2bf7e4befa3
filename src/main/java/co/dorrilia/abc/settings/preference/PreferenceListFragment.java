/*
 * Shows the settings menu as a list, with a footer row that holds the sign-out controls and their
 * confirmation flow. newInstance passes the items in and stores the title in the activity-scoped
 * HomeViewModel. onCreate appends the footer row, which carries this fragment's two sign-out
 * listeners. onCreateView binds the list to an adapter kept in that view model, so the adapter,
 * the selected row and the progress-bar state outlive a recreated view. Sign-out taps open one
 * confirmation dialog, whose answer returns through doPositiveClick or doNegativeClick, while an
 * AuthenticationChangedEvent listener redraws the adapter so the footer follows the current
 * sign-in state.
 */
package co.dorrilia.abc.settings.preference;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.settings.SettingsFragmentFactory;
import co.dorrilia.abc.settings.ToolbarFragment;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.amplitude.api.Amplitude;
import com.apptentive.android.sdk.Apptentive;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.HomeViewModel;
import com.go.freeform.event.Event;
import com.go.freeform.event.EventListener;
import com.go.freeform.ui.DialogFragment;
import com.go.freeform.ui.authentication.FFMvpdAuthState;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The confirmation dialog gets this fragment through setCallback, so its buttons land in
 * doPositiveClick and doNegativeClick here.
 */
public class PreferenceListFragment extends ToolbarFragment implements DialogFragment.onClickDialogOption
{
    public static final String TAG = PreferenceListFragment.class.getTypeName();

    /**
     * Scoped to the activity, so the adapter, title and current setting type stored in it are
     * shared with every other user of HomeViewModel in that activity; it is assigned in setTitle
     * and again in onCreate.
     */
    private HomeViewModel homeViewModel;

    private ListView _list;
    private List<PreferenceListItem> _preferenceList;
    private LinearLayout _layout;
    private OnFragmentSwitchListener _onSwitchListener;
    private String _title;
    /**
     * Set only by newInstance, because setTitle runs before the fragment is attached, while
     * getActivity() still returns null.
     */
    private Activity _activity;

    /**
     * Tells doPositiveClick which sign-out the open dialog confirms: true for the provider, false
     * for the one-id session; it is cleared once a provider sign-out has started, or on cancel.
     */
    private boolean signOutFromProviderWasClicked;
    /**
     * The anonymous listeners need this fragment as the dialog callback, and inside them "this" is
     * the listener itself.
     */
    private Fragment _fragment;
    private EventListener onAuthenticationChanged;
    /**
     * Holds the id of the clicked button view, which is later sent with the confirmation analytics
     * event.
     */
    private int signOutPositionClicked;
    /**
     * Holds "Disconnect <name>", set only when the provider dialog is created, and reused by the
     * click and confirmation analytics.
     */
    private String signOutProviderTitle;

    /**
     * Non-null while a confirmation dialog is open; neither sign-out listener creates a second
     * dialog while it is set, and both dialog callbacks reset it to null.
     */
    private DialogFragment confirmationDialogFragment;

    /**
     * The factory is called twice: first with false, only to test whether the row maps to a
     * settings fragment, in which case the row becomes the selected one; then with true to get the
     * fragment that is handed to the activity.
     */
    protected AdapterView.OnItemClickListener _onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            PreferenceListItem item = (PreferenceListItem) _list.getItemAtPosition(position);

            if (SettingsFragmentFactory.getSettingsFragment(item.getFragmentType(), getActivity(), false) != null) {
                // setSelectedPosition also calls notifyDataSetChanged, so the list redraws with
                // the new highlight on tablets.
                homeViewModel.setCurrentSettingFragmentType(item);
                ((PreferenceArrayAdapter) homeViewModel.getPreferenceListAdapter()).setSelectedPosition(position);
            }

            _onSwitchListener.switchFragment(SettingsFragmentFactory.getSettingsFragment(item.getFragmentType(), getActivity(), true));
        }
    };

    /**
     * Fields are set directly on the new instance before it is attached. setTitle needs _activity,
     * which must be a FragmentActivity, so _activity is assigned first. reestablishListFocus uses
     * the homeViewModel that setTitle assigns, so it must come after setTitle. With
     * reestablishFocus true, the stored adapter and selection are cleared, and onCreateView then
     * builds a fresh adapter from preferenceList.
     */
    public static Fragment newInstance(String title, List<PreferenceListItem> preferenceList, Activity activity, boolean reestablishFocus)
    {
        PreferenceListFragment itemView = new PreferenceListFragment();
        itemView._activity = activity;
        itemView.setPreferenceList(preferenceList);
        itemView.setTitle(title);

        if (reestablishFocus) {
            itemView.reestablishListFocus();
        }

        return itemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore the fragment is rebuilt through its no-arg constructor, so the list from
        // newInstance can be missing; the default settings list is used in that case.
        if (savedInstanceState != null) {
            if (_preferenceList == null)
                _preferenceList = FFUtil.getDefaultSettingsList();
        }

        // Appends the footer row. Its SIGN_OUT_OPTIONS type makes the adapter draw it with the
        // sign-out layout, and the two listeners passed in are the ones the adapter attaches to
        // its buttons.
        _preferenceList.add(new PreferenceListItem(String.format(Locale.US, "%1$s %2$s (%3$s)", "Version", "6.0.2", 1915487), SettingsFragmentFactory.SIGN_OUT_OPTIONS, signOutFreeformClickListener, signOutProviderClickListener));

        _fragment = this;

        // Fetched again here because a restored instance never ran setTitle.
        homeViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(HomeViewModel.class);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Attaching fails with a ClassCastException that names the activity unless the activity
        // implements OnFragmentSwitchListener.
        try {
            _onSwitchListener = (OnFragmentSwitchListener) activity;

        } catch (ClassCastException exception) {
            throw new ClassCastException(activity.toString()
                    + "Must implement OnFragmentSwitchListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _layout = (LinearLayout) inflater.inflate(R.layout.preference_list_main, container, false);
        _list = _layout.findViewById(R.id.custom_preferences_list);

        // The adapter is created only when the view model holds none, so a recreated view reuses
        // the old adapter together with its selection and progress-bar state.
        if (homeViewModel.getPreferenceListAdapter() == null) {
            homeViewModel.setPreferenceListAdapter(new PreferenceArrayAdapter(getActivity().getApplicationContext(),
                    R.layout.preference_list_row,
                    _preferenceList));
        }

        _list.setAdapter(homeViewModel.getPreferenceListAdapter());
        // The title is read back from the view model, which setTitle filled, so it is also
        // available after a recreate where _title was never set.
        _title = homeViewModel.getPreferenceTitle();
        setIsSettingsFragment(true);

        setupActionbar(_layout, R.drawable.ui_icon_close_color, Color.BLACK, R.color.white, _title, true, false);

        _list.setOnItemClickListener(_onItemClickListener);

        setupMvpdLogoListener();
        return _layout;
    }

    /**
     * Any earlier listener is removed first, so repeated onCreateView calls leave exactly one
     * registration; onDestroy removes the last one. The redraw is posted through runOnUiThread
     * because adapter changes belong on the main thread, and the event is ignored once the
     * fragment has no activity. The redraw reruns getView for the footer, which checks the sign-in
     * state again.
     */
    private void setupMvpdLogoListener() {
        if (onAuthenticationChanged != null) {
            FFGlobalData.get().getEventDispatcher().removeEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
        }
        onAuthenticationChanged = new EventListener() {
            @Override
            public void notifyEvent(Event e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (homeViewModel.getPreferenceListAdapter() != null) {
                                homeViewModel.getPreferenceListAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        };

        FFGlobalData.get().getEventDispatcher().addEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
    }

    /**
     * Needs homeViewModel to be assigned already, which setTitle or onCreate does.
     */
    public void reestablishListFocus() {
        homeViewModel.setPreferenceListAdapter(null);
        homeViewModel.setCurrentSettingFragmentType(null);
    }

    public void setPreferenceList(List<PreferenceListItem> preferenceList)
    {
        _preferenceList = preferenceList;
    }

    /**
     * Uses _activity rather than getActivity() so that it works before attach. Storing the title
     * in the view model lets onCreateView read it later.
     */
    public void setTitle(String title)
    {
        _title = title;

        homeViewModel = ViewModelProviders.of((FragmentActivity) _activity).get(HomeViewModel.class);
        homeViewModel.setPreferenceTitle(title);
    }

    /**
     * Has two row types, 1 for the SIGN_OUT_OPTIONS footer and 0 for every other row, so the
     * ListView recycles a view only into a row with the same layout and the ViewHolder fields
     * match. As a static nested class it holds no reference to the fragment.
     */
    public static class PreferenceArrayAdapter extends ArrayAdapter<PreferenceListItem>
    {
        /**
         * Counts taps on the version text across all binds of this adapter, and goes back to 0
         * when it reaches 5.
         */
        private int clicksCount;
        /**
         * While true, the footer shows the spinner in place of the provider name, and the provider
         * listener ignores taps. doPositiveClick sets it to true, and onProviderSignOut sets it
         * back to false.
         */
        private boolean showSignOutProgressBar;
        /**
         * Starts at INVALID_POSITION (-1), so no row is highlighted until the first click.
         */
        private int selectedPosition;

        public PreferenceArrayAdapter (Context context, int resourceId, List<PreferenceListItem> list) {
            super(context, resourceId, list);

            _context = context;
            _resourceId = resourceId;
            selectedPosition = AbsListView.INVALID_POSITION;
        }

        private Context _context;
        private int _resourceId;

        public void setSignOutProgressBar(boolean value) {
            showSignOutProgressBar = value;
        }

        public boolean getSetSignOutProgressBar() {
            return showSignOutProgressBar;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getFragmentType() == SettingsFragmentFactory.SIGN_OUT_OPTIONS ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View localView = convertView;
            ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Each layout gets its own holder. A regular row's holder has no sign-out views, and
            // the footer's holder has no image view. A recycled view brings back its holder from
            // its tag, and getItemViewType makes sure that holder matches the row.
            if (localView == null) {
                if (getItem(position).getFragmentType() == SettingsFragmentFactory.SIGN_OUT_OPTIONS) {
                    localView = inflater.inflate(R.layout.preference_list_main_sign_out, parent, false);

                    holder = new ViewHolder();
                    holder.text = localView.findViewById(R.id.version_name);
                    holder.signOutFreeform = localView.findViewById(R.id.sign_out_freeform);
                    holder.signOutProvider = localView.findViewById(R.id.sign_out_provider);
                    holder.providerName = localView.findViewById(R.id.provider_name);
                    holder.signOutContainer = localView.findViewById(R.id.sign_out_settings_container);
                    holder._signOutProgressBar = localView.findViewById(R.id.sign_out_tv_provider_progress_bar);
                    //change progress bar color
                    holder._signOutProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(_context, R.color.white), PorterDuff.Mode.SRC_IN);
                    holder.year = localView.findViewById(R.id.setting_year);
                    // The year is filled in once, at inflate time, by formatting the string
                    // resource with the current calendar year.
                    holder.year.setText(String.format(Locale.US, Resource.string(R.string.new_app_public_info), Calendar.getInstance().get(Calendar.YEAR)));
                    localView.setTag(holder);
                } else {
                    localView = inflater.inflate(_resourceId, parent, false);

                    holder = new ViewHolder();
                    holder.text = localView.findViewById(R.id.preferences_list_row_name);
                    holder.image = localView.findViewById(R.id.preferences_list_row_icon);
                    localView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) localView.getTag();
            }

            holder.text.setText(getItem(position).getName());

            if (getItem(position).getFragmentType() == SettingsFragmentFactory.SIGN_OUT_OPTIONS) {
                //five taps on the version text copy the device and user ids to the clipboard
                if (holder.text != null && _context != null) {
                    // A new listener replaces the old one on every bind, but the count lives on
                    // the adapter, so rebinding does not reset it. For example, taps 1 to 4 only
                    // raise the count, the fifth copies the ids and resets to 0, and 10 taps
                    // therefore copy twice.
                    holder.text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (_context != null) {
                                clicksCount++;

                                if (clicksCount >= 5) {
                                    clicksCount = 0;

                                    String userId = "Device ID: " + Amplitude.getInstance().getDeviceId();
                                    // The user id line is added only when the session has a user
                                    // id; otherwise the clipboard holds just the device id.
                                    userId += (FFGlobalData.get().getShowMSSession().getUserId() != null) ? "\nUser ID:" + FFGlobalData.get().getShowMSSession().getUserId() : "";

                                    ClipboardManager clipboard = (ClipboardManager) _context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData deviceIdClip = ClipData.newPlainText("label", userId);
                                    clipboard.setPrimaryClip(deviceIdClip);

                                    Toast.makeText(_context, "ShowMS user id was copied to clipboard", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

                Distributor distributor = MvpdAuthUtility.getCurrentDistributor();
                // The provider button shows only when the user is authenticated and the
                // distributor and its name are both non-null; a distributor with a null name hides
                // the button.
                boolean isDistributorReady = MvpdAuthUtility.isAuthenticated() && distributor != null && distributor.getName() != null;
                // Becomes true when either sign-out button is visible. When neither shows, for
                // example with no provider and no one-id login, the whole container is hidden.
                boolean isTopLineVisible = false;

                if (isDistributorReady) {
                    isTopLineVisible = true;
                    holder.signOutProvider.setVisibility(View.VISIBLE);
                    holder.providerName.setText(String.format(Locale.US, "Disconnect %1$s", distributor.getName()));

                    // Both views get an explicit visibility in each branch, because a recycled
                    // footer keeps whatever state it had before.
                    if (showSignOutProgressBar) {
                        holder.providerName.setVisibility(View.GONE);
                        holder._signOutProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.providerName.setVisibility(View.VISIBLE);
                        holder._signOutProgressBar.setVisibility(View.GONE);
                    }
                    // The listener comes from the item, which means it is the fragment's
                    // signOutProviderClickListener set in onCreate.
                    holder.signOutProvider.setOnClickListener(getItem(position).signOutProviderClickListener);
                } else {
                    holder.signOutProvider.setVisibility(View.GONE);
                }

                //Freeform is logged in atm
                if (FFGlobalData.get().getOneIdSession() != null && FFGlobalData.get().getOneIdSession().isLoggedIn()) {
                    isTopLineVisible = true;
                    holder.signOutFreeform.setVisibility(View.VISIBLE);
                    holder.signOutFreeform.setOnClickListener(getItem(position).signOutFreeformClickListener);
                } else {
                    holder.signOutFreeform.setVisibility(View.GONE);
                }

                if (isTopLineVisible) {
                    holder.signOutContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.signOutContainer.setVisibility(View.GONE);
                }
            } else if (Display.isTablet()) {
                if (selectedPosition == position) {
                    holder.text.setTextColor(Resource.getResources().getColor(R.color.primary_color));
                } else {
                    holder.text.setTextColor(Resource.getResources().getColor(R.color.white));
                }
            }

            // The footer item is built without an icon, so hasIcon is false for it; the null check
            // covers holders that have no image view.
            if (getItem(position).hasIcon())
            {
                holder.image.setImageResource(getItem(position).getImageResource());
                holder.image.setVisibility(View.VISIBLE);
            } else if (holder.image != null) {
                holder.image.setVisibility(View.GONE);
            }

            return localView;
        }
    }

    /* The click listener for deactivation of Freeform */
    public View.OnClickListener signOutFreeformClickListener = new View.OnClickListener() {
        // Creates and adds a dialog, and sends analytics, only when no confirmation dialog is
        // open. It leaves signOutFromProviderWasClicked unchanged, and doPositiveClick takes the
        // one-id branch only while that flag is false.
        @Override
        public void onClick(final View v) {
            if (getActivity() == null) {
                return;
            }
            if (confirmationDialogFragment == null) {
                confirmationDialogFragment = new DialogFragment().newInstance(getString(R.string.sign_out_freeform_message), getString(R.string.one_id_sign_out), Resource.string(R.string.cancel), false);
                confirmationDialogFragment.setCallback(_fragment);
                ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().add(confirmationDialogFragment, "Confirmation").commitAllowingStateLoss();
                AnalyticsManager.trackSimpleClick("Settings", "Sign Out of Freeform");
                AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSettings, "Confirmation");
            }
            signOutPositionClicked = v.getId();
        }
    };

    /* The click listener for deactivation of MVPD */
    public View.OnClickListener signOutProviderClickListener = new View.OnClickListener() {
        // Does nothing while the spinner shows, so a second provider sign-out cannot start during
        // a disconnect. When there is no distributor name, the name falls back to an empty string.
        @Override
        public void onClick(final View v) {
            if (getActivity() == null) {
                return;
            }
            if (homeViewModel.getPreferenceListAdapter() != null) {
                if (!((PreferenceArrayAdapter) homeViewModel.getPreferenceListAdapter()).showSignOutProgressBar) {
                    final String MVPDname;
                    Distributor distributor = MvpdAuthUtility.getCurrentDistributor();

                    if (distributor != null && distributor.getName() != null) {
                        MVPDname = distributor.getName();
                    } else {
                        MVPDname = "";
                    }

                    if (confirmationDialogFragment == null) {
                        // For a distributor named "X", the dialog's positive button reads
                        // "Disconnect X", and the message is the sign_out_provider_message
                        // resource formatted with "X".
                        confirmationDialogFragment = new DialogFragment().newInstance(String.format(Locale.US, getString(R.string.sign_out_provider_message), MVPDname), String.format(Locale.US, "Disconnect %1$s", MVPDname), Resource.string(R.string.cancel), false);
                        confirmationDialogFragment.setCallback(_fragment);
                        ((FragmentActivity) getActivity()).getSupportFragmentManager().beginTransaction().add(confirmationDialogFragment, "Confirmation").commitAllowingStateLoss();
                        signOutProviderTitle = "Disconnect " + MVPDname;
                    }

                    // These flags are set on every accepted tap, even when a dialog was already
                    // open.
                    FFMvpdAuthState.setDialogSignOutWasShowed(true);
                    signOutFromProviderWasClicked = true;

                    signOutPositionClicked = v.getId();
                    AnalyticsManager.trackSimpleClick("Settings", signOutProviderTitle);
                    AnalyticsManager.trackPageAppeared(AppEventConstants.kFFPageSettings, "Confirmation");
                }
            }
        }
    };

    /**
     * Clears the dialog reference first, so the next tap can open a new dialog. On the provider
     * path the adapter is read again inside the callback, so the state updates that follow are
     * skipped if reestablishListFocus has cleared it in the meantime.
     */
    @Override
    public void doPositiveClick()
    {
        confirmationDialogFragment = null;
        if (signOutFromProviderWasClicked)
        {
            // ON_DISCONNECTING is published before the sign-out starts, and DISCONNECTED is
            // published only from the completion callback.
            FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedSubject().onNext(FFMvpdAuthState.MVPDAuthState.ON_DISCONNECTING);

            if (homeViewModel.getPreferenceListAdapter() != null) {
                AnalyticsManager.trackSimpleClick("Settings", "confirmation:" + signOutProviderTitle, signOutPositionClicked);
                ((PreferenceArrayAdapter) homeViewModel.getPreferenceListAdapter()).setSignOutProgressBar(true);
                homeViewModel.getPreferenceListAdapter().notifyDataSetChanged();
            }
            Apptentive.engage(getActivity().getApplicationContext(), AppEventConstants.LOG_OUT);
            MvpdAuthUtility.signOut(getActivity(), new MvpdAuthUtility.SignOutListener() {
                @Override
                public void onProviderSignOut() {
                    if (homeViewModel.getPreferenceListAdapter() != null)
                    {
                        ((PreferenceArrayAdapter) homeViewModel.getPreferenceListAdapter()).setSignOutProgressBar(false);
                        homeViewModel.getPreferenceListAdapter().notifyDataSetChanged();

                        FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedSubject().onNext(FFMvpdAuthState.MVPDAuthState.DISCONNECTED);
                        FFMvpdAuthState.INSTANCE.getOnAuthorizationChangedSubject().onNext(FFMvpdAuthState.MVPDAuthorizeState.AUTHORIZED);
                    }
                }
            });

            // Cleared right after the sign-out is started, not when it finishes.
            signOutFromProviderWasClicked = false;
        } else {
            // Logs out only when both the one-id session and its did session exist. The list is
            // redrawn in either case so that the footer rechecks isLoggedIn.
            if (FFGlobalData.get().getOneIdSession() != null &&
                    FFGlobalData.get().getOneIdSession().getDidSession() != null) {
                AnalyticsManager.trackSimpleClick("Settings", "confirmation:Sign Out of Freeform", signOutPositionClicked);
                FFGlobalData.get().getOneIdSession().getDidSession().logout();
            }

            if (homeViewModel.getPreferenceListAdapter() != null) {
                homeViewModel.getPreferenceListAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Publishes CONNECTED whichever dialog was cancelled, and clears the provider flag so the next
     * confirmation defaults to the one-id path.
     */
    @Override
    public void doNegativeClick()
    {
        confirmationDialogFragment = null;
        signOutFromProviderWasClicked = false;
        AnalyticsManager.trackSimpleClick("Settings", "confirmation:cancel");
        FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedSubject().onNext(FFMvpdAuthState.MVPDAuthState.CONNECTED);
    }

    /**
     * One holder class serves both layouts. Fields that a layout does not assign stay null: image
     * on the footer, and the sign-out, name, year and progress-bar fields on regular rows.
     */
    public static class ViewHolder
    {
        TextView text;
        TextView providerName;
        TextView year;
        ImageView image;
        View signOutFreeform;
        View signOutProvider;
        View signOutContainer;
        ProgressBar _signOutProgressBar;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Removes the listener that setupMvpdLogoListener last registered.
        super.onDestroy();
        FFGlobalData.get().getEventDispatcher().removeEventListener("AuthenticationChangedEvent", onAuthenticationChanged);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        /* Track Settings screen view as an application event */
        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Settings"));
    }
}
