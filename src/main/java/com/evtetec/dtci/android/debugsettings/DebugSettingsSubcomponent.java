package com.evtetec.dtci.android.debugsettings;

import dagger.Subcomponent;

/**
 * Child graph whose bindings come from DebugSettingsModule.
 */
@Subcomponent(modules = DebugSettingsModule.class)
public interface DebugSettingsSubcomponent {

    /**
     * Fills the fragment's injected fields.
     */
    void inject(DebugSettingsFragment debugSettingsFragment);

    @Subcomponent.Factory
    interface DebugSettingsSubcomponentFactory {
        DebugSettingsSubcomponent create(DebugSettingsModule debugSettingsModule);
    }

    /**
     * The name the generated application component returns the factory under; the base
     * component declares the same factory as DebugSettingsSubcomponentFactory.
     */
    interface Factory extends DebugSettingsSubcomponentFactory {
    }
}
