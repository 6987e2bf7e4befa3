package com.evtetec.datg.rocket

/**
 * One HTTP request. Headers are mutable so a retry can drop or replace one (e.g. Authorization).
 */
class Request(
    val url: String,
    val type: HttpType = HttpType.GET,
    val headers: MutableMap<String, String> = LinkedHashMap(),
    val body: RequestBody? = null
) {
    override fun toString(): String = "Request($type $url)"
}
