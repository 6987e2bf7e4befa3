/*
 * Keeps the signed-in distributor in persistent storage and the latest global distributor list in
 * memory, and serves as the current-distributor source. Saving the global list looks up the stored
 * signed-in distributor by id in the new list and stores that fresh copy. Saving by id matches the
 * id case-insensitively against the last list received. When either lookup finds no match, nothing
 * is stored and the old entry stays.
 */
package com.evtetec.datg.android.abc.common.repository

import android.content.Context

import com.evtetec.datg.android.abc.signin.models.DistributorInfo
import com.evtetec.datg.android.geo.CurrentDistributorProvider
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.presentation.model.Distributor

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DistributorRepositoryKyln @Inject constructor(
    context: Context,
    private val storage: KylnInternalStorage = KylnInternalStorage(DISTRIBUTOR_FILE, context)
) : DistributorRepository, CurrentDistributorProvider {

    /**
     * Held in memory only; it stays empty until saveGlobalDistributorInfo is first called.
     */
    private var distributorsSubject = BehaviorSubject.create<DistributorInfo>()

    override fun clearSignedInDistributor() {
        Groot.debug(TAG, "clearing signed in distributor")
        storage.remove(SIGNED_IN_DISTRIBUTOR)
    }

    /**
     * A null distributor is ignored, so removing the stored entry must go through
     * clearSignedInDistributor.
     */
    override fun saveDistributor(distributor: Distributor?) {
        if (distributor != null) {
            Groot.debug(TAG, "saving distributor ${distributor.name}")
            storage.put(SIGNED_IN_DISTRIBUTOR, distributor)
        }
    }

    override fun saveGlobalDistributorInfo(distributorInfo: DistributorInfo) {
        Groot.debug(TAG, "saving ${distributorInfo.distributors?.size} global distributors")
        distributorsSubject.onNext(distributorInfo)
        // Uses exact id equality, unlike the case-insensitive match in saveSignedInDistributor.
        val distributor = distributorInfo.distributors?.find {
            it.id == getSignedInDistributor()?.id
        }
        saveDistributor(distributor)
    }

    override fun saveSignedInDistributor(distributorId: String) {
        Groot.debug(TAG, "saving signed in distributor with it $distributorId")
        // When no global list has arrived yet, this yields null and nothing is saved.
        val distributor = distributorsSubject.value?.distributors?.find {
            it.id.equals(distributorId, ignoreCase = true)
        }
        saveDistributor(distributor)
    }

    override fun getCurrentDistributor(): Distributor? {
        return getSignedInDistributor()
    }

    override fun getGlobalDistributorInfo(): Single<DistributorInfo> {
        // Emits the cached list if one is present; otherwise it waits for the first
        // saveGlobalDistributorInfo call.
        return distributorsSubject.firstOrError()
    }

    override fun getGlobalDistributorsList(): List<Distributor>? {
        return distributorsSubject.value?.distributors
    }

    override fun getSignedInDistributor(): Distributor? {
        return storage.get(SIGNED_IN_DISTRIBUTOR, Distributor::class.java)
    }

    companion object {
        private const val DISTRIBUTOR_FILE = "android_starlord_distributors_file"
        private const val SIGNED_IN_DISTRIBUTOR = "android_starlord_signed_in_distributor"
        private const val TAG = "DistributorRepositoryKyln"
    }
}
