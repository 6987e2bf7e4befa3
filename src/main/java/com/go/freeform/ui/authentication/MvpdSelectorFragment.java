/*
 * Shows promoted TV providers as a grid of logos and sends each tap back to the host activity. The
 * host is the context from onAttach cast to FFMvpdAuthActivity, so the fragment only works inside
 * that activity. Analytics depend on an AuthenticationViewModel scoped to the activity:
 * onCreateView adds to its on-create counter, and onResume reads the counter, sends page views
 * only when it is zero, then resets it. The grid's adapter and click listener share the one
 * promoted list, so a clicked position maps straight to its Distributor.
 */
package com.go.freeform.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;

import com.bumptech.glide.Glide;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.data.viewmodels.AuthenticationViewModel;

import java.util.List;

/**
 * The promoted TV providers (FFMvpdAuthActivity.getPromotedProviders) as a grid of logos, with a
 * link to the full provider list. Tapping a logo hands that provider to the host
 * FFMvpdAuthActivity, which the listeners cast the context to.
 */
public class MvpdSelectorFragment extends Fragment
{
    private static final String PAGE = "mvpdPicker";

    /**
     * Kept from onAttach; it serves as both the adapter's context and the host activity.
     */
    private Context _context;
    private AuthenticationViewModel authenticationViewModel;

    public static Fragment newInstance()
    {
        return new MvpdSelectorFragment();
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        _context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mvpd_selector, container, false);
        // Scoped to the activity, so the counter is shared with the other provider screens of the
        // same activity.
        authenticationViewModel = ViewModelProviders.of(requireActivity()).get(AuthenticationViewModel.class);
        // Raises the counter so the onResume that follows this view creation sees a non-zero count
        // and sends no page view.
        authenticationViewModel.addToOnCreateCounter(1);

        // A host other than FFMvpdAuthActivity throws ClassCastException here.
        final FFMvpdAuthActivity host = (FFMvpdAuthActivity) _context;
        ((TextView) view.findViewById(R.id.mvpd_provider_list_title)).setText("Sign in to watch");

        final List<Distributor> promoted = host.getPromotedProviders();
        GridView grid = view.findViewById(R.id.mvpd_selector_grid);
        // The layout id is 0 because getView builds each cell itself.
        grid.setAdapter(new ArrayAdapter<Distributor>(_context, 0, promoted) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent)
            {
                // A recycled cell is reused only when it is an ImageView. Glide is bound to this
                // fragment, so loads stop with its lifecycle.
                ImageView logo = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                Distributor distributor = getItem(position);
                logo.setContentDescription(distributor.getName());
                Glide.with(MvpdSelectorFragment.this).load(MvpdAuthUtility.getWhiteProviderLogo(distributor)).into(logo);
                return logo;
            }
        });
        grid.setOnItemClickListener((parent, v, position, id) -> {
            // promoted is the adapter's list, so the grid position indexes the same provider the
            // user saw.
            Distributor distributor = promoted.get(position);
            // Both analytics events record the chosen provider's name before the host takes over.
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDPicker", distributor.getName()));
            TrackingManager.trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_ATTEMPT, distributor.getName());
            host.selectProvider(distributor);
        });

        view.findViewById(R.id.mvpd_selector_more_providers).setOnClickListener(v -> {
            TelemetryManager.getInstance().addToQueue(new EventPage("click", PAGE).setClick("button", "more providers"));
            AnalyticsManager.trackSimpleClick(PAGE, "more providers", 0);
            host.showMoreProviders();
        });
        view.findViewById(R.id.mvpd_selector_close).setOnClickListener(v -> {
            TelemetryManager.getInstance().addToQueue(new EventPage("click", PAGE).setClick("button", "close"));
            AnalyticsManager.trackSimpleClick(PAGE, "close", 0);
            host.finishActivity();
        });
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // As in the other provider screens, the resume right after a view creation sends no page view.
        if (authenticationViewModel.getOnCreateCount() == 0) {
            TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDPicker"));
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageAuth, null);
            AnalyticsManager.trackPageAppeared(PAGE);
        }
        // Zeroing after every resume means a later return to this screen, with no new view
        // creation, does send page views.
        authenticationViewModel.setOnCreateCount(0);
    }
}
