/*
 * Gson factory that lets String values accept an empty JSON object. For String targets only, it
 * returns an adapter that first reads the raw element, maps {} to null and hands every other
 * element to the adapter Gson would otherwise have used. For any other type it returns null, so
 * Gson moves on to its other factories.
 */
package co.dorrilia.abc.service.response.converters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class EmptyCheckTypeAdapterFactory implements TypeAdapterFactory {

	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		if(String.class.isAssignableFrom(type.getRawType())) {
			
			// getDelegateAdapter skips this factory, so the delegate is the next String adapter
			// and the wrapper does not recurse into itself.
			TypeAdapter srcDelegate = gson.getDelegateAdapter(this, type);
			TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
			
			EmptyCheckTypeAdapter pvta = new EmptyCheckTypeAdapter<T>(srcDelegate, elementAdapter);
			// nullSafe turns a JSON null into a Java null before read runs.
			return pvta.nullSafe();
		}
		return null;
	}
	
	public static class EmptyCheckTypeAdapter<T> extends TypeAdapter<T> {
	    private final TypeAdapter<T> delegate;
	    private final TypeAdapter<JsonElement> elementAdapter;

	    public EmptyCheckTypeAdapter(TypeAdapter<T> delegate, TypeAdapter<JsonElement> elementAdapter) {
	        this.delegate = delegate;
	        this.elementAdapter = elementAdapter;
	    }

	    @Override
	    public void write(JsonWriter out, T value) throws IOException {
	        delegate.write(out, value);
	    }

	    @Override
	    public T read(JsonReader in) throws IOException {
	        // The whole element is read as a tree so it can be inspected before conversion: {}
	        // yields null, while "abc" goes to the delegate and yields "abc".
	        JsonElement element = elementAdapter.read(in);
	        JsonObject json = element.isJsonObject() ? element.getAsJsonObject() : null;

	        if(json != null && json.entrySet().isEmpty()) return null;
	        else return delegate.fromJsonTree(element);
	    }
	}

}
