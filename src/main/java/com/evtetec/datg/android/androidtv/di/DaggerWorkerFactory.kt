package com.evtetec.datg.android.androidtv.di

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import javax.inject.Provider

/**
 * Builds the app's workers with their injected dependencies. A worker class with no factory in
 * the map gives null, so WorkManager falls back to its default reflective construction.
 */
class DaggerWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<SingleWorkerFactory>>
) : WorkerFactory() {

    interface SingleWorkerFactory {
        fun create(appContext: Context, params: WorkerParameters): ListenableWorker
    }

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val workerClass = try {
            Class.forName(workerClassName)
        } catch (e: ClassNotFoundException) {
            return null
        }
        val factory = workerFactories.entries.firstOrNull { it.key.isAssignableFrom(workerClass) }?.value
            ?: return null
        return factory.get().create(appContext, workerParameters)
    }
}
