/*
 * Wraps one Distributor as a ProviderItem; the data class derives equality from it.
 */
package com.evtetec.datg.android.abc.signin.models

import com.evtetec.datg.nebula.presentation.model.Distributor

data class DistributorItem(val distributor : Distributor) : ProviderItem()
