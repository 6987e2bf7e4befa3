/*
 * Lets Dagger obtain ContentDetailsModule's view binding. get() takes no other dependency and
 * delegates to the static provideContentDetailsView, which asks the module for its view.
 */
package com.evtetec.datg.android.androidtv.contentdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the content details screen itself as the presenter's view.
 */
public final class ContentDetailsModule_ProvideContentDetailsViewFactory implements Factory<ContentDetails.View> {
  private final ContentDetailsModule module;

  public ContentDetailsModule_ProvideContentDetailsViewFactory(ContentDetailsModule module) {
    this.module = module;
  }

  @Override
  public ContentDetails.View get() {
    return provideContentDetailsView(module);
  }

  public static ContentDetailsModule_ProvideContentDetailsViewFactory create(ContentDetailsModule module) {
    return new ContentDetailsModule_ProvideContentDetailsViewFactory(module);
  }

  public static ContentDetails.View provideContentDetailsView(ContentDetailsModule instance) {
    // The module is called on every get(), and a null result throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideContentDetailsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
