package com.evtetec.datg.groot

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode

/**
 * An error that knows where it happened and what kind it is, so screens and analytics can show
 * and report its instrumentation code.
 */
open class Oops @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    val component: Component = Component.DEFAULT,
    val element: Element = Element.DEFAULT,
    val errorCode: ErrorCode = ErrorCode.DEFAULT
) : Exception(message, cause) {

    /**
     * The code shown to users, e.g. "6-19-1022".
     */
    fun instrumentationCode(): String = InstrumentationCode(component, element, errorCode).code

    override fun toString(): String =
        "Oops(message=$message, component=$component, element=$element, errorCode=$errorCode, cause=$cause)"
}
