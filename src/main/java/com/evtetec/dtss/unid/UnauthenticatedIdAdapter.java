/*
 * Converts an UnauthenticatedId to and from a flat JSON object for Gson, using the same keys in
 * both directions so a saved record can be read back. Device fingerprint values are written as
 * top-level keys and rebuilt into a DeviceFingerprint on read. A prior-identity record nests under
 * "previous" and is handled by PreviousUnauthenticatedId's own Gson setup. Some keys are read only
 * when present, while others are assumed to exist. The keys "langCountry" and "debug" are written
 * but never read back.
 */
package com.evtetec.dtss.unid;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Implements both Gson interfaces, so one adapter covers both directions.
 */
class UnauthenticatedIdAdapter implements JsonSerializer<UnauthenticatedId>,
        JsonDeserializer<UnauthenticatedId> {

    @Override
    public UnauthenticatedId deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        JsonObject obj = jsonElement.getAsJsonObject();
        // app, clientId, expiredTTL and the fingerprint keys below are required. Gson's
        // JsonObject.get returns null for an absent key, so a record missing any of them fails
        // with a NullPointerException.
        String app = obj.get("app").getAsString();
        String clientId = obj.get("clientId").getAsString();
        String unid = obj.has("unid") ? obj.get("unid").getAsString() : null;
        String swid = obj.has("swid") ? obj.get("swid").getAsString() : null;
        String anon = obj.has("anon") ? obj.get("anon").getAsString() : null;
        String androidId = obj.has("androidId") ? obj.get("androidId").getAsString() : null;
        // A missing vconsent falls back to the UNKNOWN state's int value, which getState maps back
        // to the enum at construction.
        int vconsent = obj.has("vconsent") ?
                obj.get("vconsent").getAsInt() : UnauthenticatedId.VConsentState.UNKNOWN.getValue();
        // Stored as an int flag, and serialize writes 1 or 0. Any non-zero value reads as true, so
        // 2 also becomes true.
        boolean expiredTtl = obj.get("expiredTTL").getAsInt() != 0;
        // Read from the unidInstallId key, the same key serialize fills from getUnidInstallId.
        String oneIdInstallId = obj.has("unidInstallId") ? obj.get("unidInstallId").getAsString() : null;
        String connectionType = obj.has("connectionType")? obj.get("connectionType").getAsString(): null;
        String serial = obj.has("serial") ? obj.get("serial").getAsString() : null;
        String oneIdSdkVersion = obj.has("oneIdSdkVersion") ? obj.get("oneIdSdkVersion").getAsString() : null;

        DeviceFingerprint df = new DeviceFingerprint();
        df.setSdkInt(obj.get("sdk").getAsInt());
        df.setBootloader(obj.get("bootloader").getAsString());
        df.setDisplay(obj.get("display").getAsString());
        df.setHardware(obj.get("hardware").getAsString());
        df.setHost(obj.get("host").getAsString());
        df.setBuildId(obj.get("id").getAsString());
        df.setManufacturer(obj.get("manufacturer").getAsString());
        df.setProduct(obj.get("product").getAsString());
        // serial is optional, so the fingerprint can hold null here while its other fields come
        // from required keys.
        df.setSerial(serial);

        PreviousUnauthenticatedId previousUnidFinal = null;
        JsonObject pObject = jsonElement.getAsJsonObject();
        JsonElement previousUnid = pObject.get("previous");
        if(null != previousUnid) {
            // The nested object is turned back into text and parsed by
            // PreviousUnauthenticatedId.fromJson, so its shape is defined there, not here.
            previousUnidFinal = PreviousUnauthenticatedId.fromJson(previousUnid.toString());
        }
        UnauthenticatedId UnknownID = new UnauthenticatedId(clientId, unid,
                swid, androidId, UnauthenticatedId.VConsentState.getState(vconsent),
                app, oneIdInstallId, connectionType, oneIdSdkVersion);
        // These values are not constructor arguments and must be set afterwards. The previous
        // record stays null when the key is absent.
        UnknownID.setAnonSwid(anon);
        UnknownID.setExpiredTtl(expiredTtl);
        UnknownID.setDeviceInfo(df);
        UnknownID.setPreviousUnknownId(previousUnidFinal);
        return UnknownID;
    }

    @Override
    public JsonElement serialize(UnauthenticatedId src, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject o = new JsonObject();

        o.addProperty("app", src.getAppName());
        o.addProperty("clientId", src.getClientId());

        // Taken from the device's default locale at write time, not from src. It is omitted when
        // the locale has no three-letter codes.
        String langCountry = UnidUtils.getLangCountry();
        if(null!=langCountry) {
            o.addProperty("langCountry", langCountry);
        }

        // Booleans go out as 1 or 0. deserialize reads expiredTTL back with a non-zero test but
        // ignores debug.
        o.addProperty("debug", (src.isDebuggerConnected()) ? 1 : 0);
        o.addProperty("expiredTTL", src.isExpiredTtl() ? 1 : 0);
        o.addProperty("vconsent", src.getConsentState().getValue());
        // unid, swid, anon and androidId are written only when set, matching the has() checks in
        // deserialize.
        if(null!=src.getUnid()) {
            o.addProperty("unid", src.getUnid());
        }

        if(null!=src.getSwid()) {
            o.addProperty("swid", src.getSwid());
        }

        if(null!=src.getAnonSwid()) {
            o.addProperty("anon", src.getAnonSwid());
        }

        if(null!=src.getAndroidId()) {
            o.addProperty("androidId", src.getAndroidId());
        }

        // connectionType and unidInstallId are added unconditionally, unlike the optional keys
        // above.
        o.addProperty("connectionType", src.getConnectionType());

        o.addProperty("unidInstallId", src.getUnidInstallId());

        // Fingerprint fields go out flat under the same keys deserialize reads into
        // DeviceFingerprint.
        o.addProperty("sdk", src.getDeviceInfo().getSdkInt());
        o.addProperty("bootloader", src.getDeviceInfo().getBootloader());
        o.addProperty("display", src.getDeviceInfo().getDisplay());
        o.addProperty("hardware", src.getDeviceInfo().getHardware());
        o.addProperty("host", src.getDeviceInfo().getHost());
        o.addProperty("id", src.getDeviceInfo().getBuildId());
        o.addProperty("manufacturer", src.getDeviceInfo().getManufacturer());
        o.addProperty("product", src.getDeviceInfo().getProduct());
        if(null!=src.getDeviceInfo()) {
            o.addProperty("serial", src.getDeviceInfo().getSerial());
        }
        if(null!=src.getPreviousUnknownId()) {
            // A Gson is built from PreviousUnauthenticatedId's shared builder on each call, so the
            // nested object follows that class's rules.
            Gson pGson = PreviousUnauthenticatedId.gsonBuilder.create();
            o.add("previous", pGson.toJsonTree(src.getPreviousUnknownId()));
        }
        String oneIdSdkVer = src.getOneIdSdkVersion();
        if(oneIdSdkVer!=null) {
            o.addProperty("oneIdSdkVersion", oneIdSdkVer);
        }
        return o;
    }
}
