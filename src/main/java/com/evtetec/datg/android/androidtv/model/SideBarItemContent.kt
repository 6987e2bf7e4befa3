package com.evtetec.datg.android.androidtv.model

/**
 * An entry of the account side bar: its [id], its [item] label, the setting it shows
 * ([stateKey]), the layout [resource] it opens, the action it runs and its click analytics.
 */
data class SideBarItemContent(
    val id: String?,
    val item: LabelItemContent,
    val stateKey: String? = null,
    val resource: String? = null,
    val itemActionAccount: SideBarItemAction? = null,
    val analytics: List<AnalyticsData>? = null
) {
    /**
     * An entry made by the app itself, identified by [key], that runs [itemActionAccount].
     */
    constructor(key: String, label: LabelItemContent, itemActionAccount: SideBarItemAction?) :
        this(id = key, item = label, itemActionAccount = itemActionAccount)
}
