/*
 * Supplies an AdapterItem.Factory by calling SignInSuccessModule.provideChannelAdapterItemFactory
 * on each get. It has no dependencies beyond the module.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.common.adapter.AdapterItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory implements Factory<AdapterItem.Factory> {
  private final SignInSuccessModule module;

  public SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory(SignInSuccessModule module) {  
    this.module = module;
  }

  @Override 
  public AdapterItem.Factory get() {  
    return provideChannelAdapterItemFactory(module);
  }

  public static SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory create(SignInSuccessModule module) {  
    return new SignInSuccessModule_ProvideChannelAdapterItemFactoryFactory(module);
  }

  public static AdapterItem.Factory provideChannelAdapterItemFactory(SignInSuccessModule instance) {  
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get never yields null. Nothing is cached here, so each call asks the module again.
    return Preconditions.checkNotNull(instance.provideChannelAdapterItemFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
