package com.evtetec.datg.android.abc.common.content

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.LayoutType

import java.lang.ref.WeakReference

import javax.inject.Inject

/**
 * Entries are never removed; once a Layout is collected its key remains with a cleared reference
 * and is treated as a miss.
 */
class ContentCache @Inject constructor() {

    /**
     * This is the cache and it keeps a weak reference to the content based on the content id and type
     */
    private val cache = mutableMapOf<ContentHolder, WeakReference<Layout>>()

    /**
     * Retrieve a [ContentHolder] based on id and type.  First it tries to match
     * the object based on the [equals] so basically just id and type.  Secondly,
     * since the [ContentHolder] being used in a key may have stale date, it makes
     * sure to use the [content] from the map if its in there.  If its not in there
     * then it will remain null indicating that content is NOT available in cache.
     *
     * @returns [ContentHolder] which may or may not have content resolved
     */
    operator fun get(contentId: String, contentType: LayoutType): ContentHolder? {
        // A fresh holder works as the lookup key because equality ignores content.
        return ContentHolder(contentId = contentId, contentType = contentType).apply {
            content = cache[this]?.get()
        }.let {
            // Null covers both a missing key and a collected Layout.
            if (it.content == null) null else it
        }
    }

    /**
     * Adds content to the cache based on the id and type.  The [ContentHolder]
     * will resolve the [content] and them be placed into the cache.
     *
     * @returns [ContentHolder] after it has been added to the cache
     */
    fun put(contentId: String, contentType: LayoutType, content: Layout): ContentHolder {
        // A holder with the same id and type replaces any earlier entry.
        return ContentHolder(contentId, contentType, content).also { holder ->
            cache[ContentHolder(contentId = contentId, contentType = contentType)] = WeakReference(content)
        }
    }

    /**
     * First it checks to see if the [content] has been resolved in the [ContentHolder], if not
     * then it treats it as a Key and finds the cache entry.  It will adjust the [content] found based
     * on the cache.
     *
     * @returns [Layout] the content found in the cache
     */
    operator fun get(contentHolder: ContentHolder): Layout? {
        // Content already on the holder wins, even if the cache now has a newer Layout.
        if (contentHolder.content != null) return contentHolder.content
        val layout = cache[contentHolder]?.get()
        // Writes the result, including null, back onto the caller's holder.
        contentHolder.content = layout
        return layout
    }

}
