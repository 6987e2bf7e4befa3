/*
 * Typed HTTP failures: each subclass pairs a fixed status code and message with the causing
 * throwable and the optional response error body. The sealed base passes message and cause up to
 * TypedError, so every variant is a RuntimeException that also carries its status. The adapt
 * extension picks a variant by matching the response status against each subclass's CODE constant.
 */
package com.evdarix.error

import okhttp3.ResponseBody

/**
 * Because the class is sealed, a when over ApiError can cover all six variants without an else
 * branch.
 */
sealed class ApiError(
    val code: Int,
    override val msg: String = "",
    cause: Throwable,
    open val errorBody: ResponseBody? = null
) : TypedError(msg, cause) {

    override fun toString(): String {
        return "ApiError: $code, $msg, $cause, $errorBody"
    }

    /**
     * Equality, hashCode and toString are generated from cause and errorBody only; code and
     * message are fixed by the subclass.
     */
    data class NotFound(
        override val cause: Throwable,
        override val errorBody: ResponseBody?
    ) : ApiError(CODE, "NotFound", cause, errorBody) {
        companion object {
            /**
             * adapt compares the HTTP status with this constant to choose the subclass.
             */
            const val CODE = 404
        }
    }

    data class Forbidden(
        override val cause: Throwable,
        override val errorBody: ResponseBody?
    ) : ApiError(CODE, "Forbidden", cause, errorBody) {
        companion object {
            const val CODE = 403
        }
    }

    data class Unauthorized(
        override val cause: Throwable,
        override val errorBody: ResponseBody?
    ) : ApiError(CODE, "Unauthorized", cause, errorBody) {
        companion object {
            const val CODE = 401
        }
    }

    data class ServerError(
        override val cause: Throwable,
        override val errorBody: ResponseBody?
    ) : ApiError(CODE, "Internal server error", cause, errorBody) {
        companion object {
            const val CODE = 500
        }
    }

    data class BadRequest(
        override val cause: Throwable,
        override val errorBody: ResponseBody?
    ) : ApiError(CODE, "BadRequest", cause, errorBody) {
        companion object {
            const val CODE = 400
        }
    }

    data class LockedError(
        override val cause: Throwable,
        override val errorBody: ResponseBody?
    ) : ApiError(CODE, "Locked", cause, errorBody) {
        companion object {
            /**
             * Statuses without a subclass, such as 502, fall through to UnknownError in adapt.
             */
            const val CODE = 423
        }
    }
}
