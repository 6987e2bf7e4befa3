/*
 * Shows an introductory screen inside FFMvpdAuthActivity that explains TV-provider sign-in and
 * sends the user on to the next step. onCreateView reads an optional "title" argument to
 * personalize the heading, binds the views, then wires four buttons. The connect button picks the
 * re-sign-in screen or the promoted provider list, depending on whether the stored provider id
 * resolves to a Distributor. Cancel and close both log a click and go back, and the explanation
 * button swaps the main panel for an explanation panel. A view-model counter, raised in
 * onCreateView and cleared in onResume, decides whether a resume is reported as a page view.
 */
package com.go.freeform.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.data.viewmodels.AuthenticationViewModel;
import com.go.freeform.util.FFGlobalData;

import java.util.Locale;

public class MvpdPrimerFragment extends Fragment{

    /**
     * Captured in onAttach and cast to FFMvpdAuthActivity by the connect listener, so the fragment
     * must be hosted by that activity.
     */
    private Activity activity;
    /**
     * Stays empty unless the arguments carry a bundle; Bundle.getString returns null for a missing
     * key, which setupViews checks for.
     */
    private String title = "";
    private ConstraintLayout mainContainer;
    private ConstraintLayout messageContainer;
    private ImageView closeButton;
    private TextView connectButton;
    private TextView whatIsProviderButton;
    private TextView cancelButton;
    private AuthenticationViewModel authenticationViewModel;
    private TextView titleMessage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before onCreateView, which increments its counter.
        initAuthenticationViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mvpd_primer, container, false);
        // Marks that a view was just built, so the first onResume sees a nonzero count and skips
        // the page-view event.
        authenticationViewModel.addToOnCreateCounter(1);
        Bundle b = this.getArguments();
        if(b != null) {
            title = b.getString("title");
        }
        setupViews(view);
        setupListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume counts as a page view only when no view was rebuilt since the last resume; the
        // count is then zeroed so the next plain resume is tracked.
        if(authenticationViewModel.getOnCreateCount() == 0) {
            TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageMvpdPrimer, null);
        }
        authenticationViewModel.setOnCreateCount(0);
    }

    public static Fragment newInstance() {
        return new MvpdPrimerFragment();
    }

    public void initAuthenticationViewModel() {
        // Scoped to this fragment rather than the activity, so this counter is separate from the
        // one the other authentication fragments share through the activity.
        authenticationViewModel = ViewModelProviders.of(this).get(AuthenticationViewModel.class);
    }

    private void setupViews(View view) {
        titleMessage = view.findViewById(R.id.primer_title);
        whatIsProviderButton = view.findViewById(R.id.primer_what_is_tv);
        connectButton = view.findViewById(R.id.primer_connect_provider);
        cancelButton = view.findViewById(R.id.primer_cancel);
        mainContainer = view.findViewById(R.id.primer_main_container);
        messageContainer = view.findViewById(R.id.primer_tv_explanation_container);
        closeButton = view.findViewById(R.id.iv_close);

        // With title "Grown-ish" the heading becomes "Connect your TV Provider to watch
        // Grown-ish!"; a null or empty title leaves the layout's default text.
        if(title != null && !title.isEmpty()) {
            titleMessage.setText(String.format(Locale.US,"Connect your TV Provider to watch %s!", title));
        }
    }

    private void setupListener() {
        connectButton.setOnClickListener(v -> {
            // A stored provider id that maps to a known Distributor leads to the re-sign-in
            // screen; a null lookup leads to the promoted provider list.
            Distributor distributor = ABCFamily.get().getDistributorById(FFGlobalData.get().getShowMSSession().getUserProviderId());
            if ( distributor != null ) {
                ((FFMvpdAuthActivity)activity).createResignMvpdFragment();
            } else {
                ((FFMvpdAuthActivity)activity).createPromotedMvpdListFragment();
            }
        });

        cancelButton.setOnClickListener(v -> {
            AnalyticsManager.trackSimpleClick("tvprovider", "cancel", 0);
            activity.onBackPressed();
        });

        whatIsProviderButton.setOnClickListener(v -> {
            // Swaps panels in place rather than opening a new screen.
            messageContainer.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
        });

        closeButton.setOnClickListener(v -> {
            AnalyticsManager.trackSimpleClick("tvprovider", "cancel", 0);
            activity.onBackPressed();
        });
    }
}
