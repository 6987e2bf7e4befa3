/*
 * Exception type that carries a distributor name and sets no message.
 */
package com.evtetec.datg.milano.auth

class DistributorNotAvailableError(val distributorName: String) : Exception()
