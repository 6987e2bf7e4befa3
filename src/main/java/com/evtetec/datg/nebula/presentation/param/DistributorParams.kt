package com.evtetec.datg.nebula.presentation.param

import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.nebula.config.model.BaseParams

/**
 * Parameters of a distributors request. They fill the placeholders %BRAND%, %DEVICE%, %TIER% and
 * %AFFILIATE% of the service URL; the ISP is appended by the request itself.
 */
class DistributorParams : BaseParams() {

    enum class Operation(val webserviceKey: String, val element: Element) {
        GET_DISTRIBUTORS("distributors", Element.DEFAULT),
        GET_INTERNATIONAL_DISTRIBUTORS("internationalDistributors", Element.DEFAULT)
    }

    var operation: Operation = Operation.GET_DISTRIBUTORS
    var brandId: String? = null
    var deviceId: String? = null
    var isp: String? = null
    var affiliate: String? = null
    var tier: String? = null

    /** Brand and device are needed for every operation. */
    override fun hasValidParams(): Boolean = !brandId.isNullOrEmpty() && !deviceId.isNullOrEmpty()

    override fun getUrlMapping(): Map<String, String> = LinkedHashMap<String, String>().apply {
        super.getUrlMapping()?.let { putAll(it) }
        brandId?.let { put("BRAND", it) }
        deviceId?.let { put("DEVICE", it) }
        tier?.let { put("TIER", it) }
        affiliate?.let { put("AFFILIATE", it) }
    }
}
