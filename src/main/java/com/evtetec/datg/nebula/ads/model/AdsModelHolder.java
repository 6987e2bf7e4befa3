/*
 * Declares an empty final class with no fields or methods.
 */
package com.evtetec.datg.nebula.ads.model;

public final class AdsModelHolder {
}
