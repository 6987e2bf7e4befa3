/*
 * Supplies a HardwareLocationManager by calling HomeModule.provideHardwareLocationManager, which
 * takes no dependencies. Each get() calls the module method again, and a null return becomes a
 * NullPointerException instead of a result.
 */
package com.evtetec.datg.android.abc.home;

import com.evtetec.datg.android.abc.live.HardwareLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideHardwareLocationManagerFactory implements Factory<HardwareLocationManager> {
    private final HomeModule module;

    public HomeModule_ProvideHardwareLocationManagerFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public HardwareLocationManager get() {
        return Preconditions.checkNotNull(
            module.provideHardwareLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeModule_ProvideHardwareLocationManagerFactory create(HomeModule module) {
        return new HomeModule_ProvideHardwareLocationManagerFactory(module);
    }

    /** Proxies {@link HomeModule#provideHardwareLocationManager} */
    public static HardwareLocationManager provideHardwareLocationManager(HomeModule instance) {
        return Preconditions.checkNotNull(instance.provideHardwareLocationManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
