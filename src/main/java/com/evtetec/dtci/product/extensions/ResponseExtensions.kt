package com.evtetec.dtci.product.extensions

import com.evtetec.datg.rocket.Response
import io.reactivex.Single
import org.json.JSONObject

/**
 * The response's body read as a JSON object and turned into a model by [parse]; fails with the
 * JSON error when the body is missing or is no JSON object.
 */
fun <T> Single<Response>.parseJson(parse: (JSONObject) -> T): Single<T> =
    map { response -> parse(JSONObject(response.stringBody ?: "")) }
