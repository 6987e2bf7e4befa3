package com.evtetec.datg.novacorps.player.videoprogress.di

import javax.inject.Qualifier

/**
 * Marks the scheduler results are observed on.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ObserveOn
