package com.evtetec.id.android

/** How strong a password scored; NONE also for a password that fails validation. */
enum class PasswordStrength {
    NONE,
    LOW,
    MEDIUM,
    STRONG
}
