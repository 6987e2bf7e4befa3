/*
 * Marker interface with no members for implementers to provide.
 */
package com.evdarix.delegate

interface NonstopHomeDelegate
