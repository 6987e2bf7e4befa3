package co.dorrilia.utility;

import android.util.Log;

import com.google.gson.JsonObject;

import java.lang.reflect.Array;

@Deprecated
public class LanceJson {

	/**
	 * Converts the 'Json' object graph into an object graph of the class named in its meta data, in the specified 'packageName' namespace.
	 * @param json
	 * @param packageName
	 * @return the deserialized object, or null if it could not be created
	 */
	public static <T> T processJsonObject(JsonObject json, String packageName) {
		// "_meta" wins when both keys are present. The class name is appended to the package, so
		// "co.dorrilia.model" and "User" give "co.dorrilia.model.User".
		String metaClass = json.has("_meta") ? "_meta" : "meta";
		String className = null;

		try {
			className = json.get(metaClass).getAsJsonObject().get("class").getAsString();

			Class<T> CreatedClass = (Class<T>) Class.forName(packageName + "." + className);

			return Utility.fromJson(json, CreatedClass);
		} catch (ClassNotFoundException ex) {
			Log.e("LanceJson", "LanceJson class '" + className + "' not found: " + ex.toString());
		} catch (Exception ex) {
			Log.e("LanceJson", "LanceJson class '" + className + "' could not be deserialized: " + ex.toString());
		}

		// Any failure ends here with null, including a missing meta object or class field.
		return null;
	}

	public static <T> T[] processJsonObjectArray(Class<T> clazz, JsonObject[] json, String packageName) {
		// Entries whose object fails to deserialize become null. The caller's input array is
		// cleared element by element as it is read.
		T[] deserialized = (T[])Array.newInstance(clazz, json.length);

		for (int c = 0; c < json.length; c++) {

			deserialized[c] = LanceJson.processJsonObject(json[c], packageName);

			json[c] = null; //dispose
		}

		return deserialized;
	}

}
