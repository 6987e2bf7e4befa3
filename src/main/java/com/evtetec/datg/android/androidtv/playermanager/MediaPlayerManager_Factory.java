/*
 * Dagger factory that builds a MediaPlayerManager from thirteen dependencies: the Context,
 * authentication and authorization pieces, geo status, video progress, advertising info, three
 * analytics trackers, client segment and schedules services, and Omniture client properties. The
 * graph calls create once with a provider for each dependency and then calls get whenever a
 * manager is needed. get resolves every provider at that moment and passes the results by position
 * to newInstance, which calls the constructor.
 */
package com.evtetec.datg.android.androidtv.playermanager;

import android.content.Context;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.content.product.repository.ClientSegmentService;
import com.evtetec.datg.android.androidtv.content.product.schedules.SchedulesService;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MediaPlayerManager from its 13 providers, in the order of its constructor.
 */
public final class MediaPlayerManager_Factory implements Factory<MediaPlayerManager> {
  /**
   * The Context is the first constructor argument; like every provider here, it is read only
   * inside get and never in the constructor.
   */
  private final Provider<Context> contextProvider;

  /**
   * Three auth-related dependencies follow in constructor order: the Authentication.Manager, then
   * the authentication workflow and the authorization workflow.
   */
  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  /**
   * Geo status and video progress sit between the auth and advertising dependencies, and their
   * positions must match MediaPlayerManager's constructor.
   */
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Holds a Provider of AdvertisingInfoProvider; get calls it once to obtain the instance handed
   * to the manager.
   */
  private final Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider;

  /**
   * The Nielsen, heartbeat and analytics trackers are three separate dependencies, and each is
   * resolved on its own in every get.
   */
  private final Provider<NielsenManager> nielsenManagerProvider;

  private final Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The client segment and schedules services are passed as the eleventh and twelfth arguments.
   */
  private final Provider<ClientSegmentService> clientSegmentServiceProvider;

  private final Provider<SchedulesService> schedulesServiceProvider;

  /**
   * The Omniture client properties are the thirteenth and last argument.
   */
  private final Provider<OmnitureClientProperties> omnitureClientPropertiesProvider;

  /**
   * Only stores the providers and creates no dependency until get runs, so building the factory
   * stays cheap even though the manager needs thirteen objects.
   */
  public MediaPlayerManager_Factory(Provider<Context> contextProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<AuthenticationWorkflow> authenticationWorkflowProvider, Provider<AuthorizationWorkflow> authorizationWorkflowProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<HeartbeatTracker> heartbeatTrackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ClientSegmentService> clientSegmentServiceProvider, Provider<SchedulesService> schedulesServiceProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.advertisingInfoProviderProvider = advertisingInfoProviderProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
    this.heartbeatTrackerProvider = heartbeatTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.clientSegmentServiceProvider = clientSegmentServiceProvider;
    this.schedulesServiceProvider = schedulesServiceProvider;
    this.omnitureClientPropertiesProvider = omnitureClientPropertiesProvider;
  }

  @Override
  public MediaPlayerManager get() {
    // Each call resolves all thirteen providers in field order and builds a new manager; providers
    // bound to one shared instance return it every time, and others may not. If any provider
    // throws, the later ones are never asked and no manager is built.
    return newInstance(contextProvider.get(), authenticationManagerProvider.get(), authenticationWorkflowProvider.get(), authorizationWorkflowProvider.get(), geoStatusRepositoryProvider.get(), videoProgressManagerProvider.get(), advertisingInfoProviderProvider.get(), nielsenManagerProvider.get(), heartbeatTrackerProvider.get(), analyticsTrackerProvider.get(), clientSegmentServiceProvider.get(), schedulesServiceProvider.get(), omnitureClientPropertiesProvider.get());
  }

  /**
   * Static entry point the graph uses instead of the constructor; it does not check the providers,
   * so a null provider shows up only when get calls it.
   */
  public static MediaPlayerManager_Factory create(Provider<Context> contextProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<AuthenticationWorkflow> authenticationWorkflowProvider, Provider<AuthorizationWorkflow> authorizationWorkflowProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<HeartbeatTracker> heartbeatTrackerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ClientSegmentService> clientSegmentServiceProvider, Provider<SchedulesService> schedulesServiceProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    return new MediaPlayerManager_Factory(contextProvider, authenticationManagerProvider, authenticationWorkflowProvider, authorizationWorkflowProvider, geoStatusRepositoryProvider, videoProgressManagerProvider, advertisingInfoProviderProvider, nielsenManagerProvider, heartbeatTrackerProvider, analyticsTrackerProvider, clientSegmentServiceProvider, schedulesServiceProvider, omnitureClientPropertiesProvider);
  }

  /**
   * Builds a manager from dependencies that are already resolved, without any providers; get calls
   * it, and it can also be called directly.
   */
  public static MediaPlayerManager newInstance(Context context, Authentication.Manager authenticationManager, AuthenticationWorkflow authenticationWorkflow, AuthorizationWorkflow authorizationWorkflow, GeoStatusRepository geoStatusRepository, VideoProgressManager videoProgressManager, AdvertisingInfoProvider advertisingInfoProvider, NielsenManager nielsenManager, HeartbeatTracker heartbeatTracker, AnalyticsTracker analyticsTracker, ClientSegmentService clientSegmentService, SchedulesService schedulesService, OmnitureClientProperties omnitureClientProperties) {
    // Arguments are passed by position in constructor order, so any reordering of the constructor
    // needs the same change here and in get.
    return new MediaPlayerManager(context, authenticationManager, authenticationWorkflow, authorizationWorkflow, geoStatusRepository, videoProgressManager, advertisingInfoProvider, nielsenManager, heartbeatTracker, analyticsTracker, clientSegmentService, schedulesService, omnitureClientProperties);
  }
}
