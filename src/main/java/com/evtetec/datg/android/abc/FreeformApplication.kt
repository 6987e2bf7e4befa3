/*
 * Concrete application that meets BaseApplication's contract by building the generated
 * DaggerFreeformApplicationComponent with an ApplicationModule bound to this instance.
 */
package com.evtetec.datg.android.abc

import com.evtetec.datg.android.abc.common.di.ApplicationModule
import com.evtetec.datg.android.abc.common.di.DaggerFreeformApplicationComponent

class FreeformApplication : BaseApplication() {

    override fun createApplicationComponent() {
        applicationComponent = DaggerFreeformApplicationComponent.builder()
            .applicationModule(ApplicationModule(this))
            .build()
    }
}
