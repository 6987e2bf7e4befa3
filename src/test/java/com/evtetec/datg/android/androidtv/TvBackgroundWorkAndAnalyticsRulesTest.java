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

import com.evtetec.datg.android.androidtv.di.DaggerWorkerFactory;
import com.evtetec.datg.android.androidtv.model.AnalyticsData;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home-screen channel jobs are built by the app's worker factory; layout analytics are routed
 * by the suite the server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvBackgroundWorkAndAnalyticsRulesTest {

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

    private static WorkerParameters params() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                null, null, null, null);
    }

    @Test
    public void workerFactoryBuildsListedWorkersAndLeavesOthersToWorkManager() {
        Context context = RuntimeEnvironment.getApplication();
        ListenableWorker[] built = new ListenableWorker[1];
        DaggerWorkerFactory.SingleWorkerFactory channelFactory = (appContext, params) -> {
            built[0] = new ChannelWorker(appContext, params);
            return built[0];
        };
        Provider<DaggerWorkerFactory.SingleWorkerFactory> provider = () -> channelFactory;
        Map<Class<? extends ListenableWorker>, Provider<DaggerWorkerFactory.SingleWorkerFactory>> factories =
                Collections.singletonMap(ChannelWorker.class, provider);
        DaggerWorkerFactory workerFactory = new DaggerWorkerFactory(factories);

        ListenableWorker worker = workerFactory.createWorker(context, ChannelWorker.class.getName(), params());
        assertSame(built[0], worker);

        assertNull(workerFactory.createWorker(context, "com.example.UnknownWorker", params()));
        assertNull(workerFactory.createWorker(context, Worker.class.getName(), params()));
    }

    @Test
    public void analyticsSuiteIsReadByNameIgnoringCaseAndUnknownNamesAreNotSent() {
        assertEquals(AnalyticsData.Suite.OMNITURE, AnalyticsData.Suite.toSuiteEnum("Omniture"));
        assertEquals(AnalyticsData.Suite.HEARTBEAT, AnalyticsData.Suite.toSuiteEnum("heartbeat"));
        assertEquals(AnalyticsData.Suite.UNKNOWN, AnalyticsData.Suite.toSuiteEnum("somethingelse"));
        assertEquals(AnalyticsData.Suite.UNKNOWN, AnalyticsData.Suite.toSuiteEnum(""));
        assertEquals(AnalyticsData.Suite.UNKNOWN, AnalyticsData.Suite.toSuiteEnum(null));
    }
}
