/*
 * A help topic read from JSON, holding its title, description and question list.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A help topic with its questions.
 */
class HelpIssue(json: JSONObject) : PlutoModel(json) {

    val id: String? = json.str("id")
    /**
     * Falls back to "" when absent, so the title is never null.
     */
    val title: String = json.str("title") ?: ""
    val description: String? = json.str("description")
    val questions: List<HelpQuestion>? = json.modelList("questions") { HelpQuestion(it) }

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { HelpIssue(it) }
    }
}
