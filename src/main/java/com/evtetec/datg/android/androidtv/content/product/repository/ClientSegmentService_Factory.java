/*
 * Supplies ClientSegmentService objects from three providers: the video player service, a
 * ProductService and the local station repository. The factory holds the providers, not values, so
 * nothing is resolved until get() runs. create() builds the factory, and newInstance() is the one
 * place the constructor is called, usable directly when the three values are already at hand.
 */
package com.evtetec.datg.android.androidtv.content.product.repository;

import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ClientSegmentService from its 3 providers, in the order of its constructor.
 */
public final class ClientSegmentService_Factory implements Factory<ClientSegmentService> {
  private final Provider<VideoPlayer.Service> videoPlayerServiceProvider;

  /**
   * Typed to the ProductService interface, so the segment service receives whichever binding the
   * graph holds for that interface.
   */
  private final Provider<ProductService> productServiceProvider;

  private final Provider<LocalStation.Repository> localStationRepositoryProvider;

  public ClientSegmentService_Factory(Provider<VideoPlayer.Service> videoPlayerServiceProvider, Provider<ProductService> productServiceProvider, Provider<LocalStation.Repository> localStationRepositoryProvider) {
    this.videoPlayerServiceProvider = videoPlayerServiceProvider;
    this.productServiceProvider = productServiceProvider;
    this.localStationRepositoryProvider = localStationRepositoryProvider;
  }

  @Override
  public ClientSegmentService get() {
    // One value per provider per call, asked in constructor order: player service, product
    // service, then station repository.
    return newInstance(videoPlayerServiceProvider.get(), productServiceProvider.get(), localStationRepositoryProvider.get());
  }

  public static ClientSegmentService_Factory create(Provider<VideoPlayer.Service> videoPlayerServiceProvider, Provider<ProductService> productServiceProvider, Provider<LocalStation.Repository> localStationRepositoryProvider) {
    return new ClientSegmentService_Factory(videoPlayerServiceProvider, productServiceProvider, localStationRepositoryProvider);
  }

  public static ClientSegmentService newInstance(VideoPlayer.Service videoPlayerService, ProductService productService, LocalStation.Repository localStationRepository) {
    return new ClientSegmentService(videoPlayerService, productService, localStationRepository);
  }
}
