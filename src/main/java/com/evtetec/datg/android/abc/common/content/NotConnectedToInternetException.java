package com.evtetec.datg.android.abc.common.content;

/**
 * Specific exception type to inform relevant classes that the last request to load
 * data failed because there is no device connection.
 */
public final class NotConnectedToInternetException extends Exception {
}
