/*
 * Converts any throwable into a TypedError. A Retrofit HttpException with a recognised status
 * becomes the matching ApiError carrying the response's error body. Everything else becomes an
 * UnknownError wrapping the original throwable.
 */
@file:JvmName("ErrorHandlerKt")

package com.evdarix.error

import retrofit2.HttpException

fun Throwable.adapt(): TypedError {
    return when(this) {

        is HttpException -> {
            // For example, a 401 yields Unauthorized with the exception as cause, while a 409
            // yields UnknownError and drops the error body.
            when (this.code()) {
                // If response() is null, the safe call leaves errorBody null instead of throwing.
                ApiError.BadRequest.CODE -> ApiError.BadRequest(this, this.response()?.errorBody())
                ApiError.Unauthorized.CODE -> ApiError.Unauthorized(this, this.response()?.errorBody())
                ApiError.Forbidden.CODE -> ApiError.Forbidden(this, this.response()?.errorBody())
                ApiError.NotFound.CODE -> ApiError.NotFound(this, this.response()?.errorBody())
                ApiError.LockedError.CODE -> ApiError.LockedError(this, this.response()?.errorBody())
                ApiError.ServerError.CODE -> ApiError.ServerError(this, this.response()?.errorBody())
                else -> UnknownError(this)
            }
        }
        else -> UnknownError(this)
    }
}
