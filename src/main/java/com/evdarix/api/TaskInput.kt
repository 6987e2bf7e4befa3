/*
 * Defines the request bodies for reporting user tasks: each subclass of a sealed parent carries
 * its own payload and fixes the task type it reports. Callers pick a variant and the type follows;
 * variants go to Gson as JSON and between Android components as Parcelables.
 */
package com.evdarix.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Subclasses never pass shouldAnimate, so it always starts true and can change only after
 * construction.
 */
sealed class TaskInput(
        @SerializedName("task")
        val taskType: TaskType,
        var shouldAnimate: Boolean = true
): Parcelable {

    /**
     * Parcelize writes only the subclass's constructor properties, so taskType is rebuilt by the
     * constructor and shouldAnimate is back to true after unparcelling.
     */
    @Parcelize
    data class SignUp(
            @SerializedName("platform")
            val platform: Platform
    ): TaskInput(TaskType.SIGN_UP)

    @Parcelize
    data class StartContent(
            @SerializedName("contentId")
            val contentId: String,
            @SerializedName("isWatchingNonstop")
            val isWatchingNonstop: Boolean
    ): TaskInput(TaskType.START_CONTENT)

    @Parcelize
    data class Watch1Minute(
            @SerializedName("contentId")
            val contentId: String
    ): TaskInput(TaskType.WATCHED_1_MINUTE)

    @Parcelize
    data class CompleteContent(
            @SerializedName("contentId")
            val contentId: String
    ): TaskInput(TaskType.COMPLETED_CONTENT)

    @Parcelize
    data class ConnectedMVPD(
            @SerializedName("mvpdName")
            val mvpdName: String
    ): TaskInput(TaskType.CONNECTED_MVPD)

    @Parcelize
    data class EnteredCode(
            @SerializedName("code")
            val code: String
    ): TaskInput(TaskType.ENTERED_CODE)

    @Parcelize
    data class CompletedTrueX(
            @SerializedName("adId")
            val adId: String
    ): TaskInput(TaskType.COMPLETED_TRUE_X)

    @Parcelize
    data class CompletedPromo(
            @SerializedName("promoId")
            val promoId: String
    ): TaskInput(TaskType.COMPLETED_PROMO)
}
