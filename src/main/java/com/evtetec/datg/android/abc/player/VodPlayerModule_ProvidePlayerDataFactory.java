/*
 * Dagger factory that obtains PlayerData from VodPlayerModule.providePlayerData. That method takes
 * no arguments, so the factory holds only the module.
 */
package com.evtetec.datg.android.abc.player;

import com.evtetec.datg.android.abc.common.ui.player.PlayerData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VodPlayerModule_ProvidePlayerDataFactory implements Factory<PlayerData> {
    private final VodPlayerModule module;

    public VodPlayerModule_ProvidePlayerDataFactory(VodPlayerModule module) {
        this.module = module;
    }

    @Override
    public PlayerData get() {
        return providePlayerData(module);
    }

    public static VodPlayerModule_ProvidePlayerDataFactory create(VodPlayerModule module) {
        return new VodPlayerModule_ProvidePlayerDataFactory(module);
    }

    public static PlayerData providePlayerData(VodPlayerModule instance) {
        // A null result from the module makes checkNotNull throw a NullPointerException instead of
        // returning null.
        return Preconditions.checkNotNull(
                instance.providePlayerData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
