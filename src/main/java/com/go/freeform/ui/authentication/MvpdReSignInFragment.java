/*
 * Offers a returning user the choice to sign back in with the TV provider stored in the session or
 * to pick a different one. setupViews loads the white logo of that stored provider with a
 * one-second crossfade. The listeners then drive the host FFMvpdAuthActivity: close finishes it,
 * and sign-back looks up the stored Distributor and calls selectProvider. The different-provider
 * button shows promoted providers and restarts authentication. An activity-scoped counter, raised
 * in onCreateView, suppresses the page-view events on the first resume after the view is built.
 */
package com.go.freeform.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.utility.Display;

import com.bumptech.glide.Glide;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.AuthenticationViewModel;
import com.go.freeform.util.FFGlobalData;

public class MvpdReSignInFragment extends Fragment
{
    private static final String TAG = "MvpdReSignInFragment";

    private View _view;
    /**
     * Set in onAttach and later cast to FFMvpdAuthActivity by every listener, so the host must be
     * that activity.
     */
    private Context _context;
    private TextView _toolbarTitle;
    private TextView _differentProvider;
    private TextView _signBack;
    private ImageView _resignLogo;
    private ImageView _closeResign;
    private AuthenticationViewModel authenticationViewModel;

    public static Fragment newInstance()
    {
        return new MvpdReSignInFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context != null)
        {
            _context = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _view = inflater.inflate(R.layout.fragment_mvpd_re_sign_in, container, false);

        if(getActivity() != null) {
            // Shared with other fragments in the same activity, so their view creation also
            // changes this counter.
            authenticationViewModel = ViewModelProviders.of(getActivity()).get(AuthenticationViewModel.class);
        }
        authenticationViewModel.addToOnCreateCounter(1);

        setupViews();
        setupListeners();

        return _view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends three page events only when no view was built since the last resume; the first
        // resume after onCreateView is skipped.
        if(authenticationViewModel.getOnCreateCount() == 0) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDReSignIn"));
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFReSignIn, null);
            AnalyticsManager.trackPageAppeared("mvpdReSignIn");
        }
        authenticationViewModel.setOnCreateCount(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(authenticationViewModel.getOnCreateCount() == 0) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "mvpdReSignIn"));
        }
        // Pausing also zeroes the counter, dropping any increase made since onResume.
        authenticationViewModel.setOnCreateCount(0);
    }

    private void setupViews() {
        _resignLogo = _view.findViewById(R.id.mvpd_resign_logo);
        _signBack = _view.findViewById(R.id.mvpd_resign_back_in);
        _differentProvider = _view.findViewById(R.id.mvpd_resign_different_provider);
        _closeResign = _view.findViewById(R.id.mvpd_selector_close);
        _toolbarTitle = _view.findViewById(R.id.mvpd_provider_list_title);

        _toolbarTitle.setText("Sign in to watch");
        // The logo comes from the provider id saved in the session; withCrossFade(1000) fades it
        // in over 1000 ms.
        Glide.with(this).load(MvpdAuthUtility.getWhiteProviderLogo(ABCFamily.get().getDistributorById( FFGlobalData.get().getShowMSSession().getUserProviderId()))).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000)).into(_resignLogo);
    }

    private void setupListeners() {
        _closeResign.setOnClickListener(v -> {
            TelemetryManager.getInstance().addToQueue(new EventPage("click", "mvpdReSignIn").setClick("button", "close"));
            AnalyticsManager.trackSimpleClick("mvpdReSignIn", "close", 0);
            if (_context != null)
            {
                ((FFMvpdAuthActivity) _context).finishActivity();
            }
        });

        _signBack.setOnClickListener(v -> {
            // When the distributor list is not yet available, authentication starts directly; the
            // stored provider is still looked up and selected below if it resolves.
            if(getActivity() != null && !ABCFamily.get().isDistributorListAvailable()) {
                ((FFMvpdAuthActivity)_context).startAuthenticationWithoutFragments();
            }
            TelemetryManager.getInstance().addToQueue(new EventPage("click", "mvpdReSignIn").setClick("button", "use this tv provider"));
            AnalyticsManager.trackSimpleClick("mvpdReSignIn", _signBack.getText().toString(), 0);
            Distributor distributor = ABCFamily.get().getDistributorById(FFGlobalData.get().getShowMSSession().getUserProviderId());
            // No provider is selected when the stored id does not map to a Distributor.
            if(distributor != null) {
                TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_ATTEMPT, distributor.getName());
                TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDPicker", distributor.getName()));
                ((FFMvpdAuthActivity) _context).selectProvider(distributor);
            }
            // On tablets the view model's counter is reset after the selection.
            if(Display.isTablet()) {
                authenticationViewModel.resetOnCreateCount();
            }
        });

        _differentProvider.setOnClickListener(v -> {
            TelemetryManager.getInstance().addToQueue(new EventPage("click", "mvpdReSignIn").setClick("button", "connect with a different tv provider"));
            AnalyticsManager.trackSimpleClick("mvpdReSignIn", _differentProvider.getText().toString(), 0);
            // Both activity calls run, in this order: promoted providers are shown, then
            // authentication restarts without fragments.
            if (_context != null)
            {
                ((FFMvpdAuthActivity) _context).showPromotedProviders();
                ((FFMvpdAuthActivity)_context).startAuthenticationWithoutFragments();
            }
        });
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
