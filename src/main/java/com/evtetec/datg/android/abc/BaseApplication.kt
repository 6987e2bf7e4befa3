/*
 * Bootstraps the application process: onCreate has the subclass build the Dagger component,
 * injects this instance from it, and then sets up fonts, the Adobe Mobile SDK, the Rocket client,
 * Braze deep links, RxJava error handling, activity lifecycle callbacks and the remaining
 * libraries. The component is shared state. createApplicationComponent must assign
 * applicationComponent before any other step reads it, and provideDebugSettingsComponent depends
 * on it as well. restart relaunches the app at the splash screen through the main thread.
 */
package com.evtetec.datg.android.abc

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.braze.IBrazeDeeplinkHandler
import com.braze.ui.BrazeDeeplinkHandler
import com.evtetec.datg.android.abc.common.di.BaseApplicationComponent
import com.evtetec.datg.android.abc.startup.SplashScreenActivity
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.rocket.Rocket
import com.evtetec.dtci.android.debugsettings.DebugSettingsComponentProvider
import com.evtetec.dtci.android.debugsettings.DebugSettingsModule
import com.evtetec.dtci.android.debugsettings.DebugSettingsSubcomponent
import com.jakewharton.threetenabp.AndroidThreeTen
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject

@SuppressLint("Registered")
abstract class BaseApplication : MultiDexApplication(), DebugSettingsComponentProvider {

    /**
     * Assigned by the subclass's createApplicationComponent during onCreate; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent: BaseApplicationComponent

    /**
     * Filled by applicationComponent.inject(this), so it is only usable after that call in
     * onCreate, which is why Braze registration comes later.
     */
    @Inject
    lateinit var customBrazeNavigator: IBrazeDeeplinkHandler

    /**
     * Registers the Analytics, Identity, Lifecycle and Media extensions before start, then applies
     * the production Launch app ID inside the start callback; an InvalidInitException is only
     * printed, so onCreate carries on.
     */
    private fun setupAdobeAnalytics() {
        MobileCore.setApplication(this)
        MobileCore.setLogLevel(LoggingMode.DEBUG)
        try {
            Analytics.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Media.registerExtension()
            MobileCore.start {
                MobileCore.configureWithAppID(resources.getString(R.string.adobe_launch_id_prod))
            }
        } catch (e: InvalidInitException) {
            e.printStackTrace()
        }
    }

    /**
     * Installs a global ViewPump with a Calligraphy interceptor so inflated views use the light
     * typeface by default unless they set the fontPath attribute.
     */
    private fun setupFont() {
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(getString(R.string.typeface_light))
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Must come before inject and every later use of applicationComponent, because the
        // subclass assigns the lateinit property here.
        createApplicationComponent()
        applicationComponent.inject(this)
        setupFont()

        setupAdobeAnalytics()

        Rocket.defaultClient(applicationComponent.rocketClient())

        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(customBrazeNavigator)

        RxJavaPlugins.setErrorHandler {
            // Undelivered RxJava errors are ignored instead of crashing the app
        }
        registerActivityLifecycleCallbacks(applicationComponent.getAppLifecycleCallback())

        Guardians.setApplicationContext(applicationContext)
        PlatformInitializer.initialize(applicationContext = this)
        AndroidThreeTen.init(this)
    }

    override fun provideDebugSettingsComponent(
        debugSettingsFragmentModule: DebugSettingsModule
    ): DebugSettingsSubcomponent {
        // Creates the debug-settings subcomponent from the application component's factory, so it
        // only works once onCreate has run.
        return applicationComponent.debugSettingsFragmentComponent().create(debugSettingsFragmentModule)
    }

    protected abstract fun createApplicationComponent()

    /**
     * Posting to the main looper lets callers use this from any thread. NEW_TASK is required to
     * start an activity from an application context, and CLEAR_TASK drops the existing back stack
     * so the splash screen becomes the only activity.
     */
    fun restart() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val intent =
                Intent(applicationContext, SplashScreenActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            startActivity(intent)
        }
    }
}
