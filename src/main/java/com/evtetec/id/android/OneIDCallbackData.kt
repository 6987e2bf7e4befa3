package com.evtetec.id.android

/**
 * Base data model for use when passing data to a [OneIDCallback].
 * @property success is a boolean indicating whether an operation is successful or not
 * @property error is an [OneIDError] object that holds information related to any error that occurs during an operation.
 */
open class OneIDCallbackData(open val success: Boolean, open val error: OneIDError? = null)
