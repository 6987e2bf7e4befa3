package com.evtetec.datg.groot.telemetry

/**
 * Which back end the app talks to. [appEnvironment] is the numeric code telemetry sends for it.
 */
enum class Environment(private val code: Int) {
    DEV(1),
    QA(2),
    STG(3),
    PROD(4);

    fun appEnvironment(): String = code.toString()
}
