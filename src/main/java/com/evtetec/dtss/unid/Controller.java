/*
 * Runs an identity session driven by remote site config and the visitor's audience profile. Config
 * fetches, audience handling and session lookups all go through one single-thread executor, so
 * they run in submission order and a pending config fetch holds back later work until its listener
 * releases it. updateAudience uses enabled and classification to create, keep or drop the Unid
 * session client; the reason getters and getSessionInfoFuture query that client and fall back to
 * the stored reason.
 */
package com.evtetec.dtss.unid;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class Controller implements UnidListener {
    static final String LOG_TAG = "Controller";

    /**
     * One thread serializes the queued tasks that read and write sessionClient, reason, enabled
     * and classification; a ConfigFetchTask holds it until released.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    String clientId;

    String clientKey;

    String locale = "en-US";

    String ageBand;

    /**
     * Defines whether global SDK setting is on or off.
     */
    boolean enabled = false;

    /**
     * Defines the global visitor audience
     */
    Classification classification = Classification.UNKNOWN;

    /**
     * Reason of the current visitor session.
     */
    private Reason reason = Reason.DISABLED;

    Callback listener;

    private Unid sessionClient;

    public Controller(final String clientId, final String clientKey, String locale, final Context context, final Callback listener) {

        this.clientId = clientId;

        this.clientKey = clientKey;

        if (locale != null) {
            this.locale = locale;
        }

        this.listener = listener;

        // Only this fetch passes notifyListener true, so only the initial load can trigger onInit.
        fetchSiteConfig(context, true);
    }

    private void fetchSiteConfig(Context context, boolean initialLoad) {
        Object sync = new Object();
        ConfigFetchTask task = new ConfigFetchTask(this, context, sync, initialLoad);

        executor.submit(task);
    }

    private String getAgeBand(JSONObject audience) {
        if (audience == null) {
            return null;
        } else {
            JSONObject profile = audience.optJSONObject("profile");
            // optString returns an empty string when ageBand is absent, so such a profile gives ""
            // rather than null.
            return profile != null ? profile.optString("ageBand") : null;
        }
    }

    private Reason resolveReason() {
        Reason code = fetchReason();
        // fetchReason gives null only when there is no session client or the client reports null;
        // timeouts and errors give ERROR instead.
        return code == null ? reason : code;
    }

    private String getSwid(JSONObject audience) {
        if (audience == null) {
            return null;
        } else {
            JSONObject profile = audience.optJSONObject("profile");

            if (profile != null) {
                String swid = profile.optString("swid");
                if (!swid.isEmpty()) return swid;
            }
        }

        return null;
    }

    void startSession(final Context context, final String swid) {
        // Creates the client on first use; a PermissionMissingException leaves sessionClient null,
        // so the next call tries again. An existing client only receives the new swid.
        if (sessionClient == null) try {
            sessionClient = Unid.createWithoutConsent(context, clientId, swid, this, clientKey);
        } catch (PermissionMissingException e) {
        } else {
            sessionClient.updateSwid(swid);
        }
    }

    public void updateAudience(final JSONObject audience, final Context context) {
        final String newAgeBand = getAgeBand(audience);

        // Refetches on any real change of age band: null to "CHILD", "ADULT" to "CHILD" or "CHILD"
        // to null all refetch, while equal values or null to null do not.
        if (ageBand != null && !ageBand.equals(newAgeBand) ||
                newAgeBand != null && ageBand == null) {
            ageBand = newAgeBand;
            // Queued ahead of the audience task, so that task runs after this fetch; this refetch
            // never calls onInit.
            fetchSiteConfig(context, false);
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // While disabled, the stored reason stays as it was and no session is touched.
                if (!enabled) return;

                reason = Reason.AUDIENCE;

                switch (classification) {
                    case GA:
                        // GA keeps a session unless the age band is CHILD; a null audience is not
                        // a child, so a session starts with a null swid.
                        if (isChildProfile(audience)) {
                            sessionClient = null;
                        } else {
                            startSession(context, getSwid(audience));
                        }
                        break;
                    case FF:
                        // FF also drops the session for a null audience.
                        if (audience == null || isChildProfile(audience)) {
                            sessionClient = null;
                        } else {
                            startSession(context, getSwid(audience));
                        }
                        break;
                    // PK and UNKNOWN leave any existing session client in place.
                    case PK:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        if (listener != null) {
            listener.onSendFailure(error);
        }
    }

    @Override
    public void onSuccess(final UnauthenticatedId data) {
        if (listener != null) {
            listener.onSendSuccess(data);
        }
    }

    protected Reason fetchReason() {
        try {
            Future<Reason> future = executor.submit(new Callable<Reason>() {
                @Override
                public Reason call() throws Exception {
                    if (sessionClient == null) {
                        return null;
                    } else {
                        return sessionClient.fetchReason().get();
                    }
                }
            });
            // Waits at most 3 seconds, and that time includes any queued config fetch ahead of the
            // lookup.
            return future.get(3, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            return Reason.ERROR;
        }
    }

    @Deprecated
    public String getExposedSwid() {
        // Only NEW and RETURN allow the id; resolving can take 3 seconds and the fetch 5 more, and
        // any failure returns null.
        if (resolveReason().canBeExposed) {
            try {
                if (sessionClient != null) {
                    return sessionClient.fetchUnid().get(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
            }
        }

        return null;
    }

    private boolean isChildProfile(JSONObject audience) {
        return "CHILD".equals(getAgeBand(audience));
    }

    @Deprecated
    public String getReasonCode() {
        return resolveReason().code();
    }

    public Future<StringPair> getSessionInfoFuture() {
        return executor.submit(new Callable<StringPair>() {
            @Override
            public StringPair call() throws Exception {
                if (sessionClient == null) {
                    return new StringPair(null, reason.code());
                } else {
                    // These get calls have no timeout, so the executor thread waits as long as the
                    // client's futures do.
                    Reason resolved = sessionClient.fetchReason().get();

                    if (resolved == null) {
                        resolved = reason;
                    }

                    if (resolved.canBeExposed && sessionClient != null) {
                        return new StringPair(sessionClient.fetchUnid().get(), resolved.code());
                    } else {
                        return new StringPair(null, resolved.code());
                    }
                }
            }
        });
    }

    public interface Callback {
        void onInit(boolean enabled);

        void onSendSuccess(UnauthenticatedId data);

        void onSendFailure(String error);
    }

    protected enum Classification {
        UNKNOWN, FF, GA, PK
    }
}
