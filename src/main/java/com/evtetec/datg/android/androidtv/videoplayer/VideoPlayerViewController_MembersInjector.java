/*
 * Sets the dependency fields of a VideoPlayerViewController through Dagger's MembersInjector
 * contract. The constructor, or the static create that wraps it, only stores one Provider per
 * field, and nothing is resolved until injectMembers runs. injectMembers asks each provider for a
 * value and hands it to the matching static inject method, which makes a single assignment to one
 * field of the controller. Because of that direct assignment, the fields must be visible from this
 * package. The same static setters can also be called one at a time, without the injector object.
 */
package com.evtetec.datg.android.androidtv.videoplayer;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.common.ConnectionManager;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 18 injected fields VideoPlayerViewController declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class VideoPlayerViewController_MembersInjector implements MembersInjector<VideoPlayerViewController> {
  /**
   * Each provider is held for the injector's lifetime and asked again on every injectMembers call.
   * Whether that yields a fresh object or a shared one depends on the binding, not on this class.
   */
  private final Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  private final Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider;

  private final Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<NielsenManager> nielsenManagerProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Stores the eighteen providers without calling them, so a missing dependency shows up only when
   * injectMembers runs. A null provider is accepted here and fails with a NullPointerException
   * only when injectMembers reaches it. Every parameter has a distinct type argument, so a swapped
   * pair of arguments fails to compile instead of writing the wrong field.
   */
  public VideoPlayerViewController_MembersInjector(Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<AuthenticationWorkflow> authenticationWorkflowProvider, Provider<AuthorizationWorkflow> authorizationWorkflowProvider, Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider, Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<HeartbeatTracker> heartbeatTrackerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.advertisingInfoProviderProvider = advertisingInfoProviderProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
    this.captionsRepositoryProvider = captionsRepositoryProvider;
    this.concurrencyMonitoringManagerProvider = concurrencyMonitoringManagerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.heartbeatTrackerProvider = heartbeatTrackerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  /**
   * Static factory with the same parameters in the same order as the constructor. It returns the
   * injector typed as the MembersInjector interface and adds no checks of its own.
   */
  public static MembersInjector<VideoPlayerViewController> create(Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<AuthenticationWorkflow> authenticationWorkflowProvider, Provider<AuthorizationWorkflow> authorizationWorkflowProvider, Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider, Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider, Provider<ConnectionManager> connectionManagerProvider, Provider<ConnectivityUtil> connectivityUtilProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<HeartbeatTracker> heartbeatTrackerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<OneIdManager> oneIdManagerProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new VideoPlayerViewController_MembersInjector(advertisingInfoProviderProvider, analyticsTrackerProvider, authenticationManagerProvider, authenticationWorkflowProvider, authorizationWorkflowProvider, captionsRepositoryProvider, concurrencyMonitoringManagerProvider, connectionManagerProvider, connectivityUtilProvider, deeplinkHandlerProvider, distributorProviderProvider, earlyAuthCheckProvider, geoStatusRepositoryProvider, heartbeatTrackerProvider, messageHandlerProvider, nielsenManagerProvider, oneIdManagerProvider, videoProgressManagerProvider);
  }

  /**
   * Resolves and assigns the fields in a fixed order, each provider's get() running just before
   * its field is written. If one get() throws, the fields before it are already set and the rest
   * keep whatever they held. A null instance throws a NullPointerException on the first
   * assignment, after the first provider has already been asked. Running this again on the same
   * controller overwrites all eighteen fields.
   */
  @Override
  public void injectMembers(VideoPlayerViewController instance) {
    injectAdvertisingInfoProvider(instance, advertisingInfoProviderProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectAuthenticationWorkflow(instance, authenticationWorkflowProvider.get());
    injectAuthorizationWorkflow(instance, authorizationWorkflowProvider.get());
    injectCaptionsRepository(instance, captionsRepositoryProvider.get());
    injectConcurrencyMonitoringManager(instance, concurrencyMonitoringManagerProvider.get());
    injectConnectionManager(instance, connectionManagerProvider.get());
    injectConnectivityUtil(instance, connectivityUtilProvider.get());
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    injectDistributorProvider(instance, distributorProviderProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    injectHeartbeatTracker(instance, heartbeatTrackerProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectNielsenManager(instance, nielsenManagerProvider.get());
    injectOneIdManager(instance, oneIdManagerProvider.get());
    injectVideoProgressManager(instance, videoProgressManagerProvider.get());
  }

  /**
   * A plain field write with no null check, so a null argument leaves advertisingInfoProvider
   * null. The annotation records the field's full name and has to change with the field if it is
   * renamed.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.advertisingInfoProvider")
  public static void injectAdvertisingInfoProvider(VideoPlayerViewController instance, AdvertisingInfoProvider advertisingInfoProvider) {
    instance.advertisingInfoProvider = advertisingInfoProvider;
  }

  /**
   * Public and static, so a subclass injector or a test can set analyticsTracker alone without
   * building the other seventeen providers.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.analyticsTracker")
  public static void injectAnalyticsTracker(VideoPlayerViewController instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Takes the nested Authentication.Manager type, which has to match the field's declared type for
   * the assignment to compile.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.authenticationManager")
  public static void injectAuthenticationManager(VideoPlayerViewController instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  /**
   * A second call replaces the earlier authenticationWorkflow; nothing here releases or reuses the
   * value it overwrites.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.authenticationWorkflow")
  public static void injectAuthenticationWorkflow(VideoPlayerViewController instance, AuthenticationWorkflow authenticationWorkflow) {
    instance.authenticationWorkflow = authenticationWorkflow;
  }

  /**
   * Writes authorizationWorkflow only. The authentication workflow is set by its own method above,
   * and neither call reads the other field.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.authorizationWorkflow")
  public static void injectAuthorizationWorkflow(VideoPlayerViewController instance, AuthorizationWorkflow authorizationWorkflow) {
    instance.authorizationWorkflow = authorizationWorkflow;
  }

  /**
   * The field is named captionsRepository while its type is
   * ClosedCaptionsSharedPreferencesRepository; the annotation string carries the field name, not
   * the type name.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.captionsRepository")
  public static void injectCaptionsRepository(VideoPlayerViewController instance, ClosedCaptionsSharedPreferencesRepository captionsRepository) {
    instance.captionsRepository = captionsRepository;
  }

  /**
   * Calls nothing on the manager and only stores the reference in concurrencyMonitoringManager.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.concurrencyMonitoringManager")
  public static void injectConcurrencyMonitoringManager(VideoPlayerViewController instance, ConcurrencyMonitoringManager concurrencyMonitoringManager) {
    instance.concurrencyMonitoringManager = concurrencyMonitoringManager;
  }

  /**
   * connectionManager and connectivityUtil are separate fields with separate types and providers;
   * this method writes only connectionManager.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.connectionManager")
  public static void injectConnectionManager(VideoPlayerViewController instance, ConnectionManager connectionManager) {
    instance.connectionManager = connectionManager;
  }

  /**
   * Stores the ConnectivityUtil reference without querying it, so no network state is read at
   * injection time.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.connectivityUtil")
  public static void injectConnectivityUtil(VideoPlayerViewController instance, ConnectivityUtil connectivityUtil) {
    instance.connectivityUtil = connectivityUtil;
  }

  /**
   * Assigns deeplinkHandler directly. It returns nothing and gives no sign of whether a value was
   * already present.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.deeplinkHandler")
  public static void injectDeeplinkHandler(VideoPlayerViewController instance, DeeplinkHandler deeplinkHandler) {
    instance.deeplinkHandler = deeplinkHandler;
  }

  /**
   * The parameter here is the object itself. The wrapper is distributorProviderProvider, and its
   * get() result is what arrives here from injectMembers.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.distributorProvider")
  public static void injectDistributorProvider(VideoPlayerViewController instance, DistributorProvider distributorProvider) {
    instance.distributorProvider = distributorProvider;
  }

  /**
   * Writes the controller's own earlyAuthCheck field. BaseVideoPlayerActivity declares a separate
   * field of the same type, which is filled by its own injector.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.earlyAuthCheck")
  public static void injectEarlyAuthCheck(VideoPlayerViewController instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  /**
   * Sets geoStatusRepository in one step with no check of the instance's state, so it can run
   * before or after any other setter.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.geoStatusRepository")
  public static void injectGeoStatusRepository(VideoPlayerViewController instance, GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }

  /**
   * heartbeatTracker has its own provider and setter, independent of analyticsTracker and
   * nielsenManager.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.heartbeatTracker")
  public static void injectHeartbeatTracker(VideoPlayerViewController instance, HeartbeatTracker heartbeatTracker) {
    instance.heartbeatTracker = heartbeatTracker;
  }

  /**
   * Writes messageHandler with no validation; handling of a null value is left to the code that
   * reads the field.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.messageHandler")
  public static void injectMessageHandler(VideoPlayerViewController instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  /**
   * Stores nielsenManager exactly as received, whether it comes from the provider inside
   * injectMembers or from a direct caller.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.nielsenManager")
  public static void injectNielsenManager(VideoPlayerViewController instance, NielsenManager nielsenManager) {
    instance.nielsenManager = nielsenManager;
  }

  /**
   * Assigns oneIdManager. The static form lets a caller that holds only a controller and a manager
   * set the field without this injector's providers.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.oneIdManager")
  public static void injectOneIdManager(VideoPlayerViewController instance, OneIdManager oneIdManager) {
    instance.oneIdManager = oneIdManager;
  }

  /**
   * This is the last field injectMembers writes, so after it returns each of the eighteen declared
   * fields has been assigned once.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.VideoPlayerViewController.videoProgressManager")
  public static void injectVideoProgressManager(VideoPlayerViewController instance, VideoProgressManager videoProgressManager) {
    instance.videoProgressManager = videoProgressManager;
  }
}
