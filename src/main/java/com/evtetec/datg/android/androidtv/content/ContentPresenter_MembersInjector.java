/*
 * Sets the homeProfileRepository field of ContentPresenter: injectMembers takes one repository
 * from the provider on each call and hands it to injectHomeProfileRepository, which writes the
 * field.
 */
package com.evtetec.datg.android.androidtv.content;

import com.evtetec.datg.android.androidtv.home.HomeProfileRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ContentPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ContentPresenter_MembersInjector implements MembersInjector<ContentPresenter> {
  private final Provider<HomeProfileRepository> homeProfileRepositoryProvider;

  public ContentPresenter_MembersInjector(Provider<HomeProfileRepository> homeProfileRepositoryProvider) {
    this.homeProfileRepositoryProvider = homeProfileRepositoryProvider;
  }

  public static MembersInjector<ContentPresenter> create(Provider<HomeProfileRepository> homeProfileRepositoryProvider) {
    return new ContentPresenter_MembersInjector(homeProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(ContentPresenter instance) {
    // Injecting the same presenter twice replaces the repository with whatever the provider
    // returns the second time.
    injectHomeProfileRepository(instance, homeProfileRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.ContentPresenter.homeProfileRepository")
  public static void injectHomeProfileRepository(ContentPresenter instance, HomeProfileRepository homeProfileRepository) {
    // The field is written directly, so it must stay visible to this package; making it private
    // would break this line.
    instance.homeProfileRepository = homeProfileRepository;
  }
}
