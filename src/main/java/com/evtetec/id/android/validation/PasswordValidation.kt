package com.evtetec.id.android.validation

/**
 * Scores a password 0..7 for [com.evtetec.id.android.PasswordScore]: 0 empty, 1 too short and
 * missing character kinds, 2 one of those two, 3..6 growing strength, 7 too long.
 */
class PasswordValidation(
    private val minLength: Int = 6,
    private val maxLength: Int = 256
) {
    /** Which rules the password broke. */
    data class ErrorReport(
        val invalidValuePasswordTooShort: Boolean = false,
        val invalidValuePasswordMissingExpectedChars: Boolean = false,
        val invalidValuePasswordTooLong: Boolean = false
    )

    fun report(password: String): ErrorReport = ErrorReport(
        invalidValuePasswordTooShort = password.length < minLength,
        invalidValuePasswordMissingExpectedChars = kinds(password) < 2,
        invalidValuePasswordTooLong = password.length > maxLength
    )

    fun score(password: String): Int {
        if (password.isEmpty()) return 0
        val report = report(password)
        if (report.invalidValuePasswordTooLong) return 7
        if (report.invalidValuePasswordTooShort && report.invalidValuePasswordMissingExpectedChars) return 1
        if (report.invalidValuePasswordTooShort || report.invalidValuePasswordMissingExpectedChars) return 2
        // Valid from here: 3 plus one for each extra character kind and one for length >= 12.
        var score = 3 + (kinds(password) - 2)
        if (password.length >= 12) score++
        return score.coerceAtMost(6)
    }

    /** Counts lower case, upper case, digits and other characters present. */
    private fun kinds(password: String): Int = listOf(
        password.any { it.isLowerCase() },
        password.any { it.isUpperCase() },
        password.any { it.isDigit() },
        password.any { !it.isLetterOrDigit() }
    ).count { it }
}
