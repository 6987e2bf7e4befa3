/*
 * Builds the fragment for a chosen settings screen from an integer type and, when asked, reports
 * the page view to several analytics services. getSettingsFragment picks either a native fragment
 * or a WebViewFragment loaded with a fixed URL. It attaches a shared argument bundle that marks
 * the fragment as a settings screen and pairs it with two page names used only for tracking. Web
 * screens get one of two nested WebViewClient classes: a general one that keeps http and https
 * links inside the view, and one for the Nielsen opt-out page that turns custom-scheme links into
 * a modal close or an opt-out request.
 */
package co.dorrilia.abc.settings;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.analytics.tracking.PageView;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.feedback.FeedbackFragment;
import co.dorrilia.abc.view.show.OnModalCloseListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;

import com.apptentive.android.sdk.Apptentive;
import com.evtetec.datg.groot.nielsen.Nielsen;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.ui.HomeActivity;
import com.nielsen.app.sdk.AppSdk;

public class SettingsFragmentFactory {
    /**
     * Type codes accepted by getSettingsFragment; SIGN_OUT_OPTIONS and any other value have no
     * case in its switch, so they yield a null fragment.
     */
    public static final int FRAG_TYPE_PREFERENCES = 1;
    public static final int FRAG_TYPE_PRIVACY = 2;
    public static final int FRAG_TYPE_TERMS_OF_USE = 3;
    public static final int FRAG_TYPE_NONSTOP_TERMS = 4;
    public static final int FRAG_TYPE_FEEDBACK = 5;
    public static final int FRAG_TYPE_HELP = 6;
    public static final int FRAG_NIELSEN_TYPE = 7;
    public static final int FRAG_AD_CHOICES_TYPE = 8;
    public static final int FRAG_TV_PROVIDER = 9;

    public static final int SIGN_OUT_OPTIONS = 11;

    /**
     * Returns the fragment for fragmentType, or null when no case matches. shouldTrackPg controls
     * the analytics calls, and activity is read only on tablets, where it must be null or a
     * HomeActivity because it is cast to one there.
     */
    public static Fragment getSettingsFragment(int fragmentType, Activity activity, boolean shouldTrackPg) {
        String omniturePageName = "";
        String amplitudePageName = "";
        ToolbarFragment fragment = null;

        // One bundle is shared by every branch; its SETTINGS_WEBVIEW flag makes WebViewFragment
        // use the settings colours for its action bar.
        Bundle args = new Bundle();
        args.putBoolean(WebViewFragment.SETTINGS_WEBVIEW, true);
        switch (fragmentType) {
            case FRAG_TYPE_PREFERENCES:
                fragment = new PreferencesFragment();
                omniturePageName = "Stream Quality";
                amplitudePageName = AppEventConstants.kFFPageSettingsPref;
                fragment.setArguments(args);
                break;
            case FRAG_TYPE_NONSTOP_TERMS:
                // The cast works because WebViewFragment extends ToolbarFragment; the client must
                // be set before the view is created, since WebViewFragment applies it only in
                // onCreateView.
                fragment = (ToolbarFragment) WebViewFragment.newInstance(SettingsUrls.NONSTOP_TERMS_URL, "Nonstop Terms and Conditions");
                ((WebViewFragment)fragment).setWebViewClient(new DefaultWebViewClient());
                omniturePageName = "NonstopTermsAndConditions";
                amplitudePageName = AppEventConstants.kFFPageSettingsNonstopTaU;
                fragment.setArguments(args);
                break;
            case FRAG_TYPE_FEEDBACK:
                fragment = new FeedbackFragment();
                omniturePageName = "Feedback";
                amplitudePageName = AppEventConstants.kFFPageSettingsFeedback;
                fragment.setArguments(args);
                break;
            case FRAG_TYPE_HELP:
                fragment = (ToolbarFragment) WebViewFragment.newInstance(SettingsUrls.HELP_URL, "HELP");
                ((WebViewFragment)fragment).setWebViewClient(new DefaultWebViewClient());
                omniturePageName = "Help";
                amplitudePageName = AppEventConstants.kFFPageSettingsHelp;
                // Opening Help also sends an engagement event to Apptentive, before any page
                // tracking below and regardless of shouldTrackPg.
                Apptentive.engage(ABCFamily.get().getApplicationContext(), AppEventConstants.HELP_OPEN);
                ABCFamilyLog.d("AppTentive", "Fire event: "+ AppEventConstants.HELP_OPEN);
                fragment.setArguments(args);
                break;

            case FRAG_NIELSEN_TYPE:
                // The URL comes from the Nielsen SDK at call time; marking the site as bad turns
                // on zoom and single-column layout in WebViewFragment, and the Nielsen client
                // handles the page's close and opt-out links.
                fragment = (ToolbarFragment) WebViewFragment.newInstance(Nielsen.INSTANCE.getOptOutUrl(), Resource.string(R.string.nieslen_optout_text));
                ((WebViewFragment)fragment).setBadWebsite(true);
                ((WebViewFragment)fragment).setWebViewClient(new NielsenWebViewClient());
                omniturePageName = "AboutNielsen";
                amplitudePageName = AppEventConstants.kFFPageSettingsNielsen;
                fragment.setArguments(args);
                break;

            case FRAG_AD_CHOICES_TYPE:
                fragment = (ToolbarFragment) WebViewFragment.newInstance(SettingsUrls.AD_CHOICES_URL, "Ad Choices");
                ((WebViewFragment)fragment).setWebViewClient(new DefaultWebViewClient());
                omniturePageName = "AdChoices";
                amplitudePageName = AppEventConstants.kFFPageSettingsAdChoices;
                fragment.setArguments(args);
                break;
            case FRAG_TYPE_PRIVACY:
                fragment = (ToolbarFragment) WebViewFragment.newInstance(SettingsUrls.PRIVACY_URL, "Privacy Policy");
                ((WebViewFragment)fragment).setWebViewClient(new DefaultWebViewClient());
                omniturePageName = "PrivacyPolicy";
                amplitudePageName = AppEventConstants.kFFPageSettingsPP;
                fragment.setArguments(args);
                break;
            case FRAG_TYPE_TERMS_OF_USE:
                fragment = (ToolbarFragment) WebViewFragment.newInstance(SettingsUrls.TERMS_USE_URL, "Terms of Use");
                ((WebViewFragment)fragment).setWebViewClient(new DefaultWebViewClient());
                omniturePageName = "TermsOfUse";
                amplitudePageName = AppEventConstants.kFFPageSettingsToU;
                fragment.setArguments(args);
                break;
            case FRAG_TV_PROVIDER:
                fragment = new TVProviderFragment();
                omniturePageName = PageView.TV_PROVIDER;
                amplitudePageName = AppEventConstants.kFFPageSettingsInfo;
                fragment.setArguments(args);
                break;
        }

        // When no case matched, tracking still runs here with both page names empty.
        if(shouldTrackPg) {
            // On tablets, events are sent only while the home view model's create count is zero;
            // the phone branch below sends the same events unconditionally.
            if (Display.isTablet()) {
                if(activity !=  null && ((HomeActivity) activity).homeViewModel.getOnCreateCount() == 0) {
                    AnalyticsManager.trackPageAppeared("Settings", omniturePageName);
                    // Three telemetry events are queued in order: the click on the settings cell,
                    // leaving the Settings page, then viewing the chosen sub-page.
                    TelemetryManager.getInstance().addToQueue(new EventPage("click", "Settings").setClick("cell", omniturePageName));
                    TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Settings"));
                    TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Settings", omniturePageName));
                    TrackingManager.trackAmplitudePageView(amplitudePageName, "");
                }
            } else {
                AnalyticsManager.trackPageAppeared("Settings", omniturePageName);
                TelemetryManager.getInstance().addToQueue(new EventPage("click", "Settings").setClick("cell", omniturePageName));
                TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "Settings"));
                TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "Settings", omniturePageName));
                TrackingManager.trackAmplitudePageView(amplitudePageName, "");
            }
        }
        return fragment;
    }

    /**
     * Keeps http and https navigation inside the same WebView. Returning true for every URL tells
     * the WebView the link is handled, so links with any other scheme are not loaded at all.
     */
    private static class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private static class NielsenWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The SDK instance is looked up on every navigation, even for links that match neither
            // branch.
            final AppSdk appsdk = TrackingManager.getInstance().getNielsonMonitor().getAppsdk();

            // The close link relies on WebViewFragment having stored its OnModalCloseListener as
            // the view's tag before loading; the listener is told the close came from Settings.
            if (url.contains("nielsen://close")) {
                OnModalCloseListener listener = (OnModalCloseListener)view.getTag();
                listener.onCloseModal("Settings");
            } else if (url.contains("nielsenappsdk://")) {
                // The whole opt-out URL is handed to the SDK, and a short toast confirms the
                // request.
                appsdk.userOptOut(url);
                Toast.makeText(view.getContext(), "Request Sent.", Toast.LENGTH_SHORT).show();
            }
            // Every URL is consumed, so ordinary links on the opt-out page do not navigate.
            return true;
        }
    }
}
