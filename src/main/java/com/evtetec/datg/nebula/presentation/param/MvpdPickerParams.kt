package com.evtetec.datg.nebula.presentation.param

import com.evtetec.datg.nebula.config.model.BaseParams

/** Parameters of the provider picker request: %BRAND% and %DEVICE% of the service URL. */
class MvpdPickerParams : BaseParams() {

    var brandId: String? = null
    var deviceId: String? = null

    override fun hasValidParams(): Boolean = !brandId.isNullOrEmpty()

    override fun getUrlMapping(): Map<String, String> = LinkedHashMap<String, String>().apply {
        super.getUrlMapping()?.let { putAll(it) }
        brandId?.let { put("BRAND", it) }
        deviceId?.let { put("DEVICE", it) }
    }
}
