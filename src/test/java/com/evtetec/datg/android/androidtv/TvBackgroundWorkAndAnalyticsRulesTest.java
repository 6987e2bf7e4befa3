/*
 * Unit tests of the worker factory, suite-name parsing and the client time on analytics events.
 * The factory test gives DaggerWorkerFactory a one-entry map from a worker class to a provider of
 * its factory, then checks which class names it builds and which it answers with null. The
 * client-time test loads the Groot logger with one configuration whose only writer is a proxy that
 * collects written events. It then sends two page events and one video event through handlers that
 * share one client-properties object, whose time changes on each call. The logger is loaded empty
 * again in finally, so later tests find no collecting writer.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.model.AnalyticsData;
import com.evtetec.datg.groot.Event;
import com.evtetec.datg.groot.Formatter;
import com.evtetec.datg.groot.Groot;
import com.evtetec.datg.groot.GrootConfiguration;
import com.evtetec.datg.groot.LogLevel;
import com.evtetec.datg.groot.LoggerConfiguration;
import com.evtetec.datg.groot.Writer;
import com.evtetec.datg.nebula.config.model.Brand;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home-screen channel jobs are built by the app's worker factory; layout analytics are routed
 * by the suite the server names; page events carry the client time of each call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvBackgroundWorkAndAnalyticsRulesTest {

    /**
     * The body only returns success; the test uses this class as the key of the factory map.
     */
    public static class ChannelWorker extends Worker {
        public ChannelWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            return Result.success();
        }
    }

    /**
     * Each call builds fresh parameters with a random id, empty input data, no tags and a new
     * single-thread executor; the trailing collaborators are left null.
     */
    private static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                null, null, null, null);
    }

    @Test
    public void workerFactoryBuildsListedWorkersAndLeavesOthersToWorkManager() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand out the worker it built, for the identity check
        // below.
        ListenableWorker[] built = new ListenableWorker[1];
        DaggerWorkerFactory.SingleWorkerFactory channelFactory = (appContext, params) -> {
            built[0] = new ChannelWorker(appContext, params);
            return built[0];
        };
        // createWorker must ask this provider for its factory before building, which is how
        // built[0] gets set.
        Provider<DaggerWorkerFactory.SingleWorkerFactory> provider = () -> channelFactory;
        Map<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>> factories =
                Collections.singletonMap(ChannelWorker.class, provider);
        DaggerWorkerFactory workerFactory = new DaggerWorkerFactory(factories);

        // The class is looked up by its fully qualified name, so the string must match
        // Class.getName, including the $ of this nested class.
        ListenableWorker worker = workerFactory.createWorker(context, ChannelWorker.class.getName(), params());
        // assertSame shows the factory returns the very instance the per-class factory built, not
        // a wrapper.
        assertSame(built[0], worker);

        // A name with no loadable class gives null rather than an exception.
        assertNull(workerFactory.createWorker(context, "com.example.UnknownWorker", params()));
        // Worker is a loadable class but is not in the map, so the result is null as well. A null
        // result from a factory lets WorkManager fall back to its default way of creating workers.
        assertNull(workerFactory.createWorker(context, Worker.class.getName(), params()));
    }

    @Test
    public void analyticsSuiteIsReadByNameIgnoringCaseAndUnknownNamesAreNotSent() {
        // Matching ignores case: the mixed-case and lower-case names both resolve.
        assertEquals(AnalyticsData.Suite.OMNITURE, AnalyticsData.Suite.toSuiteEnum("Omniture"));
        assertEquals(AnalyticsData.Suite.HEARTBEAT, AnalyticsData.Suite.toSuiteEnum("heartbeat"));
        // Any other text, the empty string and null all map to UNKNOWN instead of throwing.
        assertEquals(AnalyticsData.Suite.UNKNOWN, AnalyticsData.Suite.toSuiteEnum("somethingelse"));
        assertEquals(AnalyticsData.Suite.UNKNOWN, AnalyticsData.Suite.toSuiteEnum(""));
        assertEquals(AnalyticsData.Suite.UNKNOWN, AnalyticsData.Suite.toSuiteEnum(null));
    }

    @Test
    public void pageEventsCarryTheClientTimeOfEachCall() {
        List<Event> events = new ArrayList<>();
        // The proxy keeps each event passed to writeEvent and returns null from every Writer call.
        Writer writer = (Writer) Proxy.newProxyInstance(Writer.class.getClassLoader(), new Class<?>[]{Writer.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("writeEvent")) events.add((Event) args[0]);
                    return null;
                });
        // The configuration has no formatters and the collecting writer as its only writer. The
        // events are checked right after the tracking calls, which relies on the synchronous
        // execution handing each event over before the call returns.
        Groot.load(Collections.singletonList(new GrootConfiguration(LogLevel.OMNITURE) {
            @Override public void configure() {}
            @Override public List<Formatter> createFormatters() { return Collections.emptyList(); }
            @Override public List<Writer> createWriters() { return Collections.singletonList(writer); }
        }), new LoggerConfiguration.SynchronousExecution(new ReentrantLock()));
        // The counter sits in an array so that the anonymous class can increment it.
        int[] calls = {0};
        OmnitureClientProperties clientProperties = new OmnitureClientProperties() {
            // The pre-increment makes the first call end in 1, so three calls give seconds 01, 02
            // and 03.
            @Override public String getClientTime() { return "2024-05-01T20:15:0" + ++calls[0] + "-0400"; }
            @Override public boolean isBrandOTV() { return false; }
        };
        // Every method of this proxy returns null.
        EarlyAuthCheck earlyAuthCheck = (EarlyAuthCheck) Proxy.newProxyInstance(EarlyAuthCheck.class.getClassLoader(),
                new Class<?>[]{EarlyAuthCheck.class}, (proxy, method, args) -> null);
        try {
            // The two page calls go through one handler and the video call through another. All
            // three read the client time from the same properties object, so the counter orders
            // them across both handlers.
            OmniturePageEventHandler handler = new OmniturePageEventHandler(Brand.ABC, earlyAuthCheck, clientProperties);
            handler.trackSimpleAppear("home", "home", null, null, 0);
            handler.trackSimpleAppear("shows", "shows", null, null, 0);
            new OmnitureVideoEventHandler(earlyAuthCheck, clientProperties)
                    .trackClosedCaptionClick(new VideoEventInfo(), "english", true, 0, 0);
            // Exactly three events shows that each tracking call writes one event.
            assertEquals(3, events.size());
            // Each event carries the time from its own getClientTime call, in call order.
            assertEquals("2024-05-01T20:15:01-0400", events.get(0).getProperties().get("client_time"));
            assertEquals("2024-05-01T20:15:02-0400", events.get(1).getProperties().get("client_time"));
            assertEquals("2024-05-01T20:15:03-0400", events.get(2).getProperties().get("client_time"));
        } finally {
            // Loading an empty configuration list removes the collecting writer even when an
            // assertion failed, so it does not collect the events of later tests.
            Groot.load(Collections.emptyList(), new LoggerConfiguration.SynchronousExecution(new ReentrantLock()));
        }
    }
}
