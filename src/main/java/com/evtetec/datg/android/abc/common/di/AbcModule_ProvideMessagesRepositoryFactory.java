/*
 * Hands out the Messages.Repository built by the module's no-argument provideMessagesRepository.
 * Both get() and the static helper go through the same null check.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.common.messages.Messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbcModule_ProvideMessagesRepositoryFactory implements Factory<Messages.Repository> {
  private final AbcModule module;

  public AbcModule_ProvideMessagesRepositoryFactory(AbcModule module) {
    this.module = module;
  }

  @Override 
  public Messages.Repository get() {
    return provideMessagesRepository(module);
  }

  public static AbcModule_ProvideMessagesRepositoryFactory create(AbcModule module) {
    return new AbcModule_ProvideMessagesRepositoryFactory(module);
  }

  public static Messages.Repository provideMessagesRepository(AbcModule instance) {
    // A null result is rejected with a NullPointerException carrying this message, so an injected
    // repository is never null.
    return Preconditions.checkNotNull(instance.provideMessagesRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
