/*
 * Exposes the Adobe implementation under the ConcurrencyMonitoringManager interface, so consumers
 * depend only on the interface.
 */
package com.evtetec.datg.android.abc.common.di

import com.evtetec.datg.android.concurrencymonitoring.AdobeConcurrencyMonitoringManager
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ConcurrencyMonitoringModule {

    @Provides
    @Singleton
    fun provideConcurrencyMonitoringManager(adobeConcurrencyMonitoringManager: AdobeConcurrencyMonitoringManager): ConcurrencyMonitoringManager {
        return adobeConcurrencyMonitoringManager
    }
}
