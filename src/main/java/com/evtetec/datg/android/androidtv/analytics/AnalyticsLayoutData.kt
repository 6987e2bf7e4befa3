package com.evtetec.datg.android.androidtv.analytics

import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * The names of the screen (layout) and the module on it that an analytics event reports.
 */
data class AnalyticsLayoutData(
    val layoutTitle: String,
    val layoutType: String,
    val moduleResource: String,
    val moduleTitle: String,
    val moduleType: String,
    val modulePosition: Int,
    val collectionId: String,
    val collectionTitle: String,
    val showPrefix: String
) {
    /**
     * Missing names become empty strings and a null position becomes 0.
     */
    constructor(
        layout: Layout? = null,
        module: LayoutModule? = null,
        position: Int? = 0
    ) : this(
        layout?.title ?: layout?.name ?: layout?.type ?: "",
        layout?.type ?: "",
        module?.resource ?: "",
        module?.title ?: module?.name ?: module?.type?.toString() ?: "",
        module?.type?.toString() ?: "",
        position ?: 0,
        layout?.collection?.id ?: "",
        layout?.collection?.title ?: "",
        layout?.show?.showPrefix ?: layout?.show?.title ?: ""
    )
}
