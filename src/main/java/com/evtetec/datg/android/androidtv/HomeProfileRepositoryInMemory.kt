package com.evtetec.datg.android.androidtv

import com.evtetec.datg.android.androidtv.home.HomeProfileRepository
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * [HomeProfileRepository] for the running app: the rows live as long as the process. A module
 * without an id is kept under "", the id the readers ask with for such a module.
 */
class HomeProfileRepositoryInMemory : HomeProfileRepository {

    private val myLists = mutableMapOf<String, LayoutModule>()
    private val continueWatching = mutableMapOf<String, LayoutModule>()

    override fun saveMyList(module: LayoutModule) {
        myLists[module.id.orEmpty()] = module
    }

    override fun getMyList(id: String): LayoutModule? = myLists[id]

    override fun saveContinueWatching(module: LayoutModule) {
        continueWatching[module.id.orEmpty()] = module
    }

    override fun getContinueWatching(id: String): LayoutModule? = continueWatching[id]
}
