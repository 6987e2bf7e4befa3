package com.evtetec.id.android

/**
 * Per-call options for the login screens: whether to show display options and the reporting
 * values (sources, context) sent with the call.
 */
class OptionalConfigs private constructor(
    val displayOptions: Boolean?,
    val reportingValues: Map<String, String>?
) {
    /**
     * Values set here win over [defaults]; unset ones come from [defaults], and reporting values
     * are merged key by key.
     */
    fun mergedWith(defaults: OptionalConfigs?): OptionalConfigs {
        if (defaults == null) return this
        val values = LinkedHashMap<String, String>()
        defaults.reportingValues?.let { values.putAll(it) }
        reportingValues?.let { values.putAll(it) }
        return OptionalConfigs(displayOptions ?: defaults.displayOptions, if (values.isEmpty()) null else values)
    }

    class OptionalConfigsBuilder {
        private var displayOptions: Boolean? = null
        private var reportingValues: Map<String, String>? = null

        fun displayOptions(display: Boolean) = apply { displayOptions = display }

        /** The map is copied when [build] is called, so later edits to it reach later builds. */
        fun reportingValues(values: Map<String, String>) = apply { reportingValues = values }

        fun build() = OptionalConfigs(displayOptions, reportingValues?.toMap())
    }
}
