/*
 * Gson deserializer that reads an object's type field and deserializes the object as the matching
 * TelemetryEvent subclass, comparing the type case-insensitively.
 */
package com.go.freeform.analytics.telemetry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TelemetryEventDeserializer implements JsonDeserializer<TelemetryEvent> {
    @Override
    public TelemetryEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();

        JsonElement eventJson = jsonObject;

        JsonElement eventType = jsonObject.get("type");
        String mType = context.deserialize(eventType, String.class);
        return deserializeByType(eventJson, mType, context);

    }

    private TelemetryEvent deserializeByType(final JsonElement eventJson, final String mType, final JsonDeserializationContext context) {
        // A null type string or a null context gives null rather than an exception.
        if (eventJson == null || mType == null || context == null) {
            return null;
        }
        // Only device and session are dispatched, so a type such as app_event, or any unknown
        // name, falls through to null.
        if (mType.equalsIgnoreCase("device")) {
            return context.deserialize(eventJson, EventDevice.class);
        }

        if (mType.equalsIgnoreCase("session")) {
            return context.deserialize(eventJson, EventSession.class);
        }

        return null;
    }
}
