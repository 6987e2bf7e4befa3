package com.evtetec.datg.android.androidtv.content

import com.evtetec.datg.nebula.pluto.model.Layout

import org.json.JSONObject

/**
 * The first row of a collection page: the collection's [title] and [description]. It comes from
 * the collection, not from a module of the layout, so it carries an empty layout; [id] tells
 * header rows apart when a page has more than one.
 */
data class CollectionHeaderDescription(
    val id: String?,
    val title: String?,
    val description: String?
) : ModuleItem(Layout(JSONObject())) {

    override fun diff(item: ModuleItem): Boolean =
        this != item && item is CollectionHeaderDescription && (title != item.title || description != item.description)
}
