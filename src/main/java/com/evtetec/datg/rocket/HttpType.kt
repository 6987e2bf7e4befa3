/*
 * HTTP methods a Request can carry; GET is the Request default.
 */
package com.evtetec.datg.rocket

enum class HttpType {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
}
