/*
 * Pairs a home action type with an optional content id that can be reassigned after construction.
 */
package com.evdarix.api

import java.io.Serializable

data class NonstopHomeAction(
    val type: NonstopHomeActionType,
    var contentId: String?
) : Serializable
