/*
 * Turns a response body string into an object of the requested class.
 */
package co.dorrilia.abc.service.response.converters;

public interface Converter {
	public <T> T convert(String responseBody, Class<T> type);
}
