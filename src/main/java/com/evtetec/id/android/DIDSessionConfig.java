package com.evtetec.id.android;

import java.util.Map;

/**
 * Settings of the identity SDK that the app sets before it creates a {@link DIDSession}: the
 * environment name, the client id issued to the app, the login screens' stylesheet, the log
 * level. The guest service's base URL is built from the environment list and the client id.
 */
public final class DIDSessionConfig {

    private static final String DEFAULT_ENV = "prod";

    private static String env = DEFAULT_ENV;
    private static String clientId;
    private static String cssOverrideUrl;
    private static String ssoNamespace;
    private static boolean doNotDisturb;
    private static DIDLogLevel logLevel = DIDLogLevel.DID_LOG_LEVEL_WARN;
    private static DIDRequest canUseSiteRequest;
    private static Map<String, DIDEnvironmentInformation> environments;

    private DIDSessionConfig() {
    }

    /** An empty or null name selects prod. */
    public static synchronized void setEnv(String value) {
        env = DIDUtils.isNullOrEmpty(value) ? DEFAULT_ENV : value;
    }

    public static synchronized String getEnv() {
        return env;
    }

    public static synchronized void setClientId(String value) {
        clientId = value;
    }

    public static synchronized String getClientId() {
        return clientId;
    }

    public static synchronized void setCssOverrideUrl(String value) {
        cssOverrideUrl = value;
    }

    public static synchronized String getCssOverrideUrl() {
        return cssOverrideUrl;
    }

    public static synchronized void setSSONamespace(String value) {
        ssoNamespace = value;
    }

    public static synchronized String getSSONamespace() {
        return ssoNamespace;
    }

    /** While set, requests that would open a screen are kept instead of launched. */
    public static synchronized void setDoNotDisturb(boolean value) {
        doNotDisturb = value;
    }

    public static synchronized boolean getDoNotDisturb() {
        return doNotDisturb;
    }

    public static synchronized void setLogLevel(DIDLogLevel value) {
        logLevel = value;
    }

    public static synchronized DIDLogLevel getLogLevel() {
        return logLevel;
    }

    /** The request kept while do-not-disturb was on, to be launched later. */
    public static synchronized void setCanUseSiteRequest(DIDRequest request) {
        canUseSiteRequest = request;
    }

    public static synchronized DIDRequest getCanUseSiteRequest() {
        return canUseSiteRequest;
    }

    /** The environment of {@link #getEnv()}; an unknown name falls back to prod. */
    public static synchronized DIDEnvironmentInformation getEnvironmentInformation() {
        if (environments == null) {
            environments = DIDSessionConfigUtils.loadEnvironments();
        }
        DIDEnvironmentInformation info = environments.get(env);
        return info != null ? info : environments.get(DEFAULT_ENV);
    }

    /** The guest service's URL for this app: the environment's base URL and the client id. */
    public static String getGCBaseUrl() {
        return getEnvironmentInformation().getGuestControllerBaseURL() + "/client/" + getClientId();
    }
}
