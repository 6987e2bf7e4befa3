package com.evtetec.dtci.android.debugsettings;

import dagger.Module;

/**
 * Debug settings parent module.
 *
 * Declares the {@link DebugSettingsSubcomponent} as a subcomponent for dagger.
 */
@Module(subcomponents = DebugSettingsSubcomponent.class)
public final class DebugSettingsParentModule {
}
