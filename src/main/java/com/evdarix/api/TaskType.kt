/*
 * Lists the task kinds the API reports, pairing each with its JSON string and an Amplitude event
 * name.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

/**
 * serializedValue repeats each SerializedName string for direct use in code, so keep the two in
 * step.
 */
enum class TaskType(val serializedValue: String) {
    @SerializedName("sign-up") SIGN_UP("sign-up"),
    @SerializedName("start-content") START_CONTENT("start-content"),
    @SerializedName("watch-1-minute-of-content") WATCHED_1_MINUTE("watch-1-minute-of-content"),
    @SerializedName("complete-content") COMPLETED_CONTENT("complete-content"),
    @SerializedName("connect-mvpd-account") CONNECTED_MVPD("connect-mvpd-account"),
    @SerializedName("enter-code") ENTERED_CODE("enter-code"),
    @SerializedName("complete-truex") COMPLETED_TRUE_X("complete-truex"),
    @SerializedName("complete-promo") COMPLETED_PROMO("complete-promo"),
    @SerializedName("daily-limit") DAILY_LIMIT("daily-limit"),
    /**
     * NONE has an empty value and no SerializedName, so Gson reads and writes it as "NONE".
     */
    NONE("");

    /**
     * The when covers every constant, so a new constant will not compile until it gets a name
     * here.
     */
    fun asAmplitudeEvent() = when (this) {
        SIGN_UP -> "Sign Up"
        START_CONTENT -> "Start Content"
        WATCHED_1_MINUTE -> "Watch 1 Minute Of Content"
        COMPLETED_CONTENT -> "Complete Content"
        CONNECTED_MVPD -> "Connect MVPD Account"
        ENTERED_CODE -> "Enter Code"
        COMPLETED_TRUE_X -> "Complete TrueX"
        COMPLETED_PROMO -> "Complete Promo"
        DAILY_LIMIT -> "Daily Limit"
        NONE -> ""
    }
}
