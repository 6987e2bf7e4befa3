package com.evtetec.id.android

/**
 * An error reported to a [OneIDCallback]: a stable code, a readable message, the exception behind
 * it if any, and an inner error when one problem is reported inside another. It is a Throwable,
 * so that a caller can hand it to an error channel (as the older app's session does).
 */
open class OneIDError @JvmOverloads constructor(
    val code: String?,
    override val message: String?,
    val throwable: Throwable? = null,
    val innerError: OneIDError? = null
) : Exception(message, throwable) {
    override fun toString(): String = "OneIDError(code=$code, message=$message, inner=$innerError)"

    companion object {
        const val PASSWORD_EMPTY = "PASSWORD_EMPTY"
        const val PASSWORD_TOO_SHORT = "PASSWORD_TOO_SHORT"
        const val PASSWORD_TOO_LONG = "PASSWORD_TOO_LONG"
        const val PASSWORD_MISSING_CHARACTERS = "PASSWORD_MISSING_EXPECTED_CHARS"
        const val PASSWORD_INVALID = "PASSWORD_INVALID"

        @JvmStatic
        fun buildPasswordIsEmpty() = OneIDError(PASSWORD_EMPTY, "Password is empty")

        @JvmStatic
        fun buildPasswordIsTooShort() = OneIDError(PASSWORD_TOO_SHORT, "Password is too short")

        @JvmStatic
        fun buildPasswordIsTooLong() = OneIDError(PASSWORD_TOO_LONG, "Password is too long")

        @JvmStatic
        @JvmOverloads
        fun buildPasswordIsMissingSpecialCharacters(inner: OneIDError? = null) = OneIDError(
            PASSWORD_MISSING_CHARACTERS,
            "Password must contain letters and numbers or special characters",
            innerError = inner
        )

        @JvmStatic
        fun buildPasswordIsInvalid() = OneIDError(PASSWORD_INVALID, "Password is invalid")
    }
}
