package com.evtetec.datg.rocket

/**
 * The server answered with a status outside 2xx; [response] holds what it sent.
 */
class RocketException(val request: Request, val response: Response) :
    Exception("HTTP ${response.code} for ${request.type} ${request.url}")
