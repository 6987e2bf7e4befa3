/*
 * Fallback TypedError that wraps any throwable adapt cannot map to an ApiError.
 */
package com.evdarix.error

class UnknownError(cause: Throwable) : TypedError("An unknown error occurred", cause)
