/*
 * Sealed base type, so a when over its subclasses such as DistributorItem can be exhaustive.
 */
package com.evtetec.datg.android.abc.signin.models

sealed class ProviderItem
