/*
 * Exception that carries the name of a distributor that is not available.
 */
package com.evtetec.datg.android.abc.authentication

class DistributorNotAvailableError(val distributorName: String): Exception()
