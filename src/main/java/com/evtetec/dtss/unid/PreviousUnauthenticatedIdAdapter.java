package com.evtetec.dtss.unid;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Maps PreviousUnauthenticatedId to a JSON object with the keys unid, swid, androidId and vconsent
 * and back again. Only present values are written, and on read any absent key becomes a null id or
 * UNKNOWN consent.
 */
class PreviousUnauthenticatedIdAdapter implements JsonSerializer<PreviousUnauthenticatedId>, JsonDeserializer<PreviousUnauthenticatedId> {
	@Override
	public PreviousUnauthenticatedId deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
			throws JsonParseException {
		// A root that is not a JSON object makes getAsJsonObject throw, and fromJson turns that
		// into a null result.
		final JsonObject jsonObject = json.getAsJsonObject();

		final String unid = jsonObject.has("unid") ? jsonObject.get("unid").getAsString() : null;
		final String swid = jsonObject.has("swid") ? jsonObject.get("swid").getAsString() : null;
		final String androidId = jsonObject.has("androidId") ? jsonObject.get("androidId").getAsString() : null;
		// A missing vconsent key falls back to the numeric value of UNKNOWN, which getState then
		// turns back into a state.
		final int vconsent = jsonObject.has("vconsent") ? jsonObject.get("vconsent").getAsInt() : UnauthenticatedId.VConsentState.UNKNOWN.getValue();
		final UnauthenticatedId.VConsentState vconsentState = UnauthenticatedId.VConsentState.getState(vconsent);
		return new PreviousUnauthenticatedId(unid, swid, androidId, vconsentState);
	}

	@Override
	public JsonElement serialize(final PreviousUnauthenticatedId unauthenticatedId, final Type typeOfSrc, final JsonSerializationContext context) {
		final JsonObject json = new JsonObject();
		// Null ids are omitted rather than written as JSON null, and deserialize reads an omitted
		// key back as null.
		if (unauthenticatedId.getUnid() != null)
			json.addProperty("unid", unauthenticatedId.getUnid());
		if (unauthenticatedId.getSwid() != null)
			json.addProperty("swid", unauthenticatedId.getSwid());
		if (unauthenticatedId.getAndroidId() != null)
			json.addProperty("androidId", unauthenticatedId.getAndroidId());
		if (unauthenticatedId.getVConsentState() != null)
			json.addProperty("vconsent", unauthenticatedId.getVConsentState().getValue());
		// addProperty replaces an existing key, so this block rewrites the same vconsent value and
		// the object still holds at most one vconsent entry.
		if (unauthenticatedId.getUnid() != null || unauthenticatedId.getSwid() != null || unauthenticatedId.getAndroidId() != null
				|| unauthenticatedId.getVConsentState() != UnauthenticatedId.VConsentState.UNKNOWN) {
			json.addProperty("vconsent", unauthenticatedId.getVConsentState().getValue());
		}
		return json;
	}
}
