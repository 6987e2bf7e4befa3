/*
 * Holds one unauthenticated identity record (unid, swid and related ids, app and device details,
 * consent state and a link to a previous id) and converts it to and from JSON through a shared
 * GsonBuilder with a custom type adapter. The Context constructor derives app, install, network
 * and SDK details, then delegates to the explicit one; package-private setters adjust ids
 * afterwards. equals and hashCode treat most string fields without regard to case.
 */
package com.evtetec.dtss.unid;

import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Objects;

@Instrumented
public class UnauthenticatedId {
    /**
     * Configured once in the static block; every fromJson and toJson call creates its own Gson
     * from it.
     */
    private static final GsonBuilder gsonBuilder = new GsonBuilder();

    static {
        // Gson uses this adapter for the class, so the JSON form follows UnauthenticatedIdAdapter
        // rather than the field names here.
        gsonBuilder.registerTypeAdapter(UnauthenticatedId.class, new UnauthenticatedIdAdapter());
        gsonBuilder.setPrettyPrinting();
        // Gson's version setting skips members marked @Since with a version above 1.9.
        gsonBuilder.setVersion(1.9);
    }

    private VConsentState consentState;
    private DeviceFingerprint deviceInfo;
    private boolean debuggerConnected;
    private String unid, swid, anonSwid, androidId, clientId;
    private boolean expiredTtl;
    private PreviousUnauthenticatedId previousUnknownId;

    private String appName;
    private String connectionType;
    private String unidInstallId;
    private String oneIdSdkVersion;


    /**
     * Instantiates a new UnauthenticatedId.
     */
    UnauthenticatedId() {
        // Other fields keep Java defaults: every string, deviceInfo and previousUnknownId start
        // null and both flags false.
        this.consentState = VConsentState.UNKNOWN;
    }

    /**
     * @param json - JSON representation of the unauthenticated id.
     * @return UnauthenticatedId object created from the passed in JSON.
     */
    static UnauthenticatedId fromJson(String json) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) return null;

        Gson gson = gsonBuilder.create();
        UnauthenticatedId local = null;
        try {
            // gson is always a Gson here, so the call goes through GsonInstrumentation.fromJson;
            // any parse exception is swallowed, leaving null.
            local = !(gson instanceof Gson) ? gson.fromJson(json, UnauthenticatedId.class) : GsonInstrumentation.fromJson(gson, json, UnauthenticatedId.class);
        } catch (Exception e) {
        }
        return local;
    }

    @Override
    public boolean equals(Object other) {
        // The same-instance check short-circuits the rest. Seven string fields ignore case,
        // connectionType and unidInstallId match exactly, consent compares by int value, and
        // debuggerConnected and expiredTtl are not compared, so records differing only in those
        // are equal.
        return other instanceof UnauthenticatedId &&
                (other == this || UnidUtils.equalsIgnoreCaseNullSafe(unid, ((UnauthenticatedId) other).unid) &&
                        UnidUtils.equalsIgnoreCaseNullSafe(swid, ((UnauthenticatedId) other).swid) &&
                        UnidUtils.equalsIgnoreCaseNullSafe(anonSwid, ((UnauthenticatedId) other).anonSwid) &&
                        UnidUtils.equalsIgnoreCaseNullSafe(androidId, ((UnauthenticatedId) other).androidId) &&
                        UnidUtils.equalsIgnoreCaseNullSafe(clientId, ((UnauthenticatedId) other).clientId) &&
                        UnidUtils.equalsIgnoreCaseNullSafe(appName, ((UnauthenticatedId) other).appName) &&
                        consentState.getValue() == ((UnauthenticatedId) other).getConsentState().getValue() &&
                        deviceInfo.equals(((UnauthenticatedId) other).deviceInfo) &&
                        Objects.equals(connectionType, ((UnauthenticatedId) other).connectionType) &&
                        Objects.equals(unidInstallId, ((UnauthenticatedId) other).unidInstallId) &&
                        UnidUtils.equalsIgnoreCaseNullSafe(oneIdSdkVersion, ((UnauthenticatedId) other).oneIdSdkVersion) &&
                        (previousUnknownId == null ? ((UnauthenticatedId) other).previousUnknownId == null : previousUnknownId.equals(((UnauthenticatedId) other).previousUnknownId)));
    }

    @Override
    public int hashCode() {
        // Adds the per-field hashes, so field order does not matter, then adds 31 * 7 = 217 once;
        // int overflow wraps. Leaving out deviceInfo still keeps equal records hashing equally.
        int hash = 7;
        hash = 31 * hash + (DeviceDetails.caseInsensitiveHash(unid)
                + DeviceDetails.caseInsensitiveHash(swid)
                + DeviceDetails.caseInsensitiveHash(anonSwid)
                + DeviceDetails.caseInsensitiveHash(androidId)
                + DeviceDetails.caseInsensitiveHash(appName)
                + DeviceDetails.caseInsensitiveHash(clientId)
                + consentState.getValue()
                + (null == previousUnknownId ? 0 : previousUnknownId.hashCode())
                + (null == connectionType ? 0 : connectionType.hashCode())
                + (null == unidInstallId ? 0 : unidInstallId.hashCode())
                + DeviceDetails.caseInsensitiveHash(oneIdSdkVersion));
        return hash;
    }

    @Override
    public String toString() {
        // expiredTtl prints as 1 or 0 and consent by its enum name.
        return "UNID: " + getUnid() + "\nSWID: " + getSwid() + "\nAnonSWID: " + getAnonSwid() +
                "\nAndroidId: " + getAndroidId() + "\nClientId: " + getClientId() + "\nAppName: " + getAppName() +
                "\nVConsent: " + consentState.name() + "\nExpiredTTL: " + (isExpiredTtl() ? 1 : 0) +
                "\nDevice: " + getDeviceInfo() +
                "\nPrevUnknownId: " + getPreviousUnknownId() +
                "\nconnectionType: " + getConnectionType() +
                "\nunidInstallId: " + getUnidInstallId() +
                "\noneIdSdkVersion: " + getOneIdSdkVersion();
    }

    /**
     * @return JSON representation of Unauthenticated data.
     */
    String toJson() {
        Gson gson = gsonBuilder.create();
        // Same instrumented path as fromJson; the output is pretty-printed.
        return !(gson instanceof Gson) ? gson.toJson(this) : GsonInstrumentation.toJson(gson, this);
    }

    UnauthenticatedId(Context context, String clientId, String unid, String swid, String androidId, VConsentState vConsent) {
        // Argument order matters: the install id goes to unidInstallId and the network type to
        // connectionType, matching the delegate's parameter list.
        this(clientId, unid, swid, androidId, vConsent,
                UnidUtils.getAppName(context), UnidUtils.getInstallId(context),
                UnidUtils.getNetworkType(context), UnidUtils.getOneIdSdkVersion(context));
    }

    UnauthenticatedId(String clientId, String unid, String swid, String androidId, VConsentState vConsent,
                      String appName,
                      String unidInstallId,
                      String connectionType,
                      String oneIdSdkVersion) {
        // A null clientId throws NullPointerException with this message before any field is set;
        // the other values may be null.
        Objects.requireNonNull(clientId, "ClientID cannot be null");
        // Captured once here, so isDebuggerConnected reports the state at construction, not the
        // current one.
        this.debuggerConnected = Debug.isDebuggerConnected();
        this.anonSwid = null;
        this.previousUnknownId = null;
        // A new record has no anonymous swid, no predecessor and an unexpired TTL until setters
        // change them.
        this.expiredTtl = false;

        this.clientId = clientId;

        this.unid = unid;
        this.swid = swid;
        this.androidId = androidId;
        this.consentState = vConsent;
        // Each record gets its own new DeviceFingerprint, replaceable later through setDeviceInfo.
        this.deviceInfo = new DeviceFingerprint();

        this.appName = appName;
        this.unidInstallId = unidInstallId;
        this.connectionType = connectionType;
        this.oneIdSdkVersion = oneIdSdkVersion;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAnonSwid() {
        return anonSwid;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public DeviceFingerprint getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isDebuggerConnected() {
        return debuggerConnected;
    }

    boolean isExpiredTtl() {
        return expiredTtl;
    }

    public String getOneIdSdkVersion() {
        return oneIdSdkVersion;
    }

    PreviousUnauthenticatedId getPreviousUnknownId() {
        return previousUnknownId;
    }

    public String getSwid() {
        return swid;
    }

    /**
     * Return the universal no-id value associated with the client.
     *
     * @return universal unknown identifier
     */
    public String getUnid() {
        return unid;
    }

    public String getUnidInstallId() {
        return unidInstallId;
    }


    public VConsentState getConsentState() {
        return consentState;
    }


    /**
     * These setters change fields used by equals and hashCode, so a record should not be changed
     * while it is a key in a hash-based collection.
     */
    void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    void setAnonSwid(String anonSwid) {
        this.anonSwid = anonSwid;
    }

    void setDeviceInfo(DeviceFingerprint deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    void setExpiredTtl(boolean expiredTtl) {
        this.expiredTtl = expiredTtl;
    }

    void setPreviousUnknownId(PreviousUnauthenticatedId previousUnknownId) {
        this.previousUnknownId = previousUnknownId;
    }

    void setSwid(String swid) {
        this.swid = swid;
    }

    void setUnid(String unid) {
        this.unid = unid;
    }

    /**
     * The Enum VConsentState.
     */
    public enum VConsentState {
        /**
         * These ints, read through getValue, are what equals and hashCode compare.
         */
        NO_EXPLICIT(0), YES_EXPLICIT(1), UNKNOWN(2);

        private final int vconsent;

        VConsentState(int val) {
            vconsent = val;
        }
        /**
         * Utility for retrieving the state from an int
         *
         * @param vconsent int value of state
         * @return enum state
         */
        public static VConsentState getState(int vconsent) {
            // Only 0 and 1 map to explicit states; any other value, such as 2 or -1, gives
            // UNKNOWN.
            switch (vconsent) {
                case 0:
                    return NO_EXPLICIT;

                case 1:
                    return YES_EXPLICIT;

                default:
                    return UNKNOWN;
            }
        }

        /**
         * Returns the stored int, the inverse of getState for 0, 1 and 2.
         */
        public int getValue() {
            return vconsent;
        }
    }
}
