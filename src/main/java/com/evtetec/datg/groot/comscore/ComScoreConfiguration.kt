package com.evtetec.datg.groot.comscore

import android.content.Context
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Starts comScore analytics for [publisherId] (the "c2" value) under [appName]. On TV
 * ([isTv]) usage is measured in the foreground only; [keepAliveInBackground] keeps measuring while
 * the app is in the background. [userConsent] is the CCPA consent label ("1" given, "0" refused),
 * left unset when null. Streaming events go out through [ComScoreWriter].
 */
class ComScoreConfiguration @JvmOverloads constructor(
    val context: Context,
    val appName: String,
    val publisherId: String,
    val publisherSecret: String,
    val publisherName: String,
    val isTv: Boolean = false,
    val keepAliveInBackground: Boolean = false,
    val userConsent: String? = null
) : GrootConfiguration(LogLevel.COMSCORE) {

    override fun configure() {
        ComScore.load(this)
    }

    override fun createFormatters(): List<Formatter> = emptyList()

    override fun createWriters(): List<Writer> = listOf(ComScoreWriter())
}
