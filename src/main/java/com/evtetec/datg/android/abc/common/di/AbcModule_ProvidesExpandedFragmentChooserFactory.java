/*
 * Supplies a Cast.ExpandedFragmentChooser from the module's no-argument
 * providesExpandedFragmentChooser. The module is called again on each get(), since this factory
 * keeps no instance.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.chromecast.Cast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbcModule_ProvidesExpandedFragmentChooserFactory implements Factory<Cast.ExpandedFragmentChooser> {
  private final AbcModule module;

  public AbcModule_ProvidesExpandedFragmentChooserFactory(AbcModule module) {
    this.module = module;
  }

  @Override 
  public Cast.ExpandedFragmentChooser get() {
    return providesExpandedFragmentChooser(module);
  }

  /**
   * Does the same as the constructor, so callers can build the factory through a static method.
   */
  public static AbcModule_ProvidesExpandedFragmentChooserFactory create(AbcModule module) {
    return new AbcModule_ProvidesExpandedFragmentChooserFactory(module);
  }

  public static Cast.ExpandedFragmentChooser providesExpandedFragmentChooser(AbcModule instance) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesExpandedFragmentChooser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
