package com.evtetec.datg.android.androidtv

import android.app.Application
import android.content.Context

import androidx.work.Configuration

import com.braze.Braze
import com.braze.IBrazeDeeplinkHandler
import com.braze.IBrazeNotificationFactory
import com.braze.ui.BrazeDeeplinkHandler
import com.evtetec.datg.android.androidtv.di.component.ApplicationComponent
import com.evtetec.datg.android.androidtv.di.component.DaggerFreeformTvApplicationComponent
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule
import com.evtetec.datg.android.androidtv.di.module.OneIdModule
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback

import com.jakewharton.threetenabp.AndroidThreeTen
import javax.inject.Inject

/**
 * The TV application: builds the application graph once, injects itself, and hands the graph to
 * every screen through [get]. Work requests are built by the graph's worker factory.
 */
open class AndroidTvApplication : Application(), Configuration.Provider {

    companion object {
        /**
         * The application behind any context of this app: `AndroidTvApplication.get(activity)`
         * or `AndroidTvApplication[activity]`.
         */
        @JvmStatic
        operator fun get(context: Context): AndroidTvApplication =
            context.applicationContext as AndroidTvApplication
    }

    @Inject
    lateinit var customBrazeNavigator: IBrazeDeeplinkHandler

    @Inject
    lateinit var brazeNotificationFactory: IBrazeNotificationFactory

    /**
     * Counts the visible activities; registered before any activity starts and handed to the
     * graph by ApplicationModule.
     */
    val lifecycleCallback: AppLifecycleCallback by lazy { AppLifecycleCallback(this) }

    lateinit var applicationComponent: ApplicationComponent
        private set

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        registerActivityLifecycleCallbacks(lifecycleCallback)
        applicationComponent = createApplicationComponent()
        applicationComponent.inject(this)
        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(customBrazeNavigator)
        Braze.customBrazeNotificationFactory = brazeNotificationFactory
    }

    protected open fun createApplicationComponent(): ApplicationComponent =
        DaggerFreeformTvApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .oneIdModule(OneIdModule(this))
            .build()

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(applicationComponent.workerFactory)
            .build()
}
