/*
 * Fills the four dependency fields of an OneIDUNIDController through Dagger. The constructor or
 * create stores one Provider per field, and injectMembers then pulls a value from each provider
 * and hands it to a static inject method, which assigns the controller's field directly. Those
 * static methods can also be called alone to set a single field. Direct assignment means each
 * target field must be non-private in this package.
 */
package com.evtetec.id.android;

import com.evtetec.id.android.tracker.Tracker;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class OneIDUNIDController_MembersInjector implements MembersInjector<OneIDUNIDController> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks each provider again
   * through get().
   */
  private final Provider<ConfigHandler> configHandlerProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<SWID> swidProvider;

  private final Provider<UNIDHandler> unidHandlerProvider;

  public OneIDUNIDController_MembersInjector(Provider<ConfigHandler> configHandlerProvider,
      Provider<Tracker> trackerProvider, Provider<SWID> swidProvider,
      Provider<UNIDHandler> unidHandlerProvider) {
    this.configHandlerProvider = configHandlerProvider;
    this.trackerProvider = trackerProvider;
    this.swidProvider = swidProvider;
    this.unidHandlerProvider = unidHandlerProvider;
  }

  @Override
  public void injectMembers(OneIDUNIDController instance) {
    // Fields are set in this fixed order; if a provider's get() throws, fields assigned before it
    // stay set and later ones keep their previous values.
    injectConfigHandler(instance, configHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectSwid(instance, swidProvider.get());
    injectUnidHandler(instance, unidHandlerProvider.get());
  }

  /**
   * Static factory that only wraps the constructor and returns the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<OneIDUNIDController> create(
      Provider<ConfigHandler> configHandlerProvider,
      Provider<Tracker> trackerProvider,
      Provider<SWID> swidProvider,
      Provider<UNIDHandler> unidHandlerProvider) {
    return new OneIDUNIDController_MembersInjector(configHandlerProvider, trackerProvider, swidProvider, unidHandlerProvider);
  }

  /**
   * The annotation names the exact controller field this method writes.
   */
  @InjectedFieldSignature("com.evtetec.id.android.OneIDUNIDController.configHandler")
  public static void injectConfigHandler(OneIDUNIDController instance,
      ConfigHandler configHandler) {
    instance.configHandler = configHandler;
  }

  @InjectedFieldSignature("com.evtetec.id.android.OneIDUNIDController.tracker")
  public static void injectTracker(OneIDUNIDController instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  @InjectedFieldSignature("com.evtetec.id.android.OneIDUNIDController.swid")
  public static void injectSwid(OneIDUNIDController instance, SWID swid) {
    instance.swid = swid;
  }

  @InjectedFieldSignature("com.evtetec.id.android.OneIDUNIDController.unidHandler")
  public static void injectUnidHandler(OneIDUNIDController instance, UNIDHandler unidHandler) {
    instance.unidHandler = unidHandler;
  }
}
