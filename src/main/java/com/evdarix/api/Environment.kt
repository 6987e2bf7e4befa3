/*
 * Lists the deployment environments, each carrying a fixed string for serialization.
 */
package com.evdarix.api

enum class Environment(val serializedValue: String) {
    DEV("dev"),
    STAGING("staging"),
    QA("qa"),
    PRODUCTION(""),
}
