package com.evtetec.datg.rocket

/**
 * A request body as text; [bodyType] picks the Content-Type the client sends with it.
 */
class RequestBody(val contents: String, val bodyType: Type? = Type.STRING) {

    enum class Type {
        STRING,
        JSON,
        XML,
        URL_ENCODED
    }
}
