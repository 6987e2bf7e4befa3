/*
 * Holds the app-wide pay-TV provider sign-in state in static fields and drives it through
 * asynchronous calls to the access-enabler authentication and authorization workflows. checkStatus
 * is the main entry: on an authenticated result it records the distributor, fetches metadata and
 * runs pre-authorization; otherwise it clears the state. Either way it publishes the result
 * through the shared observables and the event dispatcher. The chosen distributor's id, name, link
 * and logo URLs are kept in the package's shared preferences so getDistributorSaved can rebuild it
 * later. signIn is refused until configuration has loaded and one status check has succeeded, and
 * reloadConfiguration retries those two steps in that order.
 */
package com.go.freeform.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.utility.Utility;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appboy.Appboy;
import com.apptentive.android.sdk.Apptentive;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthorizationWorkflow;
import com.evtetec.datg.novacorps.auth.Authenticated;
import com.evtetec.datg.novacorps.auth.AuthenticationStatus;
import com.evtetec.datg.novacorps.auth.NotAuthenticated;
import com.evtetec.datg.novacorps.auth.models.Metadata;
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.telemetry.EventSession;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.event.AuthenticationChangedEvent;
import com.go.freeform.ui.FFPreflightActivity;
import com.go.freeform.util.FFGlobalData;
import com.go.freeform.util.FFGlobalObservables;
import com.go.freeform.util.FFUtil;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so there is one copy of this state per process. Every Rx callback below
 * delivers on the main thread through observeOn, so the callbacks write these fields there.
 */
public class MvpdAuthUtility {

    /**
     * Private and written only by setCurrentDistributor, which keeps providerName and providerId
     * in step with it; null means no provider is selected.
     */
    private static Distributor currentDistributor;
    /**
     * Kept so that a new checkStatus call disposes of any check still running before it starts
     * another, leaving only the latest result to update state.
     */
    private static Disposable checkStatusSubscription;
    /**
     * Same role for checkMetaData: a new fetch cancels the previous one.
     */
    private static Disposable getMetadataSubscription;

    public static String getMui() {
        return mui;
    }

    public static void setMui(String mui) {
        MvpdAuthUtility.mui = mui;
    }

    public static boolean isHba_status() {
        return hba_status;
    }

    public static void setHba_status(boolean hba_requested) {
        MvpdAuthUtility.hba_status = hba_requested;
    }

    /**
     * Filled from the metadata user id in checkMetaData, and cleared to null on logout, on a
     * failed metadata fetch and on a disconnected status.
     */
    private static String mui ;
    /**
     * Follows the same lifecycle as mui: set from metadata, and reset to false whenever mui is
     * cleared.
     */
    private static boolean hba_status ;
    /**
     * Set true once a status check ends with a usable configuration, and never reset in this
     * class; signIn and reloadConfiguration check it before going on.
     */
    private static boolean firstCheckStatusSuccess = false;

    public static boolean getAllowMirroring() {
        return allowMirroring;
    }

    public static void setAllowMirroring(boolean allowMirroring) {
        MvpdAuthUtility.allowMirroring = allowMirroring;
    }

    /**
     * Defaults to true and goes back to true on logout, on a failed metadata fetch and at the
     * start of each status check. The setter does not publish, so each caller also pushes the
     * value through onAllowMirroringChangeSubject.
     */
    private static boolean allowMirroring = true;


    /**
     * Copy of the current distributor's name, written only by setCurrentDistributor.
     */
    private static String providerName ;
    public static String getProviderName() {
        return providerName;
    }

    /**
     * Copy of the current distributor's id, written only by setCurrentDistributor.
     */
    private static String providerId;
    public static String getProviderId() {
        return providerId;
    }



    /**
     * Driven by checkStatus, which sets it from the status result, and by logout, which clears it.
     */
    private static boolean isAuthenticated = false;
    /**
     * Driven by makePreAuthorization and cleared on a successful sign-out; checkStatus only
     * republishes it and never changes it.
     */
    private static boolean isAuthorized = false ;

    /**
     * Gated content needs both flags: a signed-in provider from checkStatus and a positive
     * pre-authorization from makePreAuthorization.
     */
    public static boolean isGatedContentAuthorized(){
        return isAuthenticated && isAuthorized ;
    }

    public static boolean isAuthenticated(){
        return isAuthenticated ;
    }

    /**
     * Sets the flag only. Callers must call notifyAuthenticacionChanged themselves if listeners
     * are to hear of the change.
     */
    public static void setIsAuthenticated(boolean isAuth){
        MvpdAuthUtility.isAuthenticated = isAuth;
    }






    /**
     * Stores the main-image URL under distributor_logo_url, and the selector-image URL too only
     * when the main URL is non-empty. A null distributor yields an empty main URL, so only the
     * main key is written, as an empty string.
     */
    public static void saveDistributorLogoUrl( Context context , Distributor distributor ) {
        if( context == null ){
            return;
        }

        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        String logoURL = getWhiteProviderLogo(distributor);
        if (!logoURL.equalsIgnoreCase("")) {
            sharedPref.edit().putString("distributor_logo_url", logoURL).apply();
            sharedPref.edit().putString("distributor_color_logo_url", getColorProviderLogo(distributor)).apply();

            Log.d("LOGO URL", "Saving Logo URL " + logoURL);
        } else {
            sharedPref.edit().putString("distributor_logo_url", "").apply();
        }
    }

    public static Distributor getCurrentDistributor() {
        return currentDistributor;
    }

    /**
     * Updates the distributor and its name and id together, then saves id, name and link. Passing
     * null clears all three in memory; because the link then stays null, empty strings are written
     * to preferences.
     */
    public static void setCurrentDistributor(Context context, Distributor currentDistributor) {
        MvpdAuthUtility.currentDistributor = currentDistributor;

        String providerLink = null  ;

        if( MvpdAuthUtility.currentDistributor != null ) {
            providerName = MvpdAuthUtility.currentDistributor.getName();
            providerId = MvpdAuthUtility.currentDistributor.getId();
            providerLink = MvpdAuthUtility.currentDistributor.getLink().getValue();
        } else {
            providerName = null;
            providerId = null;
        }
        saveDistributorsBasicValues(context,providerId, providerName, providerLink);
    }



    /**
     * Broadcasts the current isAuthenticated value to event listeners, then passes placeActionCall
     * on to the user-status update. checkStatus passes 1 and logout passes 4.
     */
    public static void notifyAuthenticacionChanged( int placeActionCall ) {
        FFGlobalData.get().getEventDispatcher().notifyListeners(new AuthenticationChangedEvent(isAuthenticated));
        FFUtil.updateAuthenticationStatusToUser(placeActionCall);
    }


    /**
     * Rebuilds a Distributor from preferences by assembling the JSON its constructor reads: id,
     * name, a link object and a thumbnails array with main and selector entries. Returns null when
     * the context is null, the logo key was never written, id or name is missing or empty, or
     * building the JSON throws.
     */
    public static Distributor getDistributorSaved(final Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        String logoUrl = sharedPref.getString("distributor_logo_url", null);
        String logoColorUrl = sharedPref.getString("distributor_color_logo_url", null);

        String id = sharedPref.getString("distributor_id", null);
        String name = sharedPref.getString("distributor_name", null);
        String link = sharedPref.getString("distributor_link", null);

        // After a logout the keys hold empty strings, so logoUrl passes its null test but the
        // empty id fails, and the method returns null.
        if ((logoUrl != null) && (id != null) && (name != null) && !id.isEmpty() && !name.isEmpty()) {

            JSONObject distributor = new JSONObject();
            try {
                distributor.put("id", id);
                distributor.put("name", name);


                JSONObject jsonLink = new JSONObject();
                // A missing link is stored as an empty value, so the link object is always present
                // in the JSON.
                if (link != null) {
                    jsonLink.put("value", link);
                } else {

                    jsonLink.put("value", "");
                }
                distributor.put("link", jsonLink);

                JSONObject thumbnails = new JSONObject();
                JSONArray jArray = new JSONArray();
                JSONObject jsonSelector = new JSONObject();
                jsonSelector.put("type", "selector");
                jsonSelector.put("value", logoColorUrl);
                JSONObject jsonMain = new JSONObject();
                jsonMain.put("type", "main");
                jsonMain.put("value", logoUrl);
                jArray.put(jsonMain);
                jArray.put(jsonSelector);
                thumbnails.put("thumbnail", jArray);
                distributor.put("thumbnails", thumbnails);

                return new Distributor(distributor);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return null;
    }


    /**
     * Writes all three keys only when every value is present. If any value is null it writes empty
     * strings to all three, which getDistributorSaved then reads as no saved distributor.
     */
    private static void saveDistributorsBasicValues(Context context , String providerId,  String providerName, String providerLink ) {
        if( context == null ){
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);

        if ( providerId != null && providerName != null && providerLink != null) {
            sharedPref.edit().putString("distributor_id", providerId).apply();
            sharedPref.edit().putString("distributor_name", providerName).apply();
            sharedPref.edit().putString("distributor_link", providerLink).apply();

        }else {
            sharedPref.edit().putString("distributor_id", "").apply();
            sharedPref.edit().putString("distributor_name", "").apply();
            sharedPref.edit().putString("distributor_link", "").apply();

        }
    }



    /**
     * Records one engagement event per login attempt, picking the success or error event from the
     * flag.
     */
    public static void completeLoginEvents( boolean success, Context context ){
        if( success ){
            Apptentive.engage(context, AppEventConstants.LOG_IN);
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.LOG_IN);
        }else{
            ABCFamilyLog.d("AppTentive", "Fire event: " + AppEventConstants.LOG_IN_ERROR);
            Apptentive.engage(context, AppEventConstants.LOG_IN_ERROR);
        }
    }


    /**
     * Analytics user properties are reset on every call. Local state is cleared and listeners
     * notified only while a distributor is set, so a second call does not repeat the toast or the
     * notification. The session telemetry event is queued in both cases.
     */
    public static void logOutEvents( ){
        Identify identify = new Identify().set(AppEventConstants.kFFUserAuthState, false);
        Amplitude.getInstance().identify(identify);

        Identify identify2 = new Identify().unset(AppEventConstants.kFFUserAuthMVPD);
        Amplitude.getInstance().identify(identify2);
        TrackingManager.setStringUserProperty(AppEventConstants.kFFUserIdMVPD, null);

        if (currentDistributor != null) {
            Utility.showToast("Logged out from " + currentDistributor.getName());
            setIsAuthenticated(false);
            setCurrentDistributor(ABCFamily.get().getApplicationContext(), null);
            setHba_status(false);
            setMui(null);
            setAllowMirroring(true);
            // The stored flag and the observable are reset separately, because setAllowMirroring
            // alone does not publish.
            FFGlobalObservables.get().onAllowMirroringChangeSubject.onNext(true);
            saveDistributorLogoUrl(ABCFamily.get().getApplicationContext(), null);
            notifyAuthenticacionChanged(4);
        }
        TelemetryManager.getInstance().addToQueue(new EventSession("updated"));
    }


    /**
     * Runs the workflow's sign-out on a new thread and handles the result on the main thread. On
     * success, authorization is dropped before logOutEvents clears the rest, and then the listener
     * is called. On error, only the auth-state subject receives ON_ERROR and local state is left
     * unchanged.
     */
    public static void signOut( final Activity activity , final SignOutListener signOutListener ) {

        AccessEnablerAuthenticationWorkflow.INSTANCE.signOut(activity, false )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean isSuccessfullySignedOut) {
                        isAuthorized = false ;
                        logOutEvents();

                        if (signOutListener != null) {
                            signOutListener.onProviderSignOut();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedSubject().onNext(FFMvpdAuthState.MVPDAuthState.ON_ERROR);
                    }
                });


    }


    /**
     * Returns false without opening anything until configuration has loaded and a status check has
     * succeeded; otherwise it starts the provider picker and returns true. reloadConfiguration can
     * be used to meet both preconditions.
     */
    public static boolean signIn( Activity activity ){

        if (!ABCFamily.get().getConfigurationManagerSuccess() || !firstCheckStatusSuccess ) {
            // Cant sign in unless have configuration and a successful status check
            return false;
        }
        createAuthenticationActivity(activity);
        return true;
    }

    /**
     * The picker is started for a result, so the calling activity receives it under
     * AUTHENTICATION_REQUEST_CODE. Single-top with clear-top reuses a picker that is already open
     * instead of stacking another, and nothing is started when activity is null.
     */
    private static void createAuthenticationActivity(Activity activity){
        ABCFamilyLog.d("AMPLITUDE", "Starting MVPD Picker");
        Intent intent = new Intent(activity, FFMvpdAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        if( activity != null ) {
            activity.startActivityForResult(intent, FFMvpdAuthActivity.AUTHENTICATION_REQUEST_CODE);
        }
    }





    /**
     * Returns the asset URL of the first selector image, or an empty string when the provider, its
     * images, that image or its URL is null. Callers therefore test for empty rather than null.
     */
    public static String getColorProviderLogo(Distributor provider) {
        if (provider != null) {

            if (provider.getImages() != null) {
                if (provider.getImages().getFirstImage("selector") != null) {
                    if (provider.getImages().getFirstImage("selector").getAssetUrl() != null) {
                        return provider.getImages().getFirstImage("selector").getAssetUrl();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Same lookup as getColorProviderLogo, but for the first main image.
     */
    public static String getWhiteProviderLogo(Distributor provider) {
        if (provider != null) {

            if (provider.getImages() != null) {
                if (provider.getImages().getFirstImage("main") != null) {
                    if (provider.getImages().getFirstImage("main").getAssetUrl() != null) {
                        return provider.getImages().getFirstImage("main").getAssetUrl();
                    }
                }
            }
        }

        return "";
    }


    /**
     * Returns the link value, or an empty string in place of any missing piece.
     */
    public static String getDistributorLink( Distributor provider ){
        if (provider != null) {
            if( provider.getLink() != null && provider.getLink().getValue() != null ){
                return provider.getLink().getValue();
            }
        }
        return "";
    }


    /**
     * Queries the authentication workflow off the main thread and handles the result on it,
     * replacing any check still in flight. An Authenticated result connects and loads the
     * distributor, metadata and pre-authorization. NotAuthenticated with SERVICE_ERROR changes
     * nothing and reports failure. Any other result disconnects and clears state. Success is
     * reported, and firstCheckStatusSuccess set, in every case but the service error.
     */
    public static void checkStatus( final ConfigurationListener listener ){
        if (checkStatusSubscription != null && !checkStatusSubscription.isDisposed()) {
            checkStatusSubscription.dispose();
        }
        checkStatusSubscription = AccessEnablerAuthenticationWorkflow.INSTANCE
                .checkStatus( ABCFamily.get().getApplicationContext()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<AuthenticationStatus>() {
                    @Override
                    public void accept(AuthenticationStatus status) throws Exception {

                        // Before the new status is examined, the last known authorization is
                        // republished and mirroring is reset to allowed. makePreAuthorization and
                        // checkMetaData may publish newer values afterwards.
                        FFMvpdAuthState.MVPDAuthorizeState authorizeState;
                        if(isAuthorized)
                            authorizeState = FFMvpdAuthState.MVPDAuthorizeState.AUTHORIZED;
                        else
                            authorizeState = FFMvpdAuthState.MVPDAuthorizeState.UNAUTHORIZED;

                        FFMvpdAuthState.INSTANCE.getOnAuthorizationChangedSubject().onNext(authorizeState);
                        FFGlobalObservables.get().onAllowMirroringChangeSubject.onNext(true);

                        boolean hasConfigAfterAuthenticated = true ;
                        boolean shouldDisconnect = true ;
                        // The class is compared exactly, so only an Authenticated instance of that
                        // exact class takes this branch.
                        if( status.getClass().equals(Authenticated.class) ){
                            // User is auth'd
                            Authenticated authenticated = (Authenticated) status;
                            shouldDisconnect = false;
                            FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedSubject().onNext(FFMvpdAuthState.MVPDAuthState.CONNECTED);
                            setIsAuthenticated(true);



                            // Prefers the loaded distributor whose id matches the authenticated
                            // one. If none matches, it falls back to the one rebuilt from
                            // preferences, which may itself be null.
                            Distributor distributor = ABCFamily.get().getDistributorById(authenticated.getAuthentication().getMvpd());
                            if ( distributor == null ) {
                                setCurrentDistributor(ABCFamily.get().getApplicationContext(), MvpdAuthUtility.getDistributorSaved(ABCFamily.get().getApplicationContext()));
                            } else {
                                setCurrentDistributor(ABCFamily.get().getApplicationContext(), distributor);
                            }
                            // Listeners are notified before metadata and pre-authorization arrive,
                            // so at this point isGatedContentAuthorized still reflects the earlier
                            // authorization.
                            MvpdAuthUtility.notifyAuthenticacionChanged(1);

                            MvpdAuthUtility.checkMetaData();

                            Appboy.getInstance(ABCFamily.get().getApplicationContext()).getCurrentUser()
                                    .setCustomUserAttribute("Has Authenticated", true);

                            // false keeps the preflight screen from opening if the
                            // pre-authorization check denies access.
                            MvpdAuthUtility.makePreAuthorization(ABCFamily.get().getApplicationContext(), false);
                        }else if( status.getClass().equals(NotAuthenticated.class) ){
                            // A service error keeps the current state and reports a failure, as a failed check does
                            final NotAuthenticated notAuth = (NotAuthenticated) status;
                            if( notAuth.getReason() == NotAuthenticated.Reason.SERVICE_ERROR ){
                                shouldDisconnect = false;
                                hasConfigAfterAuthenticated = false ;
                                if( listener != null ){
                                    listener.configurationFailure();
                                }

                            }
                        }
                        // Reached for NotAuthenticated with any reason other than a service error,
                        // and for a status of any other class.
                        if( shouldDisconnect ){
                            // Send disconnected
                            FFMvpdAuthState.INSTANCE.getOnMVPDAuthStateChangedSubject().onNext(FFMvpdAuthState.MVPDAuthState.DISCONNECTED);
                            setIsAuthenticated(false);
                            MvpdAuthUtility.setCurrentDistributor(ABCFamily.get().getApplicationContext(), null);
                            MvpdAuthUtility.setMui(null);
                            MvpdAuthUtility.setHba_status(false);
                            MvpdAuthUtility.saveDistributorLogoUrl(ABCFamily.get().getApplicationContext(), null);
                            MvpdAuthUtility.notifyAuthenticacionChanged(1);
                        }

                        // Telemetry is told the auth request finished on every emitted status,
                        // including the service-error case.
                        TelemetryManager.getInstance().authRequest = true;
                        TelemetryManager.getInstance().verifyRequest();

                        // Only this path marks the first check as successful, which is what allows
                        // signIn.
                        if( hasConfigAfterAuthenticated ){
                            ABCFamily.get().createAuthenticationTVProviderIdentifiers();
                            firstCheckStatusSuccess = true ;
                            if(listener != null) {
                                listener.configurationSuccessful();
                            }
                        }
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                // A failed check is recorded and reported but leaves all state
                                // unchanged, as the service-error case does.
                                NewRelicInsightsHelper.trackMVPDInsightsError(error.getMessage(), -1, "Status Check", "");
                                if(listener != null) {
                                    listener.configurationFailure();
                                }
                            }
                        });
    }



    /**
     * Receives the outcome of checkStatus; each completed check calls exactly one of these two
     * methods.
     */
    public interface ConfigurationListener{
        void configurationSuccessful();
        void configurationFailure();
    }




    /**
     * Asks the authorization workflow which FREEFORM resources are pre-authorized, sets
     * isAuthorized from the answer and publishes each change. If the request fails, the user is
     * treated as authorized. A denial opens the preflight screen only when showMessageView is true
     * and both context and a current distributor are present.
     */
    public static void makePreAuthorization(final Context context, final boolean showMessageView) {

            List<Brand> mediaTypes = new ArrayList<>();
            mediaTypes.add(Brand.FREEFORM);
            AccessEnablerAuthorizationWorkflow.INSTANCE.checkPreauthorizedResources(context, mediaTypes , null , false)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<PreauthorizedResource>>() {
                        @Override
                        public void accept(List<PreauthorizedResource> resources) throws Exception {
                            // Each resource overwrites isAuthorized and republishes, so with
                            // several resources the last one decides; an empty list leaves
                            // everything unchanged. Example: [FREEFORM authorized, another brand]
                            // ends with isAuthorized false.
                            for (PreauthorizedResource resource : resources) {
                                // Continue with authorized resource
                                if (Brand.FREEFORM.getResourceId().equals(resource.getBrand()) && resource.getAuthorized()) {
                                    isAuthorized = true;
                                    FFMvpdAuthState.INSTANCE.getOnAuthorizationChangedSubject().onNext(FFMvpdAuthState.MVPDAuthorizeState.AUTHORIZED);
                                } else {

                                    isAuthorized = false;
                                    FFMvpdAuthState.INSTANCE.getOnAuthorizationChangedSubject().onNext(FFMvpdAuthState.MVPDAuthorizeState.UNAUTHORIZED);

                                    // Show preflight view
                                    if (context != null && currentDistributor != null && showMessageView) {

                                        // Create Intent
                                        Intent intent = new Intent(context, FFPreflightActivity.class);
                                        // SINGLE_TOP avoids a second copy when the preflight
                                        // screen is already on top.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                                        // Start Intent
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            ABCFamilyLog.i("Authentication", " checkPreauthorizedResources() onError: " + error.getLocalizedMessage());
                            isAuthorized = true;
                            FFMvpdAuthState.INSTANCE.getOnAuthorizationChangedSubject().onNext(FFMvpdAuthState.MVPDAuthorizeState.AUTHORIZED);    //If we cannot check preauthorization, treat as authorized.
                        }
                    });
    }

    /**
     * Called after a successful sign-out, once logOutEvents has cleared local state.
     */
    public interface SignOutListener{
        void onProviderSignOut();
    }


    /**
     * Fetches the signed-in user's metadata, replacing any fetch still running, and copies the
     * user id, hba_status and mirroring flag into the static fields. Mirroring is also published
     * and the user id set as an analytics property. On failure each of these goes back to its
     * signed-out default: null id, false hba_status, mirroring allowed.
     */
    public static void checkMetaData(){
        if (getMetadataSubscription != null && !getMetadataSubscription.isDisposed()) {
            getMetadataSubscription.dispose();
        }

        getMetadataSubscription = AccessEnablerAuthenticationWorkflow.INSTANCE
                .getMetadata(ABCFamily.get().getApplicationContext()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<Metadata>() {
                    @Override
                    public void accept(Metadata metadata) throws Exception {

                        MvpdAuthUtility.setMui(metadata.getUserId());
                        MvpdAuthUtility.setHba_status(metadata.getHbaStatus());
                        MvpdAuthUtility.setAllowMirroring(metadata.getAllowMirroring());
                        FFGlobalObservables.get().onAllowMirroringChangeSubject.onNext(metadata.getAllowMirroring());
                        TrackingManager.setStringUserProperty(AppEventConstants.kFFUserIdMVPD, metadata.getUserId());
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {

                                MvpdAuthUtility.setHba_status(false);
                                MvpdAuthUtility.setMui(null);
                                MvpdAuthUtility.setAllowMirroring(true);
                                FFGlobalObservables.get().onAllowMirroringChangeSubject.onNext(true);
                                TrackingManager.setStringUserProperty(AppEventConstants.kFFUserIdMVPD, null);
                            }
                        });

    }





    /**
     * Retries only the first missing step. Without configuration it starts configuration loading;
     * with configuration but no successful status check it runs checkStatus; when both are done it
     * reports success at once.
     */
    public static void reloadConfiguration( final ConfigurationListener listener ){
        if( ABCFamily.get().getConfigurationManagerSuccess() == false ){
            // No configuration Retry
            ABCFamily.get().initializeConfigManagerAndAnalytics(listener);
        }else if( firstCheckStatusSuccess == false ) {
            // If have config but no succesful CheckStatus retry
            checkStatus( listener );
        }else if(listener != null) {
            listener.configurationSuccessful();
        }
    }


    /**
     * Stays true for the rest of the process once set.
     */
    public static boolean isFirstCheckStatusSuccess() {
        return firstCheckStatusSuccess;
    }

}
