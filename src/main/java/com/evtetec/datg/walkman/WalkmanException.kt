package com.evtetec.datg.walkman

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops

/**
 * A player error. what and extra are the media error codes (as in android.media.MediaPlayer's
 * error callback); component, element and errorCode make up its instrumentation code.
 */
class WalkmanException(message: String,
                       cause: Throwable?,
                       val what: Int,
                       val extra: Int,
                       component: Component,
                       element: Element,
                       errorCode: ErrorCode) : Oops(message, cause, component, element, errorCode)
