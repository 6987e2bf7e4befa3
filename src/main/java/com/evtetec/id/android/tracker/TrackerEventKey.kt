package com.evtetec.id.android.tracker

/** Names one open tracker event; the id is also sent to the service to tie calls together. */
data class TrackerEventKey(val id: String)
