/*
 * Supplies distributor information as a DistributorProvider by asking Presentation for
 * distributors and wrapping each result in a DistributorInfo.
 */
package com.evtetec.datg.android.abc.startup.steps

import com.evtetec.datg.android.abc.signin.models.DistributorInfo
import com.evtetec.datg.nebula.presentation.Presentation
import com.evtetec.datg.nebula.presentation.param.DistributorParams
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccessEnablerDistributorProvider @Inject constructor() : DistributorProvider {

    /**
     * Errors from Presentation's Single pass through the map unchanged to the caller.
     */
    override fun requestDistributors(params: DistributorParams): Single<DistributorInfo> =
        Presentation.requestDistributors(params).map { DistributorInfo(it) }

}
