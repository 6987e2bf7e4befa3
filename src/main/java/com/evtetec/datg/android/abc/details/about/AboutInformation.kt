/*
 * Turns an About or a FreeText module into one value with an image URL, a title and a body text.
 * Either module type can then fill the same screen fields.
 */
package com.evtetec.datg.android.abc.details.about

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.getImage
import com.evtetec.datg.nebula.pluto.model.module.About
import com.evtetec.datg.nebula.pluto.model.module.FreeText

data class AboutInformation(val assetUrl: String?, val title: String?, val description: String?) {

    constructor(about: About, context: Context) :
            this(about.images?.getImage(SHOW_DETAILS_IMAGE_TYPE, context, true)?.assetUrl, about.title, about.description)

    /**
     * FreeText keeps its body in content, which becomes description here. Both constructors ask
     * for the same image type. If images is null or getImage returns null, assetUrl is null.
     */
    constructor(freeText: FreeText, context: Context) :
            this(freeText.images?.getImage(SHOW_DETAILS_IMAGE_TYPE, context, true)?.assetUrl, freeText.title, freeText.content)

    companion object {
        private const val SHOW_DETAILS_IMAGE_TYPE = "showdetails"
    }

}
