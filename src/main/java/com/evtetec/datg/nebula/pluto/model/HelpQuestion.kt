/*
 * One help question with its answer, read from JSON; every field may be null.
 */
package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import org.json.JSONObject

/**
 * A question of a help issue.
 */
class HelpQuestion(json: JSONObject) : PlutoModel(json) {

    /**
     * Has no fallback, unlike HelpIssue's title.
     */
    val id: String? = json.str("id")
    val title: String? = json.str("title")
    val question: String? = json.str("question")
    val answer: String? = json.str("answer")

    constructor(source: Parcel) : this(source.readJson())

    companion object {
        @JvmField
        val CREATOR = jsonCreator { HelpQuestion(it) }
    }
}
