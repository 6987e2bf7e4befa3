package com.evtetec.datg.nebula.ads.model

/** A click tracking entry of an ad: its [type] (e.g. "clickthrough") and URL [value]. */
data class Click(val type: String? = null, val value: String? = null)
