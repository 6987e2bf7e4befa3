package com.evtetec.dtci.android.debugsettings

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Which service environment the app talks to (the config URL is built from it): production
 * unless a debug build, and a choice made on the debug screen stays until changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugSettingsEnvironmentTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun releaseBuildsUseProductionAndDebugBuildsQa() {
        assertEquals(Environment.PROD, DebugSettings(context, false).environment)
        assertEquals(Environment.QA, DebugSettings(context, true).environment)
    }

    @Test
    fun aChosenEnvironmentIsKept() {
        DebugSettings(context, true).environment = Environment.PROD
        assertEquals(Environment.PROD, DebugSettings(context, true).environment)

        DebugSettings(context, false).environment = Environment.QA
        assertEquals(Environment.QA, DebugSettings(context, false).environment)
    }
}
