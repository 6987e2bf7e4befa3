/*
 * Lets Dagger obtain the LayoutType that ContentDetailsModule holds. get() delegates to the static
 * provideType, which calls the module each time.
 */
package com.evtetec.datg.android.androidtv.contentdetails;

import com.evtetec.datg.nebula.pluto.model.LayoutType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gives the layout type the content details screen was opened with.
 */
public final class ContentDetailsModule_ProvideTypeFactory implements Factory<LayoutType> {
  private final ContentDetailsModule module;

  public ContentDetailsModule_ProvideTypeFactory(ContentDetailsModule module) {
    this.module = module;
  }

  @Override
  public LayoutType get() {
    return provideType(module);
  }

  public static ContentDetailsModule_ProvideTypeFactory create(ContentDetailsModule module) {
    return new ContentDetailsModule_ProvideTypeFactory(module);
  }

  public static LayoutType provideType(ContentDetailsModule instance) {
    // A module that returns null here throws NullPointerException at injection, so injected code
    // can treat the type as non-null.
    return Preconditions.checkNotNull(instance.provideType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
