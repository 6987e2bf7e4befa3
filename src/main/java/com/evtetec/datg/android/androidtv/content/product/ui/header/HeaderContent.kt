package com.evtetec.datg.android.androidtv.content.product.ui.header

import com.evtetec.datg.android.androidtv.model.ButtonIconContent

/**
 * What a header row shows: a title, a logo (image address and its accessibility text), an
 * optional icon button and, for interior screens, a subtitle that leads back (e.g. "Return to
 * Home").
 */
data class HeaderContent(
    val title: String?,
    val logo: Pair<String?, String?>? = null,
    val buttonIcon: ButtonIconContent? = null,
    val isClickStateEnabled: Boolean = false,
    val showSubtitle: Boolean = false,
    val subtitle: String? = null,
    val isCentered: Boolean = false
)
