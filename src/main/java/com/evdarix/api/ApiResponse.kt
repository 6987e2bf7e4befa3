package com.evdarix.api

import com.google.gson.annotations.SerializedName

/*
 * API response. All responses have a result that equals the result data
 */
data class ApiResponse<T>(
        @SerializedName("result") val result: T
)
