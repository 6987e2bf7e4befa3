package com.evtetec.dtci.android.debugsettings;

/**
 * Debug Settings component provider interface.
 */
public interface DebugSettingsComponentProvider {
    /**
     * Builds the debug settings subcomponent from the module instance it is given.
     */
    DebugSettingsSubcomponent provideDebugSettingsComponent(DebugSettingsModule debugSettingsModule);
}
