/*
 * Turns a numeric password score into a strength level and an optional error for the caller. One
 * constructor wraps an error that already exists. The other maps the score through a when block
 * and logs any score it does not know.
 */
package com.evtetec.id.android

import com.evtetec.id.android.dagger.OneIDDagger
import com.evtetec.id.android.logging.Logger
import com.evtetec.id.android.validation.PasswordValidation
import javax.inject.Inject

/**
 * Contains the password score and instructions on what to fix if the password is invalid.
 */
class PasswordScore {
    val error: OneIDError?
    val strength: PasswordStrength
    internal val score: Int

    @Inject
    internal lateinit var logger: Logger

    /**
     * Gives a score of -1 and NONE strength, so the score plays no part and only the given error
     * counts.
     */
    internal constructor(error: OneIDError) {

        this.score = -1
        this.error = error
        this.strength = PasswordStrength.NONE
    }

    internal constructor(score: Int, errorReport: PasswordValidation.ErrorReport) {
        this.score = score
        // Injection must run before the when block because the fallback branch reads the lateinit
        // logger.
        OneIDDagger.getComponent().inject(this)

        when (score) {
            0 -> {
                strength = PasswordStrength.NONE
                error = OneIDError.buildPasswordIsEmpty()
            }
            1 -> {
                strength = PasswordStrength.NONE
                // The too-short error is passed as the argument when the missing-characters error
                // is built.
                error = OneIDError.buildPasswordIsMissingSpecialCharacters(OneIDError.buildPasswordIsTooShort())
            }
            2 -> {
                strength = PasswordStrength.NONE
                // At score 2 the report flag picks which single problem is reported.
                if (errorReport.invalidValuePasswordMissingExpectedChars) {
                    error = OneIDError.buildPasswordIsMissingSpecialCharacters()
                } else {
                    error = OneIDError.buildPasswordIsTooShort()
                }
            }
            // Only scores 3 to 6 leave error null. For example, a score of 4 or 5 gives MEDIUM.
            3 -> {
                strength = PasswordStrength.LOW
                error = null
            }
            in 4..5 -> {
                strength = PasswordStrength.MEDIUM
                error = null
            }
            6 -> {
                strength = PasswordStrength.STRONG
                error = null
            }

            7 -> {
                strength = PasswordStrength.NONE
                error = OneIDError.buildPasswordIsTooLong()
            }
            else -> {
                strength = PasswordStrength.NONE
                error = OneIDError.buildPasswordIsInvalid()
                logger.e(TAG, "Unknown password strength score: $score")
            }
        }
    }

    companion object {
        internal val TAG = PasswordScore::class.java.simpleName
    }

}
