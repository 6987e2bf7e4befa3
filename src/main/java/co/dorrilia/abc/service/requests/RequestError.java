/*
 * Negative codes kept apart from HTTP statuses; BaseRequest sets NO_CONNECTION.
 */
package co.dorrilia.abc.service.requests;

public class RequestError {
	public static final int PARSING_ERROR = -1;
	public static final int NO_DATA = -2;
	public static final int NO_CONNECTION = -3;
}
