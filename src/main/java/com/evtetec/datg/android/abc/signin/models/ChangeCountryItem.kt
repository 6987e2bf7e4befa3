package com.evtetec.datg.android.abc.signin.models

/**
 * Singleton [ProviderItem] that stands for changing the current country.
 *
 * An object, so INSTANCE is the only one and identity checks work.
 */
object ChangeCountryItem : ProviderItem()
