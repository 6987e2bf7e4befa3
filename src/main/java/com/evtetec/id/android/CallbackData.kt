package com.evtetec.id.android

import androidx.annotation.Keep

/** Guest after login, registration or a guest fetch; accountCreated is set when a new account was made. */
@Keep
data class GuestCallbackData @JvmOverloads constructor(
    override val success: Boolean,
    override val error: OneIDError? = null,
    val guest: Guest? = null,
    val accountCreated: Boolean? = null
) : OneIDCallbackData(success, error)

/** Current token of the logged-in guest. */
@Keep
data class TokenCallbackData @JvmOverloads constructor(
    override val success: Boolean,
    override val error: OneIDError? = null,
    val token: Token? = null
) : OneIDCallbackData(success, error)

/** Outcome of a profile update; profile is the guest's profile after it. */
@Keep
data class UpdateProfileCallbackData @JvmOverloads constructor(
    override val success: Boolean,
    override val error: OneIDError? = null,
    val profile: Profile? = null
) : OneIDCallbackData(success, error)

/** UNID and its reason, keyed "unid" and "unidReason". */
@Keep
data class UnidCallbackData @JvmOverloads constructor(
    override val success: Boolean,
    override val error: OneIDError? = null,
    val result: Map<String, String>? = null
) : OneIDCallbackData(success, error)

/** Outcome of setting inline newsletters; built as a copy of a service result. */
@Keep
data class SetInlineNewslettersCallbackData @JvmOverloads constructor(
    override val success: Boolean,
    override val error: OneIDError? = null
) : OneIDCallbackData(success, error) {
    constructor(data: OneIDCallbackData) : this(data.success, data.error)
}
