package com.evtetec.datg.android.abc.signin.models

/**
 * Singleton [ProviderItem] that stands for showing more providers.
 *
 * An object, so INSTANCE stays unique and comparisons by identity hold.
 */
object MoreProvidersItem : ProviderItem()
