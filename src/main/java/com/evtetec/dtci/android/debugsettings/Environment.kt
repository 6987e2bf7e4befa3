/*
 * Pairs each environment with its stored string; fromValue maps a string back, falling back to
 * default.
 */
package com.evtetec.dtci.android.debugsettings

enum class Environment(val value: String) {
    PROD("prod"),
    QA("");

    companion object {
        fun fromValue(value: String?, default: Environment): Environment = when (value) {
            QA.value -> QA
            PROD.value -> PROD
            else -> default
        }
    }
}
