/*
 * Keeps the name of the last visited page in a KylnInternalStorage opened under its own file name.
 * One key is written on save and read back on get.
 */
package com.evtetec.datg.android.abc.common.repository

import android.content.Context
import com.evtetec.datg.kyln.KylnInternalStorage

class SessionRepositoryKyln(context: Context) : SessionRepository {

    private val storage = KylnInternalStorage(LAST_PAGE_VISITED_FILE_NAME, context)

    override fun saveLastPageVisited(pageName: String) {
        storage.put(LAST_VISITED_PAGE_NAME, pageName)
    }

    override fun getLastPageVisited(): String {
        storage.get(LAST_VISITED_PAGE_NAME, String::class.java)?.let { lastVisited ->
            return lastVisited
        }
        // Reached when the storage has no value for the key, so callers get an empty string
        // instead of null.
        return ""
    }

    companion object {
        private const val LAST_PAGE_VISITED_FILE_NAME = "android_starlord_last_page_visited_file"
        private const val LAST_VISITED_PAGE_NAME = "last_visited_page_name"
    }
}
