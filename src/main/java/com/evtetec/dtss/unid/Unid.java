/*
 * Obtains an unauthenticated device ID in the background. create checks permissions, and the
 * constructor launches an UnidClient run on a new thread. Each run loads the stored record,
 * settles the Reason, and then decides whether to call the service: forced, nothing stored, TTL
 * expired or record changed. It retries with growing sleeps, saves on success and notifies the
 * listener. Unid and its UnidClient share the UnauthenticatedId record and the reason field. Two
 * one-shot latches let fetchReason and fetchUnid block until the first run reaches each point.
 */
package com.evtetec.dtss.unid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class Unid {

    private final UnidClient client;
    private final UnauthenticatedId unid;
    /**
     * May stay null; run checks it before each callback.
     */
    private UnidListener listener;
    /**
     * Written only by UnidClient.run. It stays null if the context is gone when the first run
     * starts.
     */
    private Reason reason;

    private Unid(Context context,
                String app,
                String clientId,
                UnidListener listener,
                UnauthenticatedId.VConsentState state,
                String oneIdSdkVerson) {
        if(null != listener) {
            this.listener = listener;
        }
        // The record is shared with the client thread; updateSwid and run both modify it.
        this.unid = new UnauthenticatedId(context, app, null, clientId, null, state);
        this.client = new UnidClient(new WeakReference<>(context), oneIdSdkVerson);
        // The first run starts before create returns. fetchReason and fetchUnid wait on latches
        // rather than on this thread, so they may be called at any time. Marked running before the
        // start, so an updateSwid made before the thread runs starts no second run.
        this.client.running.set(true);
        new Thread(this.client).start();
    }

    /**
     * Rejects a null context with NullPointerException, and a context lacking ACCESS_NETWORK_STATE
     * or INTERNET with PermissionMissingException, before any thread starts. Each call builds a
     * separate instance with its own thread.
     */
    public static synchronized Unid create(Context context, String app,
                                           String clientId, UnidListener listener,
                                           UnauthenticatedId.VConsentState userConsent,
                                           String oneIdSdkVerson) throws PermissionMissingException {
        if (null == context) {
            throw new NullPointerException("Android context cannot be null");
        }
        if(!UnidUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                || !UnidUtils.hasPermission(context, Manifest.permission.INTERNET)) {
            throw new PermissionMissingException("UNID requires Android permissions: ACCESS_NETWORK_STATE and INTERNET");
        }
        UnidUtils.checkGooglePlayServices(context);
        return new Unid(context, app, clientId, listener, userConsent, oneIdSdkVerson);
    }

    /**
     * Returns a Future of the Reason: RETURN if a UNID was previously stored locally,
     * otherwise NEW.
     */
    public Future<Reason> fetchReason() {
        // Each call spends a new thread blocked on the reason latch. That latch opens before any
        // network call, so this future completes sooner than fetchUnid's.
        FutureTask<Reason> reasonTask = new FutureTask<>(new Callable<Reason>() {
            @Override
            public Reason call() throws Exception {
                return client.awaitReason();
            }
        });
        new Thread(reasonTask).start();
        return reasonTask;
    }

    /**
     * Returns a Future of the UNID, available once the submission to the UNID API has finished.
     */
    public Future<String> fetchUnid() {
        // The latch opens when the first run ends on any path, including failure or no submission.
        // The future then yields whatever UNID the record holds.
        FutureTask<String> unidTask = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return client.awaitUnid();
            }
        });
        new Thread(unidTask).start();
        return unidTask;
    }

    /**
     * Sets a new SWID and resubmits to the UNID API.
     */
    public void updateSwid(String marketingCloudId) {
        // Only the SWID write is under the lock; resubmit runs outside it.
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            sb.append("New SWID [");
            sb.append(marketingCloudId);
            sb.append("] for UNID [");
            sb.append(this.unid.getUnid());
            sb.append("]");
            this.unid.setSwid(marketingCloudId);
        }
        // false keeps the normal TTL and change checks instead of forcing a submission. If a run
        // is active, no new run starts.
        this.client.resubmit(false);
    }

    public static Unid createWithoutConsent(Context context, String app,
                                            String clientId,
                                            UnidListener listener,
                                            String installId) throws PermissionMissingException{
        // Calls create with consent UNKNOWN, passing installId through as create's final argument.
        return create(context,
                app,
                clientId,
                listener,
                UnauthenticatedId.VConsentState.UNKNOWN,
                installId);
    }

    /**
     * One instance serves every run; each resubmit starts a new thread on it, so its fields carry
     * across runs.
     */
    class UnidClient implements Runnable {

        /**
         * Both latches count from one and are never reset. After the first run, awaitReason and
         * awaitUnid return at once with the current values.
         */
        private final CountDownLatch reasonLatch;
        private final CountDownLatch unidLatch;
        /**
         * Weak, so the client does not keep the Context alive; run stops early once it has been
         * collected.
         */
        private final WeakReference<Context> contextRef;
        private final UnidPrefs prefs;

        private final AtomicBoolean forceReset;
        /**
         * Allows one run at a time. resubmit claims it with compareAndSet, and every exit of run
         * clears it.
         */
        private final AtomicBoolean running;

        private UnidHttpClient submitter;
        private final String oneIdSdkVerson;

        private UnidClient(WeakReference<Context> contextRef,
                           String oneIdSdkVerson) {
            Objects.requireNonNull(contextRef, "UnidClient Android Context cannot or should not be null");
            this.contextRef = contextRef;
            this.reasonLatch = new CountDownLatch(1);
            this.unidLatch = new CountDownLatch(1);
            this.prefs = new UnidPrefs(contextRef.get());
            this.forceReset = new AtomicBoolean(false);
            this.running = new AtomicBoolean(false);
            this.oneIdSdkVerson = oneIdSdkVerson;
            // Before the first load, this clears stored data written under any other version,
            // keeping only the install id. "1.9" is also the version save writes.
            this.prefs.checkVersion(Double.toString(1.9));
            this.submitter = new UnidHttpClient();
        }

        private void resubmit(boolean forceReset) {
            // Losing the compareAndSet means a run is in progress; the request is dropped, not
            // queued.
            if(!running.compareAndSet(false, true)) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Force reset/submission to UNID API? ");
            sb.append(forceReset);
            // Set before the thread starts, so run sees the new value.
            this.forceReset.set(forceReset);
            new Thread(this).start();
        }

        protected Reason awaitReason() throws InterruptedException {
            reasonLatch.await();
            return reason;
        }

        protected String awaitUnid() throws InterruptedException {
            unidLatch.await();
            return unid.getUnid();
        }

        @SuppressLint("HardwareIds")
        @Override
        public void run() {
            this.running.set(true);
            if(null != this.contextRef && null != this.contextRef.get()) {
                // Reset to NEW on each run; it becomes RETURN only when the stored record has a
                // UNID.
                Unid.this.reason = Reason.NEW;

                String androidId = Settings.Secure.getString(this.contextRef.get().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                StringBuilder androidIdMessage = new StringBuilder();
                androidIdMessage.append("Current ANDROID_ID ");
                androidIdMessage.append(androidId);
                unid.setAndroidId(androidId);
                // Cleared on each run and set again only when the TTL check below finds the last
                // success expired.
                unid.setExpiredTtl(false);
                UnauthenticatedId old = null;
                boolean submit = false;
                boolean ok = this.prefs.load();
                if(ok) {
                    old = UnauthenticatedId.fromJson(this.prefs.getPayload());
                    if(old.getUnid()!=null) {
                        reason = Reason.RETURN;
                        unid.setUnid(old.getUnid());
                    }
                }
                // Released before any network work, so fetchReason never waits on the service.
                reasonLatch.countDown();
                if(this.forceReset.get() || !ok) {
                    submit = true;
                } else {
                    // With the default success window of 72000000 ms (20 hours), a record saved at
                    // time T is resubmitted only by runs after T + 72000000.
                    long ttl = prefs.getSubmittedTime() + prefs.getSuccessRetryMs();
                    if (System.currentTimeMillis() > ttl) {
                        submit = true;
                    }
                    if (submit) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Last successfully call to UNID API expired on ");
                        sb.append(new Date(ttl));
                        unid.setExpiredTtl(true);

                    } else {
                        // Within the TTL, a submission happens only if the current record differs
                        // from the stored one. The difference is attached as the previous record,
                        // which the adapter nests under "previous".
                        submit = !unid.equals(old);
                        if (submit) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Last successful call to UNID API has not expired, but UnknownID is different from previous: ");
                            sb.append(submit);
                            unid.toString();
                            old.toString();
                            PreviousUnauthenticatedId pId =
                                    PreviousUnauthenticatedId.difference(unid, old);
                            unid.setPreviousUnknownId(pId);
                            sb.append("Previous UnknownID is ");
                            sb.append(pId);
                        }
                    }
                }
                // Nothing to send: the stored UNID stands, so unblock fetchUnid and release the
                // run.
                if (!submit) {
                    unidLatch.countDown();
                    this.running.set(false);
                    return;
                }
                long sleep = 0;
                boolean success = false;
                StringBuilder errors = new StringBuilder();
                do {
                    try {
                        // A returned UNID is kept even when success is false.
                        WsResponse wsResponse = submitter.requestUnid(contextRef.get(),
                                unid, oneIdSdkVerson);
                        success = wsResponse.success;
                        if (null != wsResponse.unid) {
                            unid.setUnid(wsResponse.unid);
                        }
                    } catch (IOException ie) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Failed HTTP attempt to submit to UNID WS: ");
                        sb.append(ie.getMessage());
                        errors.append(System.currentTimeMillis());
                        errors.append(" - Failed HTTP attempt to submit to UNID WS due to exception: ");
                        errors.append(ie.getMessage());
                        success = false;
                    }
                    // The loop also stops without success once the record holds any UNID,
                    // including one loaded from storage. A returning device therefore gets one
                    // attempt per run.
                    if (success) {
                        break;
                    } else if(unid.getUnid()!=null) {
                        break;
                    }
                    // Each failure adds 10 s to the sleep. With the default 30000 ms limit, the
                    // sleep is 10000 ms after the first failure and 20000 ms after the second. The
                    // third failure reaches 30000 and stops the loop, giving three attempts in
                    // total.
                    sleep+=10 * 1000;
                    if(sleep>= prefs.getFailedRetryMs()) {
                        errors.append(System.currentTimeMillis());
                        errors.append(" - Retry Backoff timeout reached for UNID WS calls");
                        break;
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("Will sleep for ");
                    sb.append(sleep);
                    sb.append("ms and try again");
                    try {
                        // An interrupt only cuts this wait short; the next attempt follows.
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                    }
                } while (!success);
                if (success) {
                    // Only a successful run persists. The time starts the next TTL window, and the
                    // payload becomes the record compared on the next run.
                    prefs.save(System.currentTimeMillis(), unid.toJson(),
                            Double.toString(1.9));
                    // The latch opens on both outcomes before the listener is called, so fetchUnid
                    // never waits on the callback.
                    unidLatch.countDown();
                    if(null != listener) {
                        listener.onSuccess(unid);
                    }
                } else {
                    unidLatch.countDown();
                    if (null != listener) {
                        listener.onError(errors.length() > 0 ? errors.toString() : "Failure Unknown");
                    }
                }
                this.forceReset.set(false);
                this.running.set(false);
            } else {
                // Context already collected: open both latches so waiting futures cannot block
                // forever, leaving reason unset.
                this.running.set(false);
                reasonLatch.countDown();
                unidLatch.countDown();
            }
        }
    }

}
