package com.evtetec.datg.groot.omniture

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel

/**
 * One Omniture call: a page view ([Type.STATE]) or an interaction ([Type.ACTION]) named [name],
 * with its context data in the properties. [OmnitureWriter] sends it to Adobe Analytics.
 */
class OmnitureLogEvent(name: String, val type: Type, properties: MutableMap<String, Any?>) :
    Event(name, LogLevel.OMNITURE, properties) {

    enum class Type {
        STATE,
        ACTION
    }
}

/**
 * Base of the Omniture event kinds: builds the context data of one call (page and module first,
 * then the call's own fields, every value made a non-empty string) and logs it through Groot.
 */
abstract class OmnitureTrackable {

    protected fun action(name: String, layout: OmnitureLayout? = null, module: OmnitureModule? = null,
                         vararg data: Pair<String, Any?>) = log(name, OmnitureLogEvent.Type.ACTION, layout, module, data)

    protected fun state(name: String, layout: OmnitureLayout? = null, module: OmnitureModule? = null,
                        vararg data: Pair<String, Any?>) = log(name, OmnitureLogEvent.Type.STATE, layout, module, data)

    /** Fields every call of this event carries. */
    protected open fun commonData(): List<Pair<String, Any?>> = emptyList()

    private fun log(name: String, type: OmnitureLogEvent.Type, layout: OmnitureLayout?, module: OmnitureModule?,
                    data: Array<out Pair<String, Any?>>) {
        val properties = EventProperties()
        properties[KEY_EVENT] = name
        layout?.let {
            properties[KEY_PAGE_NAME] = OmnitureUtil.valueOrNone(it.title)
            properties[KEY_PAGE_TYPE] = OmnitureUtil.valueOrNone(it.type)
        }
        module?.let {
            properties[KEY_MODULE_TITLE] = OmnitureUtil.valueOrNone(it.title)
            properties[KEY_MODULE_TYPE] = OmnitureUtil.valueOrNone(it.type)
            properties[KEY_MODULE_POSITION] = it.position.toString()
        }
        (commonData() + data).forEach { (key, value) -> properties[key] = OmnitureUtil.valueOrNone(value) }
        Groot.log(OmnitureLogEvent(name, type, properties))
    }

    companion object {
        const val KEY_EVENT = "event"
        const val KEY_PAGE_NAME = "page_name"
        const val KEY_PAGE_TYPE = "page_type"
        const val KEY_MODULE_TITLE = "module_title"
        const val KEY_MODULE_TYPE = "module_type"
        const val KEY_MODULE_POSITION = "module_position"
    }
}

/**
 * A free-form event: the analytics data a layout carries, sent as an interaction named by
 * [omnitureSpecifier].
 */
class OmnitureEvent(private val analyticsEvent: Map<String, Any?>?, private val omnitureSpecifier: String?) :
    OmnitureTrackable() {

    fun track() {
        val data = analyticsEvent.orEmpty().map { it.key to it.value }.toTypedArray()
        action(omnitureSpecifier ?: OmnitureUtil.NONE, null, null, *data)
    }
}
