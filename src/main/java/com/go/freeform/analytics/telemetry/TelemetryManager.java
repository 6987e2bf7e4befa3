/*
 * Collects analytics events in an in-memory queue, persists the undelivered ones to shared
 * preferences as JSON, and posts them in batches to a telemetry endpoint every 10 seconds. A
 * Handler loop calls sendQueue, which moves PENDING events to IN_PROGRESS and sends them with
 * Volley. On the reply they become DONE and are removed, or they return to PENDING for the next
 * tick. Session ids are replaced after 30 minutes without activity, or when getInstance runs after
 * onDestroy. After setAdvertiserId the geolocation lookup runs, and verifyRequest begins the first
 * session once authRequest is also true.
 */
package com.go.freeform.analytics.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import co.dorrilia.abc.application.ABCFamily;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evtetec.datg.groot.DispatchQueue;
import com.evtetec.datg.groot.telemetry.Environment;
import com.evtetec.datg.groot.telemetry.TelemetryConfiguration;
import com.go.freeform.analytics.groot.GrootManager;
import com.go.freeform.geolocation.GeoLocationData;
import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.util.FFUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TelemetryManager {

    private final static int DELIVERY_TIME_INTERVAL = 10000;
    public static final String TELEMETRY_DATAMODEL = "0.4";
    public static final String NETWORK = "freeform";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so sendQueue starts a new session after 30 minutes with no
     * addToQueue, keepAlive or session start.
     */
    private static final long EXPIRED_SESSION_TIME = 30 * 60 * 1000;
    /**
     * Static and shared by every caller. The add flag gates addToQueue and the send flag decides
     * whether each tick sends, so switching to DISABLED empties the queue on the next tick and
     * stops the loop.
     */
    public static STATE state = STATE.ENABLED;

    public TelemetryConfiguration datgTelemetryConfig;

    /**
     * Events in arrival order, each carrying its own delivery state; the list is read and changed
     * by the delivery tick, by network callbacks and by addToQueue.
     */
    private ArrayList<TelemetryEvent> queue = new ArrayList<TelemetryEvent>();
    private static TelemetryManager instance;
    private String session_id = null;
    private String advertiserId = null;
    private Context context;
    private GeoLocationUser geoData;
    /**
     * geoRequest and authRequest are the two conditions verifyRequest waits for; getGeoData's
     * callbacks set geoRequest, and authRequest is set from outside this class.
     */
    private boolean geoRequest = false;
    public boolean authRequest = false;
    /**
     * Set by onDestroy; the next getInstance call starts a fresh session, and beginSession resets
     * the flag.
     */
    public boolean beginNewSession = false;
    /**
     * Handler() binds to the looper of the constructing thread, so the manager must be built on a
     * thread that has a Looper.
     */
    private Handler mainHandler = new Handler();
    private Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            // The sending and waiting branches reschedule themselves. After one tick in DISABLED
            // the loop stays stopped.
            if (state.send) {
                sendQueue();
                mainHandler.postDelayed(mainRunnable, DELIVERY_TIME_INTERVAL);
            } else if (state == STATE.DISABLED) {
                queue.clear();
                if (mainHandler != null && mainRunnable != null) {
                    mainHandler.removeCallbacks(mainRunnable);
                }
            } else {
                mainHandler.postDelayed(mainRunnable, DELIVERY_TIME_INTERVAL);
            }
        }
    };
    private DispatchQueue datgEventsQueue;
    /**
     * Time in ms of the last queued event, keepAlive or session start, which sendQueue compares
     * with EXPIRED_SESSION_TIME.
     */
    private long lastEvent;
    private static final String TAG = "TelemetryManager";
    private static final String QUEUE = "queue";
    /**
     * Null until loadQueue runs, and saveQueue does nothing while it is null, so events queued
     * before that are held in memory only.
     */
    SharedPreferences.Editor editor;

    public String getAdvertiserId() {
        return advertiserId;
    }

    /**
     * The loop and the session id are set up before the null check, so even an instance without a
     * context ticks. With a context, the launch event is queued first and the saved queue is
     * appended after it, followed by any stored session_ended event.
     */
    public TelemetryManager(Context context) {


        this.context = context;

        mainHandler.postDelayed(mainRunnable, DELIVERY_TIME_INTERVAL);

        generateSessionId();

        if (context == null) {
            return;
        }
        lauchEvent();

        loadQueue(context.getSharedPreferences(TAG, Context.MODE_PRIVATE));
        loadSessionEndend();

        generateAdvertiserId(context);

        // The configuration is kept in a public field and appended to the shared static configs
        // list.
        datgTelemetryConfig = new TelemetryConfiguration(
                context,
                "https://telemetry.example/api/ws/telemetry/v1/events",
                Environment.PROD,
                NETWORK,
                "",
                10,
                10L);
        GrootManager.configs.add(datgTelemetryConfig);

    }

    /**
     * Only the first call builds the instance; later calls ignore their context, including when
     * getInstance already created one with a null context.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new TelemetryManager(context);
        }
    }

    /**
     * Unlike getInstanceWithoutRecreate, this resumes after onDestroy: it queues any stored
     * session_ended event, replaces the session id and begins a session with launch events.
     */
    public static TelemetryManager getInstance() {
        if (instance == null) {
            instance = new TelemetryManager(null);
        }
        if (instance.beginNewSession) {
            instance.loadSessionEndend();
            instance.generateSessionId();
            instance.beginSession(true);
        }
        return instance;
    }

    public static TelemetryManager getInstanceWithoutRecreate() {
        if (instance == null) {
            instance = new TelemetryManager(null);
        }
        return instance;
    }

    private synchronized ArrayList<TelemetryEvent> getQueue() {
        return queue;
    }

    /**
     * Storing the id starts the geolocation lookup, whose outcome feeds verifyRequest.
     */
    public void setAdvertiserId(String id) {
        advertiserId = id;
        //Validate Geo Location
        getGeoData();
    }

    private void generateAdvertiserId(Context context) {
        //Get  advertiserId
        AdvertiserIdAsyncTask task = new AdvertiserIdAsyncTask(context);
        AsyncTaskInstrumentation.execute(task);
    }

    /**
     * Persists the queue first, then marks every PENDING event IN_PROGRESS and posts all
     * IN_PROGRESS events as one JSON array. Events added after this point stay PENDING until the
     * next tick.
     */
    private synchronized void sendQueue() {
        saveQueue();
        if (queue.size() > 0) {
            updateQueueState(TelemetryEvent.PENDING, TelemetryEvent.IN_PROGRESS);
            String data = queueToString();
            sendData(data);
        }

        // Example: with lastEvent at 1,000,000 ms the session expires at 2,800,000 ms, so a tick
        // at 2,800,001 ms makes a new id and begins a session, which resets lastEvent.
        if (lastEvent + EXPIRED_SESSION_TIME < Calendar.getInstance().getTimeInMillis()) {
            generateSessionId();
            beginSession(false);
        }
    }

    public void addToQueue(TelemetryEvent event) {
        // Null events are dropped, and so is any event while the current STATE disallows adding.
        // Otherwise the event is appended, the session timer is refreshed and the queue is saved
        // at once.
        if (event == null || !state.add) {
            return;
        }
        queue.add(event);
        lastEvent = Calendar.getInstance().getTimeInMillis();
        saveQueue();
    }

    public void keepAlive() {
        lastEvent = Calendar.getInstance().getTimeInMillis();
    }

    private String queueToString() {
        // An empty queue yields "", which sendData treats as nothing to send.
        if (queue.size() == 0) {
            return "";
        }
        ArrayList<TelemetryEvent> queueClone = new ArrayList<TelemetryEvent>();

        for (TelemetryEvent event : queue) {
            if (event != null && event.getState() == TelemetryEvent.IN_PROGRESS) {
                // Nulling type removes the discriminator from the posted JSON, since Gson omits
                // null fields by default; saveQueue sets it again before persisting.
                event.clearType();
                queueClone.add(event);
            }
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(queueClone);

    }

    public synchronized String getSessionId() {
        if (session_id == null) {
            generateSessionId();
        }
        return session_id;
    }

    public synchronized void generateSessionId() {
        // FFUtil.md5 of a random UUID joined with the current time in ms; getSessionId returns
        // this new value from then on.
        session_id = FFUtil.md5(UUID.randomUUID().toString() + Calendar.getInstance().getTimeInMillis());
    }

    private void sendData(final String data) {
        // Null or empty data returns without building a request.
        if (data == null || data.equalsIgnoreCase("")) {
            return;
        }
        Log.i(TAG, data);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://telemetry.example/api/ws/telemetry/v1/events", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                
                Log.i(TAG, "Volley Response" + response);
                // Success marks every IN_PROGRESS event DONE. saveQueue skips DONE events, so the
                // stored copy drops them even before the posted clearQueue runs.
                updateQueueState(TelemetryEvent.IN_PROGRESS, TelemetryEvent.DONE);

                //Remove delivered events on the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clearQueue();
                    }
                });

                saveQueue();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                
                Log.i(TAG, "Volley Error" + error.toString());
                // On failure the events go back to PENDING, so the next tick sends them again and
                // the stored copy still holds them.
                updateQueueState(TelemetryEvent.IN_PROGRESS, TelemetryEvent.PENDING);

                saveQueue();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android
                // and matches the declared Content-Type.
                return data.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "*/*");
                headers.put("Accept-Encoding", "gzip,deflate");
                // Byte length of the same encoding the body uses, not the character count.
                headers.put("Content-Length", String.valueOf(data.getBytes().length));
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        ABCFamily.get().getRequestManager().addRequest(stringRequest);
    }

    /**
     * Moves only events currently in stateFrom; other events and null entries keep their state.
     */
    private void updateQueueState(int stateFrom, int stateTo) {
        if (queue.size() == 0) {
            return;
        }
        for (int i = 0; i < queue.size(); i++) {
            TelemetryEvent event = queue.get(i);
            if (event != null) {
                if (event.getState() == stateFrom) {
                    event.setState(stateTo);
                }
            }
        }
    }

    private void clearQueue() {
        if (queue.size() == 0) {
            return;
        }
        // DONE events are collected first and removed afterwards, because removing them inside the
        // for-each loop would throw ConcurrentModificationException.
        ArrayList<TelemetryEvent> list = new ArrayList<TelemetryEvent>();
        for (TelemetryEvent event : queue) {
            if (event != null) {
                if (event.getState() == TelemetryEvent.DONE) {
                    list.add(event);
                }
            }
        }
        if (list.size() > 0) {
            queue.removeAll(list);
        }
    }

    private void getGeoData() {
        // Every outcome sets geoRequest and calls verifyRequest: a cached user, a success, a
        // no-success or a failure. geoData stays null on the unsuccessful outcomes, which later
        // makes beginSession skip its session events.
        if (GeoLocationValidator.getSharedGeoLocationUser() != null) {
            geoData = GeoLocationValidator.getSharedGeoLocationUser();
            geoRequest = true;
            verifyRequest();
        } else {
            //Validate Geo Services
            GeoLocationValidator.validateGeoLocation(ABCFamily.get().getApplicationContext(), new GeoLocationValidator.OnGeoLocationValidatorListener() {
                @Override
                public void onGeoLocationValidationSuccess(GeoLocationData geoLocationData) {
                    geoData = GeoLocationValidator.getSharedGeoLocationUser();
                    geoRequest = true;
                    verifyRequest();
                }

                @Override
                public void onGeoLocationValidationNoSuccess(String message) {
                    geoData = null;
                    geoRequest = true;
                    verifyRequest();
                }

                @Override
                public void onGeoLocationValidationFailed(Exception e) {
                    geoData = null;
                    geoRequest = true;
                    verifyRequest();
                }
            });
        }
    }

    public synchronized void verifyRequest() {
        // Runs only when both flags are true, in whichever order they were set, and then resets
        // both, so another run needs both signals again. Example: if geolocation finishes while
        // authRequest is still false, nothing happens until authRequest is true and verifyRequest
        // is called again.
        if (geoRequest && authRequest) {
            beginSession(false);
            geoRequest = false;
            authRequest = false;
            addToQueue(new EventApp("app_initialized"));
        }

    }

    private void beginSession(boolean launch) {
        // This always clears beginNewSession and restarts the expiry clock, but without geoData it
        // queues nothing. With launch it adds the launch and app_initialized events at once.
        beginNewSession = false;
        lastEvent = System.currentTimeMillis();
        if (geoData == null)
            return;
        if (launch) {
            lauchEvent();
            if (geoData != null) {
                addToQueue(new EventApp("app_initialized"));
            }
        }

        // One second later the device event, built with the session id at that moment, and
        // session_started are queued. The delay runs on the looper of the calling thread.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        addToQueue(new EventDevice(session_id));
                        addToQueue(new EventSession("session_started"));
                    }
                }, 1000);
    }

    public GeoLocationUser getGeoServiceData() {
        return geoData;
    }

    public void onDestroy() {
        // Persists undelivered events and flags the next getInstance call to start a new session.
        saveQueue();
        beginNewSession = true;

    }


    /**
     * add allows events to be queued and send lets the delivery tick post them: WAITING buffers
     * without sending, ENABLED does both and DISABLED does neither.
     */
    public enum STATE {
        WAITING(true, false),
        ENABLED(true, true),
        DISABLED(false, false);

        STATE(boolean add, boolean send) {
            this.add = add;
            this.send = send;
        }

        private final boolean add;
        private final boolean send;

    }

    private void saveQueue() {
        if (editor == null) {
            return;
        }
        // Writes a copy of the queue without null and DONE events under QUEUE. setType is called
        // on the live events, so each stored object carries the type name that loadQueue's runtime
        // adapter needs to pick a subclass; commit() writes synchronously.
        ArrayList<TelemetryEvent> queueClone = new ArrayList<TelemetryEvent>();
        ArrayList<TelemetryEvent> list = new ArrayList<TelemetryEvent>();
        queueClone.addAll(queue);
        for (TelemetryEvent event : queueClone) {
            if (event == null || event.getState() == TelemetryEvent.DONE) {
                list.add(event);
            } else {
                event.setType();
            }
        }
        queueClone.removeAll(list);
        editor.putString(QUEUE, new GsonBuilder().disableHtmlEscaping().create().toJson(queueClone));
        editor.commit();
    }

    private void loadQueue(SharedPreferences preferences) {
        String json = preferences.getString(QUEUE, "");
        // The empty string and "[]" are skipped. Each element's type field selects a registered
        // subclass, and the runtime adapter throws on a type name that is not registered.
        if (!json.equalsIgnoreCase("") && !json.equalsIgnoreCase("[]")) {
            Log.i(TAG, "Saved Queue: " + json);
            ArrayList<TelemetryEvent> savedQueue = null;

            RuntimeTypeAdapterFactory<TelemetryEvent> runtimeTypeAdapterFactory =
                    RuntimeTypeAdapterFactory.of(TelemetryEvent.class, "type")

                            .registerSubtype(EventDevice.class, "device")
                            .registerSubtype(EventSession.class, "session")
                            .registerSubtype(EventMVPDAuth.class, "mvpd_auth_event")
                            .registerSubtype(EventPage.class, "page_event")
                            .registerSubtype(EventApp.class, "app_event")
                    .registerSubtype(EventError.class, "error_event")
                    .registerSubtype(EventAPI.class, "api_event")
                    .registerSubtype(EventAd.class, "ad_event")
                    .registerSubtype(EventVideo.class, "video_event");

            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .registerTypeAdapterFactory(runtimeTypeAdapterFactory)
                    .create();
            Type type = new TypeToken<List<TelemetryEvent>>() {
            }.getType();

            // state is transient, so restored events come back with state 0, which is PENDING, and
            // are sent again.
            savedQueue = gson.fromJson(json, type);

            if (savedQueue.size() > 0) {
                queue.addAll(savedQueue);
            }

        }
        // The stored copy is wiped once loaded. The restored events live in memory, and the next
        // saveQueue, possible now that editor is set, writes them back.
        editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    private void loadSessionEndend() {
        // A null context returns early. Otherwise one EventSession stored under session_ended in
        // the separate telemetry preferences is queued, and then the whole file is cleared so the
        // event is queued only once.
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("telemetry", Context.MODE_PRIVATE);
        String json = preferences.getString("session_ended", "");
        Log.i(TAG, "session_ended " + json);

        if (!json.equalsIgnoreCase("")) {


            EventSession eventSession = new GsonBuilder().disableHtmlEscaping().create().fromJson(json, EventSession.class);
            addToQueue(eventSession);


        }
        preferences.edit().clear().commit();
    }

    private void lauchEvent() {
        SharedPreferences pref = context.getSharedPreferences(TAG + "launch", Context.MODE_PRIVATE);
        // The counter starts at 1 when nothing is stored: the first launch reads 1, queues
        // app_launched with 1 and stores 2. A non-null context is required.
        long launch_number = pref.getLong("launch", 1);
        addToQueue(new EventApp("app_launched", session_id).setLaunchNumber(launch_number));
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("launch", launch_number + 1);
        editor.apply();
    }
}
