/*
 * Deserializes JSON bodies through Utility.fromJson, passing a caller-supplied Gson instance when
 * one was given.
 */
package co.dorrilia.abc.service.response.converters;

import co.dorrilia.utility.Utility;

import com.google.gson.Gson;

public class JsonConverter implements Converter {
	private Gson _parser;

	public JsonConverter(){}
	public JsonConverter(Gson customParser){_parser = customParser;}
	
	@Override
	public <T> T convert(String responseBody, Class<T> type) {
		// With the no-argument constructor, _parser stays null and the overload without a Gson is
		// used.
		return _parser == null ? Utility.fromJson(responseBody, type) : Utility.fromJson(_parser, responseBody, type);
	}
}
