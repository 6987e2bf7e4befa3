package com.evtetec.datg.novacorps.player.videoprogress.di

import javax.inject.Qualifier

/**
 * Marks the scheduler work is done on.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SubscribeOn
