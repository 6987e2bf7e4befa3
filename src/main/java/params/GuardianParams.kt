package params

import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.BaseParams
import java.net.URLEncoder

/**
 * Params of a request to a service the config names. Their url mapping is the request's query:
 * the device and brand the config names, then each value of [queryValues] that is not null. An
 * entry fills its "%KEY%" placeholder of the service URL, or is sent as a query parameter.
 */
open class GuardianParams : BaseParams() {

    /** The request's own values, in the order they are sent; null values are left out. */
    protected open fun queryValues(): Map<String, String?> = emptyMap()

    override fun getUrlMapping(): Map<String, String> = LinkedHashMap<String, String>().apply {
        Guardians.device?.let { put("device", it) }
        Guardians.brand.legacyId.takeIf { it.isNotEmpty() }?.let { put("brand", it) }
        queryValues().forEach { (key, value) -> if (value != null) put(key, value) }
    }

    /** The url mapping as a query string ("key=value&...", values URL-encoded), null when empty. */
    val encodedUrl: String?
        get() = getUrlMapping().takeIf { it.isNotEmpty() }?.entries?.joinToString("&") { (key, value) ->
            "$key=${URLEncoder.encode(value, "UTF-8").replace("+", "%20")}"
        }

    override fun toString(): String = "${javaClass.simpleName}(${getUrlMapping()})"
}
