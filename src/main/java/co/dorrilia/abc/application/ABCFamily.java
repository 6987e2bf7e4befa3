package co.dorrilia.abc.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.data.feed.Feed;
import co.dorrilia.abc.data.feed.items.FeedItemCollection;
import co.dorrilia.abc.data.feed.items.FeedItemSaga;
import co.dorrilia.abc.data.feed.items.FeedItemShow;
import co.dorrilia.abc.data.feed.items.base.FeedItem;
import co.dorrilia.abc.data.feed.items.base.FeedItemVideo;
import co.dorrilia.abc.data.utility.VisualAssetProcessor;
import co.dorrilia.abc.service.entitlement.EntitlementService;
import co.dorrilia.abc.settings.SettingsPreferenceManager;
import co.dorrilia.abc.settings.SettingsUrls;
import co.dorrilia.abc.utility.Foreground;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.EventDispatcher;

import com.adobe.mobile.Config;
import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.apptentive.android.sdk.Apptentive;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.groot.LoggerConfiguration;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.AnalyticSuite;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.presentation.Presentation;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.evtetec.datg.nebula.presentation.param.DistributorParams;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.rocket.Response;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.comscore.ComScoreManager;
import com.go.freeform.analytics.groot.GrootManager;
import com.go.freeform.analytics.nielsen.NielsenManager;
import com.go.freeform.analytics.openmeasurement.OpenMeasurementManager;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.geolocation.GeoLocationData;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.models.api.FFCollection;
import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFFeed;
import com.go.freeform.models.api.FFFeedItem;
import com.go.freeform.models.api.FFItem;
import com.go.freeform.models.api.FFMenuItem;
import com.go.freeform.models.api.FFSettingsPhone;
import com.go.freeform.models.api.FFShow;
import com.go.freeform.models.api.FFVideo;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.sessions.UserSessionStates;
import com.go.freeform.ui.authentication.FFMvpdAuthState;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.schedule.LiveManager;
import com.go.freeform.util.BrazeManager;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFUtil;
import com.go.freeform.util.MyCookieStore;
import com.kochava.android.tracker.Feature;
import com.newrelic.agent.android.NewRelic;
import com.nielsen.app.sdk.AppLaunchMeasurementManager;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class ABCFamily extends MultiDexApplication {

    private static final String TAG = "ABCFamily";

    private static final boolean DEBUGGING_ENABLED = true;
    private static final String NIELSEN_TAG = "nielsen";

    /**
     * Null until initializeAnalytics has run.
     */
    private Feature kochavaTracker;

    private static ABCFamily _instance;
    private TrackingManager _tManager;
    private EntitlementService _entitlement;
    private FFCastManager _castManager;
    private SettingsPreferenceManager _prefManager;
    private RequestManager _requestManager;
    private DeviceDetails _deviceDetails;
    private String _deviceIP;
    private CookieManager _cookieManager;

    // Old stuff
    @Deprecated private FeedItem<?>                     _selectedItem;
    @Deprecated private Map<String, FeedItemShow>       _showById;
    @Deprecated private Map<String, FeedItemSaga>       _movieByTitle;
    @Deprecated private Map<String, FeedItemCollection> _collectionsByTitle;
    @Deprecated private Map<String, FeedItemVideo<?>>   _feedVideoItemsById;
    // End Old stuff

    // BIG ole HashMaps/Reference containers to various API level data
    HashMap<String, FFFeedItem> mShowsById;
    HashMap<String, FFFeedItem> mVideosById;
    HashMap<String, FFFeedItem> mCollectionsById;
    HashMap<String, FFFeedItem> mPromosById;
    FFFeed                      mFeed;
    FFFeed                      mHomeFeaturedData;
    FFSettingsPhone             mMenu;
    FFFeedItem                  _selectedFeedItem;
    FFContent                   analyticsFFContent;

    private static final String APPTENTIVE_KEY = "APPTENTIVE_KEY_PLACEHOLDER";
    private static final String APPTENTIVE_SIGNATURE = "APPTENTIVE_SIGNATURE_PLACEHOLDER";
    private static final String TWITTER_KEY = "TWITTER_KEY_PLACEHOLDER";
    private static final String TWITTER_SECRET = "TWITTER_SECRET_PLACEHOLDER";

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static ABCFamily get()
    {
        return _instance;
    }

    @Deprecated
    private EventDispatcher eventDispatcher = new EventDispatcher();
    private List<Distributor> presentationDistributors;
    private Map<String, Distributor> presentationDistributorsMap;
    private boolean configurationManagerSuccess = false;

    private static final String ONEID_DATA = "oneid_data";

    @Override
    public void onCreate() {
        super.onCreate();

        // The listener field is initialized during construction, so it is already non-null here.
        Foreground.get(this).addListener(foregroundListener);
        // Instantiates this for the class so that we can set cookies into it.
        _cookieManager = new CookieManager(new MyCookieStore(this.getApplicationContext()), CookiePolicy.ACCEPT_ALL);
        // Made the process-wide default so connections that use CookieHandler store their cookies
        // in MyCookieStore. getSWID reads them back from this manager. ACCEPT_ALL keeps cookies
        // from any domain.
        CookieHandler.setDefault(_cookieManager);

        // Braze initialization configuration
        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener());
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(new BrazeManager());

        // Initialize the Util library
        Utility.initialize(this, true);
        // Override this in the resource file
        Display.setTabletFlag(R.bool.is_tablet);

        // Code that runs before this line and calls get() receives null.
        _instance = this;

        // Manage our settings and preferences
        _prefManager = new SettingsPreferenceManager(this);

        _requestManager = new RequestManager(this);

        // Calculates and stores all variations of device names/ids
        _deviceDetails = new DeviceDetails(getResources());
        FFGlobalData.get().getOneIdSession().setOneIdGenderAndAge();
        VisualAssetProcessor.initialize();

        Apptentive.register(this, APPTENTIVE_KEY, APPTENTIVE_SIGNATURE);


        // Create the DB Helper for the collections
        initializeDBHelper();

        UserSessionStates.INSTANCE.initStorageStates();

        NonstopManager.INSTANCE.initializeSDK(this);
    }

    /**
     * Needs an Activity because the Amplitude setup below uses it. The config request only starts
     * here, so initializeAnalytics runs before the config has arrived.
     */
    public void initializeSDKs(Activity activity) {
        initializeConfigManagerAndAnalytics(null);
        initializeChromecastService();
        initializeAnalytics(activity);
        initializeStatesSubscription();
    }

    /**
     * Compares dot-separated versions numerically, and missing levels count as 0. "1.2" vs "1.2.0"
     * gives 0, and "1.10" vs "1.9" gives 1. A non-numeric or empty level such as "1.2-beta" or ""
     * throws NumberFormatException.
     */
    public int compareVersions(String version1, String version2) {
        // a. split the strings on the '.' character
        String[] levels1 = version1.split("\\.");
        String[] levels2 = version2.split("\\.");
        //b. convert each level to an integer so that it can be used in comparision
        List<Integer> version1List = new ArrayList<>();
        List<Integer> version2List = new ArrayList<>();

        for (String level : levels1) {
            version1List.add(Integer.parseInt(level));
        }
        for (String level : levels2) {
            version2List.add(Integer.parseInt(level));
        }

        int len1 = version1List.size();
        int len2 = version2List.size();
        int limit = Math.max(len1, len2);

        //c. iterate over each level and compare corresponding values, missing levels count as 0
        for (int i = 0; i < limit; i++) {
            int v1 = i < len1 ? version1List.get(i) : 0;
            int v2 = i < len2 ? version2List.get(i) : 0;
            if (v1 > v2)
                return 1;
            else if (v1 < v2)
                return -1;
        }//d. if all corresponding valus are equal, put 0, meaning both versions are equal.
        return 0;
    }


    private void initializeDBHelper() {
        FFGlobalData.get().initDbHelper(this);
    }

    private void initializeChromecastService() {
        // Created only when Play Services are available, so getCastManager can return null.
        if (FFUtil.checkPlayServices(getApplicationContext())) {
            _castManager = new FFCastManager(getApplicationContext());
        }
    }

    public void createAuthenticationTVProviderIdentifiers() {
        // AMPLITUDE USER PROPERTY
        Identify identify = new Identify().set(AppEventConstants.kFFUserAuthState, MvpdAuthUtility.isAuthenticated());
        Amplitude.getInstance().identify(identify);
        // END

        String provider = null;
        if (MvpdAuthUtility.isAuthenticated()) {
            provider = MvpdAuthUtility.getProviderName();
        }

        // AMPLITUDE USER PROPERTY
        TrackingManager.setStringUserProperty(AppEventConstants.kFFUserAuthMVPD, FFGlobalData.get().convertToCamelCase(provider));
        // With no provider the property is removed rather than set.
        if(provider != null) {
            // AMPLITUDE USER PROPERTY
            identify = new Identify().set(AppEventConstants.kFFUserAuthMVPD, FFGlobalData.get().convertToCamelCase(provider));
            Amplitude.getInstance().identify(identify);
            // END
        }
        else {
            identify = new Identify().unset(AppEventConstants.kFFUserAuthMVPD);
            Amplitude.getInstance().identify(identify);
        }

        if (MvpdAuthUtility.getMui() == null) {
            TrackingManager.setStringUserProperty(AppEventConstants.kFFUserIdMVPD, null);
        } else {
            TrackingManager.setStringUserProperty(AppEventConstants.kFFUserIdMVPD, MvpdAuthUtility.getMui());
        }


    }

    /**
     * Runs asynchronously. The Guardians config is fetched on a new thread, then the access
     * enabler is initialized, and onComplete or onError runs on the main thread. The listener may
     * be null; then neither success nor failure is reported to a caller.
     */
    public void initializeConfigManagerAndAnalytics(final MvpdAuthUtility.ConfigurationListener listener) {
        Log.d("CONFIG", "Device: " + getDeviceDetails().deviceId);
        ABCFamilyLog.d(TAG, "Device ID: " + _deviceDetails.getDATGConfigDeviceId(getResources()));
        String configUrl = getString(R.string.configuration_manager_url);

        switch ("1") {
            case "3":
            case "4":
                configUrl = getString(R.string.configuration_manager_url_QA);
                break;
        }

        // Inside the anonymous observer "this" is the observer, so the application is captured
        // here for the telemetry call.
        final ABCFamily context = this;

        Guardians.INSTANCE.setApplicationContext(this.getApplicationContext());

        Guardians.initialize(getApplicationContext(),
                configUrl,
                Brand.FREEFORM,
                _deviceDetails.getDATGConfigDeviceId(getResources()),
                "6.0.2")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(new Function<Response, Completable>(){
                    @Override
                    public Completable apply(Response response) throws Exception {
                       return AccessEnablerAuthenticationWorkflow.INSTANCE.initialize(getApplicationContext(),
                                R.raw.adobepass,
                               R.string.software_statement,
                               R.string.redirect_uri);
                    }
                }).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                ABCFamilyLog.d(TAG, "Configured ABC FAMILY");
                // Set before checkStatus so the listener already sees a successful configuration.
                configurationManagerSuccess = true;
                MvpdAuthUtility.checkStatus(listener);
                //Once configuration manager has been retrieved, we can initialize analytics
                Map<String, AnalyticSuite> analytics = Guardians.INSTANCE.getAnalytics();
                // Each analytics suite starts only if the config lists it and marks it enabled.
                // Groot is loaded only when the config has an analytics map at all.
                if (analytics != null) {
                    if (analytics.containsKey("telemetry")) {
                        AnalyticSuite telemetry = analytics.get("telemetry");
                        ABCFamilyLog.d(TAG + "[Analytics]", "TELEMETRY ENABLED: " + telemetry.getEnabled());
                        if (telemetry.getEnabled())
                            TelemetryManager.initialize(context);
                    }
                    if (analytics.containsKey("comscore")) {
                        AnalyticSuite comscore = analytics.get("comscore");
                        ABCFamilyLog.d(TAG + "[Analytics]", "COMSCORE ENABLED: " + comscore.getEnabled());
                        if (comscore.getEnabled()) {
                            ComScoreManager.INSTANCE.initializeConfiguration(ABCFamily.get());
                        }
                    }
                    if (analytics.containsKey("openMeasurement")) {
                        AnalyticSuite openMeasurement = analytics.get("openMeasurement");
                        ABCFamilyLog.d(TAG + "[Analytics]", "OPEN MEASUREMENT ENABLED: " + openMeasurement.getEnabled());
                        if (openMeasurement.getEnabled()) {
                            OpenMeasurementManager.INSTANCE.initializeConfiguration(ABCFamily.get(), openMeasurement.getUrl());
                        }
                    }
                    if (analytics.containsKey("nielsen")) {
                        AnalyticSuite nielsen = analytics.get("nielsen");
                        ABCFamilyLog.d(TAG + "[Analytics]", "NIELSEN ENABLED: " + nielsen.getEnabled());
                        if (nielsen.getEnabled()) {
                            NielsenManager.INSTANCE.initializeConfiguration(ABCFamily.get());
                        }
                    }
                    // Initialize Groot with the config objects
                    LoggerConfiguration.ExecutionMethod config = new LoggerConfiguration.SynchronousExecution(new ReentrantLock());
                    Groot.INSTANCE.load(GrootManager.configs, config);
                }

                // These three steps need the loaded config and run whether or not analytics were
                // present. The geo request leads to loadDistributors, which reads the distributors
                // web service from that config.
                updateGuardiansSWID();
                SettingsUrls.INSTANCE.obtainSettingsUrlsFromConfigFile();
                performGeoRequest();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ABCFamilyLog.e(TAG,"Error configuring app (ConfigManager) " + e.getMessage());
                NewRelicInsightsHelper.trackApiInsightError("Config","launch", -1, e.getMessage(), "", getString(R.string.configuration_manager_url), "");
                if (listener != null) {
                    listener.configurationFailure();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so that classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    /**
     * Validates the user's geolocation and loads the distributors once it succeeds.
     */
    private void performGeoRequest() {

        GeoLocationValidator.validateGeoLocation(getApplicationContext(), new GeoLocationValidator.OnGeoLocationValidatorListener() {

            @Override
            public void onGeoLocationValidationSuccess(GeoLocationData geoLocationData) {
                Log.d("GeoLocation", "Success");
                loadDistributors();
            }

            @Override
            public void onGeoLocationValidationNoSuccess(String cause) {
                Log.d("GeoLocation", "NO Success " + cause);
            }

            @Override
            public void onGeoLocationValidationFailed(Exception e) {
                Log.d("GeoLocation", "Validation failed");
            }
        });
    }

    /**
     * Rebuilds all four lookup maps from scratch, so ids from an earlier feed disappear. One item
     * can land in several maps, and a later item with the same id replaces an earlier one. A null
     * feed or null item list throws here.
     */
    public void setFeedData(FFFeed feed) {
        mFeed = feed;
        // Create an ID HashMap for later lookups.
        mShowsById = new HashMap<>();
        mVideosById = new HashMap<>();
        mCollectionsById = new HashMap<>();
        mPromosById = new HashMap<>();

        for (FFFeedItem feedItem : feed.getItems()) {
            // Position is the item's index in the feed list, so the third item gets position 2.
            feedItem.position = feed.getItems().indexOf(feedItem);
            if (feedItem.isShow()) {
                FFShow item = (FFShow) feedItem.content;
                mShowsById.put(item.partner_api_id, feedItem);
            }

            if (feedItem.content instanceof FFVideo) {
                FFVideo item = (FFVideo) feedItem.content;
                mVideosById.put(item.partner_api_id, feedItem);
            }

            if (feedItem.isCollection()) {
                // Collection uses id field
                mCollectionsById.put(feedItem.content.id, feedItem);
            }

            if (feedItem.isPromo()) {
                // Promo uses id field
                mPromosById.put(feedItem.content.id, feedItem);
            }
        }
    }

    public void setMenu(FFSettingsPhone menu) {
        mMenu = menu;
    }

    public FFSettingsPhone getMenu() {
        return mMenu;
    }

    public FFFeed getFeedData() {
        return mFeed;
    }

    /**
     * These lookups fall back to searchFeaturedDataForId when the map is null, which happens
     * before setFeedData and after reset.
     */
    public FFFeedItem getShowWithId(String partnerApiId) {
        if (mShowsById != null && mShowsById.containsKey(partnerApiId)) {
            return mShowsById.get(partnerApiId);
        }
        return searchFeaturedDataForId(partnerApiId);
    }

    public FFFeedItem getVideoFeedById(String partnerApiId) {
        if (mVideosById != null && mVideosById.containsKey(partnerApiId)) {
            return mVideosById.get(partnerApiId);
        }
        return searchFeaturedDataForId(partnerApiId);
    }

    public FFFeedItem getCollectionItemById(String partnerApiId) {
        if (mCollectionsById != null && mCollectionsById.containsKey(partnerApiId)) {

            return mCollectionsById.get(partnerApiId);
        }
        return searchFeaturedDataForId(partnerApiId);
    }

    /**
     * Fallback search used when the id maps are null or lack the id. Matching here ignores case,
     * unlike the map lookups. Featured items are searched before menu items and the first match
     * wins. A menu match is returned through toFFFeedItem rather than as a stored feed item.
     */
    public FFFeedItem searchFeaturedDataForId(String id) {

        if(mHomeFeaturedData != null && mHomeFeaturedData.getItems() != null) {

            for(FFFeedItem fffeedItem : mHomeFeaturedData.getItems()) {

                if(fffeedItem.id.equalsIgnoreCase(id)) {
                    return fffeedItem;
                }

                if(fffeedItem.content != null) {
                    if (fffeedItem.isShow() && ((FFShow) fffeedItem.content).partner_api_id.equalsIgnoreCase(id)) {
                        return fffeedItem;
                    }
                    else if (((fffeedItem.content instanceof FFVideo)) && ((FFVideo) fffeedItem.content).partner_api_id.equalsIgnoreCase(id)) {
                        return fffeedItem;
                    }
                    else if (fffeedItem.content instanceof FFCollection && ((FFCollection) fffeedItem.content).id.equalsIgnoreCase(id)) {
                        return fffeedItem;
                    }
                }
            }
        }

        if(mMenu != null) {
            for (FFMenuItem fmenuItem : mMenu.getMenuItems()) {
                if(fmenuItem != null && fmenuItem.getItems() != null) {
                    for (FFItem ffItem : fmenuItem.getItems()) {
                        // Menu entries with no partner id can never match and are skipped.
                        if(ffItem == null || ffItem.getPartnerApiId() == null) {
                            continue;
                        }
                        if(ffItem.getPartnerApiId().equalsIgnoreCase(id)) {
                            return ffItem.toFFFeedItem();
                        }
                    }
                }
            }
        }

        return null;
    }

    @Deprecated public void setMenuData(Feed menuData) {
        throw new RuntimeException("This method shouldn't be called");
    }

    @Deprecated public void setMovieData(Feed feedData) {
        throw new RuntimeException("This method shouldn't be called");
    }

    @Deprecated public FeedItemCollection getCollectionByTitle(String title) {
        if (_collectionsByTitle != null) {
            if (_collectionsByTitle.containsKey(title.toLowerCase())) {
                return _collectionsByTitle.get(title.toLowerCase());
            }
        }
        return null;
    }

    @Deprecated public FeedItemSaga getMovieByTitle(String title) {
        if (_movieByTitle != null) {
            if (_movieByTitle.containsKey(title.toLowerCase())) {
                return _movieByTitle.get(title.toLowerCase());
            }
        }
        return null;
    }

    @Deprecated public FeedItemShow getShowById(String id) {
        if (_showById != null) {
            if (_showById.containsKey(id)) {
                return _showById.get(id);
            }
        }
        return null;
    }

    @Deprecated public FeedItemVideo<?> getVideoFeedItemById(String id) {
        if (_feedVideoItemsById != null) {
            if (_feedVideoItemsById.containsKey(id)) {
                return _feedVideoItemsById.get(id);
            }
        }
        return null;
    }

    @Deprecated public FeedItem getProgramType(String itemStr) {
        FeedItem<?> feedItem = null;
        if (itemStr != null) {
            feedItem = getShowById(itemStr);

            if (feedItem == null) {
                feedItem = getMovieByTitle(itemStr);
            }
        }
        return feedItem;
    }

    @Deprecated public Feed getMenuData() {
        throw new RuntimeException("This method shouldn't be called");
    }

    @Deprecated
    public void setSelectedFeedItem(FeedItem<?> item) {
        _selectedItem = item;
    }

    @Deprecated
    public FeedItem<?> getSelectedFeedItem() {
        return _selectedItem;
    }

    public void setSelectedFFFeedItem(FFFeedItem item) {
        _selectedFeedItem = item;
    }

    public FFFeedItem getSelectedFFFeedItem() { return _selectedFeedItem; }

    public FFContent getAnalyticsFeedItem() { return analyticsFFContent; }


    /**
     * Null and other types are ignored, and the previous value is kept.
     */
    public void setAnalyticsFeedItem(Object feedItem) {
        if(feedItem != null) {
            if (feedItem instanceof FFContent) {
                analyticsFFContent = (FFContent) feedItem;
            } else if(feedItem instanceof FFVideo){
                analyticsFFContent = (FFVideo) feedItem;
            }
        }
    }

    private void initializeStatesSubscription() {
        FFMvpdAuthState.INSTANCE.runCoreSubscription();
    }

    /**
     * The Amplitude session timeout and the minimum gap between sessions are both 3600000 ms,
     * which is one hour. New Relic buffers events for at most 60 seconds.
     */
    private void initializeAnalytics(Activity activity) {
        NewRelic.withApplicationToken(Resource.string(R.string.new_relic_app_token)).start(this);
        NewRelic.setMaxEventBufferTime(60);

        TrackingManager.getInstance();

        // AMPLITUDE
        // Initializes the Amplitude Analytics SDK with your API key
        Amplitude.getInstance().useAdvertisingIdForDeviceId().initialize(activity, "AMPLITUDE_API_KEY_PLACEHOLDER").enableForegroundTracking(activity.getApplication()).setSessionTimeoutMillis(3600000);
        Amplitude.getInstance().setMinTimeBetweenSessionsMillis(3600000);

        // Track Push Notifications Enabled state
        Identify identify = new Identify().set(AppEventConstants.AMPLITUDE_PUSH_NOTIFICATIONS_ENABLED, NotificationManagerCompat.from(activity).areNotificationsEnabled());
        Amplitude.getInstance().identify(identify);

        Config.setContext(getApplicationContext());

        HashMap<String, Object> tValsHashMap = new HashMap<>();
        tValsHashMap.put(Feature.INPUTITEMS.KOCHAVA_APP_ID, "KOCHAVA_APP_ID_PLACEHOLDER");
        kochavaTracker = new Feature(getApplicationContext(), tValsHashMap);
    }

    /**
     * This is the older impelementation of nielsen and it used to go by the older version of API.
     * Currently we are using a new implementation that comes with the configuration manager
     */
    @Deprecated
    public void createNielsenAppSdk() {
        // Construct our JSON data to pass to the SDK
        JSONObject nielsen_appsdk_conf = null;

        try {
            // Continue to build our JSON data
            nielsen_appsdk_conf = new JSONObject()
                    .put("appid", "NIELSEN_APP_ID_PLACEHOLDER")
                    .put("appname", "Watch ABC Family - Android")
                    .put("sfcode", "dcr")
                    .put("appVersion", "6.0.2");
        } catch (JSONException e1) {
            ABCFamilyLog.e(TAG, "Nielsen JSON Exception");
            e1.printStackTrace();
        }

        // Create an Nielsen AppSdk instance
        AppSdk appSdk = null;

        appSdk = new AppSdk(this, nielsen_appsdk_conf, new IAppNotifier() {
            @Override
            public void onAppSdkEvent(long timeval, int notifCode, String notifMsg) {
                switch (notifCode) {
                    case 2000:
                        Log.d(NIELSEN_TAG, "Initializing App SDK for Nielsen");
                        break;
                    case 2001:
                        Log.d(NIELSEN_TAG, "AppSdk has just started  up.");
                        break;
                    case 2002:
                        Log.d(NIELSEN_TAG, "AppSdk is shutting down.");
                        break;
                }
                Log.d(NIELSEN_TAG, notifMsg);
            }
        });

        // The object should have been created successfully and be valid
        if (appSdk == null || appSdk == null || !appSdk.isValid()) {
            Log.e(NIELSEN_TAG, "Failed in creating the App SDK framework");
        }

        // Set up our tracking manager and the nielsen monitor
        _tManager = TrackingManager.getInstance();
        _tManager.getNielsonMonitor().setAppSdk(appSdk);
    }

    public String getDeviceIP() {
        return _deviceIP;
    }

    public void setDeviceIP(String ip) {
        _deviceIP = ip;
    }

    public TrackingManager getTrackingManager() {
        return _tManager;
    }

    @Deprecated
    public EntitlementService getEntitlementService() {
        return _entitlement;
    }

    public CookieManager getCookieManager() {
        return _cookieManager;
    }

    public FFCastManager getCastManager() {
        return _castManager;
    }

    public RequestManager getRequestManager() {
        return _requestManager;
    }

    public DeviceDetails getDeviceDetails() {
        return _deviceDetails;
    }

    public SettingsPreferenceManager getSettingsManager() {
        return _prefManager;
    }

    /**
     * Returns the numeric versionCode, not the version name; versionCode 602 gives "602". Returns
     * "" if the package cannot be found.
     */
    public String getAppVersion() {
        PackageManager pm = getPackageManager();
        String version = "";
        try {
            version = "" + pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Does nothing once a non-empty distributor map exists. An empty result leaves the list
     * unavailable, so the next call asks again. The ISP is URL-encoded and sent as empty when
     * there is no geolocation user or no ISP.
     */
    public void loadDistributors() {
        if (!isDistributorListAvailable()) {
            String ispEncoded = "";
            if(GeoLocationValidator.getSharedGeoLocationUser() != null && GeoLocationValidator.getSharedGeoLocationUser().isp != null && !GeoLocationValidator.getSharedGeoLocationUser().isp.equalsIgnoreCase("")) {
                try {
                    ispEncoded = URLEncoder.encode(GeoLocationValidator.getSharedGeoLocationUser().isp, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            String DISTRIBUTORS_URL =  "";
            if (Guardians.getWebService("distributors") != null && Guardians.getWebService("distributors").getUrl() != null) {
                DISTRIBUTORS_URL = Guardians.getWebService("distributors").getUrl();
            }
            long miliseconds = System.currentTimeMillis();
            DISTRIBUTORS_URL = DISTRIBUTORS_URL.replace("%TIER%", "1");
            DISTRIBUTORS_URL = DISTRIBUTORS_URL.replace("%AFFVILIATE%", "-1");

            // This URL is only used to label a failed request in the error report.
            final String finalUrl = DISTRIBUTORS_URL;

            DistributorParams distributorParams = new DistributorParams();
            distributorParams.setDeviceId(getDeviceDetails().deviceId);
            distributorParams.setBrandId(Brand.FREEFORM.getId());
            distributorParams.setIsp(ispEncoded);
            distributorParams.setTier("1");
            distributorParams.setAffiliate("-1");

            Presentation.requestDistributors(distributorParams).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<Distributor>>() {
                        @Override
                        public void accept(List<Distributor> distributorsList) throws Exception {
                            // Results are stored on the main thread. A failure is only reported,
                            // so the previous distributor state stays as it was.
                            ABCFamily.get().setPresentationDistributors(distributorsList);
                            ABCFamily.get().setDistributorsMap(getDistributorsAsMap(distributorsList));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            NewRelicInsightsHelper.trackPartnerInsightError("Distributors", -1, throwable.getMessage(), "", finalUrl, "");
                        }
                    });
        }
    }

    /**
     * An empty map counts as unavailable, which makes loadDistributors request again.
     */
    public boolean isDistributorListAvailable() {
        // Do we have a distributor ID
        return (presentationDistributorsMap != null && presentationDistributorsMap.size() > 0) ? true : false;
    }

    public String getBrandCode() {
        return getResources().getString(R.string.brand_id);
    }

    public void setDistributorsMap(Map<String, Distributor> distributorsAsMap) {
        this.presentationDistributorsMap = distributorsAsMap;
    }

    public void setPresentationDistributors(List<Distributor> presentationDistributors) {
        // processProvidersList currently returns the list unchanged.
        this.presentationDistributors = processProvidersList(presentationDistributors);
    }

    public List<Distributor> getPresentationDistributors() {
        return presentationDistributors;
    }

    /**
     * Returns null until distributors have loaded.
     */
    public Distributor getDistributorById(String distributorId) {
        return presentationDistributorsMap == null ? null : presentationDistributorsMap.get(distributorId);
    }

    public static List<Distributor> processProvidersList(List<Distributor> presentationDistributors){
        return presentationDistributors;
    }

    /**
     * Returns null while the distributor list has not loaded, even if a current distributor is
     * known.
     */
    public String getProviderFwid() {

        String fwid = null;
        if(presentationDistributors == null) {
            return fwid;
        }
        Distributor distributor = MvpdAuthUtility.getCurrentDistributor();
        if (distributor != null) {
            if (distributor.getFwId() != null) {
                fwid = distributor.getFwId();
            }
        }

        return fwid;
    }

    /**
     * Clears the feed maps, featured data and menu, but keeps the selected item, the analytics
     * content and the distributor map. Because that map is kept, the loadDistributors call below
     * only sends a request when no distributors were stored before.
     */
    public void reset() {
        // Reset all the data in the model that we hold.
        _selectedItem = null;
        _feedVideoItemsById = null;
        _showById = null;
        _movieByTitle = null;
        _collectionsByTitle = null;

        mVideosById = null;
        mShowsById = null;
        mCollectionsById = null;
        mPromosById = null;
        mHomeFeaturedData = null;
        mFeed = null;
        mMenu = null;

        _requestManager.cancelAllRequests();

        // Updates distributors, on each reset to update the distributors and providers
        loadDistributors();
    }

    public void setFeaturedData(FFFeed feed) {
        mHomeFeaturedData = feed;
    }

    public FFFeed getFeaturedData() {
        return mHomeFeaturedData;
    }

    @Deprecated public void setHomeFeaturedData(Feed homeData) {
        throw new RuntimeException("This method shouldn't be called");
    }

    @Deprecated public Feed getHomeFeaturedData() {
        throw new RuntimeException("This method shouldn't be called");
    }

    /**
     * Maps screen density to an image scale. ldpi, mdpi and tvdpi (213) give 1, hdpi and xhdpi
     * (320) give 2, and xxhdpi (480) and xxxhdpi (640) give 3. Any other value, for example 400 or
     * 560, falls back to 2.
     */
    public static int getImageDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_LOW || densityDpi == DisplayMetrics.DENSITY_MEDIUM
                || densityDpi == DisplayMetrics.DENSITY_TV) {
            return 1;
        } else if (densityDpi == DisplayMetrics.DENSITY_HIGH || densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            return 2;
        } else if (densityDpi == DisplayMetrics.DENSITY_XXHIGH || densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
            return 3;
        }

        return 2;
    }

    /**
     * Reads the cookies stored for the geolocation URL. It prefers a cookie named SWID, matched
     * without regard to case, and falls back to the first cookie's value. It returns "" when there
     * are no cookies or the URL cannot be parsed.
     */
    public String getSWID() {


        List<HttpCookie> cookies = null;
        try {
            cookies = _cookieManager.getCookieStore().get(new URI(GeoLocationValidator.getGeolocationURL()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if(cookies != null && cookies.size() > 0) {

            // Look for the listed cookie
            for(HttpCookie cookie : cookies) {
                if(cookie.getName().equalsIgnoreCase("SWID")) {
                    return cookie.getValue();
                }
            }

            // If there is no cookie with the name SWID that will return the first one
            return cookies.get(0).getValue();

        } else {
            return "";
        }
    }

    /**
     * A stored geo_swid wins over the cookie value. getSWID is still evaluated as the default on
     * every call. A leading "SWID=" is removed, so "SWID=abc" becomes "abc".
     */
    public String getGeoSWID() {
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.geo_preference), Context.MODE_PRIVATE);
        String geoSwid = prefs.getString("geo_swid", getSWID());
        if(geoSwid.contains("SWID=")) {
            geoSwid = geoSwid.substring("SWID=".length());
        }
        return geoSwid;
    }

    /**
     * The OneID session SWID takes priority over the geolocation one.
     */
    public String getActiveUserSWID() {
        if(FFGlobalData.get().getOneIdSession().getSwid() != null) {
            return FFGlobalData.get().getOneIdSession().getSwid();
        }

        return ABCFamily.get().getGeoSWID();
    }

    public void updateGuardiansSWID() {
        Guardians.setSwId(getActiveUserSWID());
    }

    /**
     * Returns true only on the first call ever. Every call clears the flag, so a second call in
     * the same launch already returns false.
     */
    public boolean isFirstLaunch() {
        SharedPreferences preferences = getSharedPreferences("launch_data", MODE_PRIVATE);
        boolean first = preferences.getBoolean("first", true);

        preferences.edit().putBoolean("first", false).apply();

        return first;
    }

    private String NEW_RELIC_ID_KEY = AppEventConstants.AMPLITUDE_NEWRELIC_KEY;
    private String SWID_KEY = AppEventConstants.AMPLITUDE_SWID_KEY;
    private String AMPLITUDE_ID_KEY = AppEventConstants.AMPLITUDE_ID_KEY;
    private String SHOWMS_ID_KEY = "userId";

    /**
     * The Amplitude session id is formatted with Locale.US so the digits stay ASCII. The SWID here
     * comes from the cookie, not from the OneID session. Only the New Relic session id is also
     * sent to Amplitude.
     */
    public void setAnalyticIds() {

        String ampSessionID = String.format(Locale.US,"%d", Amplitude.getInstance().getSessionId());
        String newRelicSessionId = "";
        String showMsId = "";

        newRelicSessionId = NewRelic.currentSessionId();

        String swidStr = getSWID();
        if(FFGlobalData.get().getShowMSSession().getUserId() != null) {
            showMsId = FFGlobalData.get().getShowMSSession().getUserId();
        }
        ABCFamilyLog.d("ABCFamily","AMPLITUDE ID: " + ampSessionID + " NEW RELIC: " + newRelicSessionId + " SHOWMS ID: " + showMsId + " SWID: " + swidStr);

        NewRelic.setAttribute(NEW_RELIC_ID_KEY, newRelicSessionId);
        NewRelic.setAttribute(SWID_KEY, swidStr);
        NewRelic.setAttribute(AMPLITUDE_ID_KEY, ampSessionID);
        NewRelic.setAttribute(SHOWMS_ID_KEY, showMsId);

        // AMPLITUDE USER PROPERTY
        Identify identify = new Identify().set(NEW_RELIC_ID_KEY, newRelicSessionId);
        Amplitude.getInstance().identify(identify);

        // END
    }

    @Deprecated
    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }


    // region Foreground
    Foreground.Listener foregroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {  // App is now in active/foreground state
            AppLaunchMeasurementManager.appInForeground(getApplicationContext());
            LiveManager.get().initScheduleHandler();
            //update amplitude with the newrelic ID
            String newrelicid = NewRelic.currentSessionId();
            if (newrelicid != null) {
                Identify identify = new Identify().set(AppEventConstants.AMPLITUDE_NEWRELIC_KEY, newrelicid);
                Amplitude.getInstance().identify(identify);
            }
        }

        @Override
        public void onBecameBackground() {  // App is now in inactive/background state
            AppLaunchMeasurementManager.appInBackground(getApplicationContext());
            LiveManager.get().stopSchedulHandler();
        }
    };
    // endregion

    public Map<String, Distributor> getDistributorsAsMap(List<Distributor> distributors) {
        Map<String, Distributor> distributorMap = new HashMap<>();
        for (Distributor distributor : distributors) {
            distributorMap.put(distributor.getId(), distributor);
        }
        return distributorMap;
    }

    /**
     * False until the config chain completes, and it stays false after an error.
     */
    public boolean getConfigurationManagerSuccess() { return configurationManagerSuccess; }

    public Feature getKochavaTracker() { return kochavaTracker; }
}
