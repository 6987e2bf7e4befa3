package com.evtetec.datg.novacorps.player.videoprogress.di

import javax.inject.Qualifier

/**
 * Marks the data source that keeps progress on the device.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class Local
