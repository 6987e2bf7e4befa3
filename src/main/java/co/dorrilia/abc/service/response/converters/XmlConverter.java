/*
 * Deserializes XML bodies with Simple XML, creating a new Persister for each call.
 */
package co.dorrilia.abc.service.response.converters;

import co.dorrilia.utility.Utility;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class XmlConverter implements Converter {

	@Override
	public <T> T convert(String responseBody, Class<T> type) {
		Serializer ser = new Persister();
		try {
			return (T) ser.read(type, responseBody);
		} catch(Exception e) {
			e.printStackTrace();
			Utility.log("XML = " + responseBody);
		}
		return null;
	}
}
