/*
 * Gson model for a live channel response, nested as channels, channel, assets, asset and tvrating.
 * getParser builds a Gson whose naming strategy renames fields, so plain Java names can read
 * attribute-prefixed and text keys.
 */
package co.dorrilia.abc.data.testing;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LiveTV {

	public Data channels;
	public String liveTimeZone;

	public static class Data {
		public Channel channel;
	}

	public static class Channel {
		public String id;
		public String workflowid;
		public String title;
		public String accesslevel;
		public Assets assets;
		public Tvrating tvrating;
	}

	public static class Assets {
		public ChannelAsset asset;
	}

	public static class ChannelAsset {
		public String uri;
	}

	public static class Tvrating {
		public String rating;
	}

	// Maps attribute-style JSON keys ("@name") and text content ("$") onto plain field names
	public static Gson getParser() {
		// Builds a new Gson on every call.
		return new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
			private final Set<String> _prefixed = new HashSet<String>(Arrays.asList("brand", "build", "count", "device",
					"ver", "xmlns", "accesslevel", "id", "workflowid", "timeoffset", "format", "lang", "ratio",
					"enabled", "type"));

			@Override
			public String translateName(Field f) {
				final String name = f.getName();
				// Listed names read "@"-prefixed keys, so Channel.id reads "@id" and accesslevel
				// reads "@accesslevel".
				if (_prefixed.contains(name)) {
					return "@" + name;
				}
				else if (name.equals("uri")) {
					return "$";
				}
				else {
					return name;
				}
			}
		}).create();
	}
}
