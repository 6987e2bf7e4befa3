package com.evtetec.datg.android.geo

import com.evtetec.datg.nebula.presentation.model.Distributor

/**
 * The TV provider the user is signed in with, if any.
 */
interface CurrentDistributorProvider {

    fun getCurrentDistributor(): Distributor?
}
