package com.evtetec.datg.android.androidtv.startup;

import android.app.Application;

import com.evtetec.datg.android.androidtv.R;
import com.evtetec.datg.android.androidtv.startup.exceptions.UpdateAvailable;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.Brand;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import stubserver.StubServer;

/**
 * The TV startup's update step, run in the startup flow against the configuration the stand-in
 * server serves (required version 1.0.0, latest 10.41.0): a version below the required one fails
 * startup with a forced update on every launch; an older but usable version fails it once with an
 * optional update, and the run that follows the user's "not now" goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "television")
public class TvStartupUpdateStepTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        app = RuntimeEnvironment.getApplication();
        Guardians.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the configuration from the TV app's config_url, filled in as its ApplicationModule does. */
    private void configure(String installedVersion) {
        String configUrl = app.getString(R.string.config_url)
                .replace("%BRAND%", "freeformv2")
                .replace("%VERSION%", installedVersion)
                .replace("%PROTOCOL%", "http")
                .replace("%ENVIRONMENT%", "prod")
                .replace("%DEVICE_ID%", "030")
                .replace("http://127.0.0.1:" + StubServer.DEFAULT_PORT, server.baseUrl());
        Guardians.initialize(app, configUrl, Brand.FREEFORM, "030", installedVersion).blockingGet();
    }

    private TestObserver<Unit> runStartup() throws InterruptedException {
        TestObserver<Unit> run = new StartupFlow(new CheckUpdateStep(app)).start().test();
        run.await(10, TimeUnit.SECONDS);
        return run;
    }

    @Test
    public void aVersionBelowTheRequiredOneForcesTheUpdateOnEveryLaunch() throws Exception {
        configure("0.9.0");

        for (int launch = 0; launch < 2; launch++) {
            TestObserver<Unit> run = runStartup();
            run.assertError(error -> error instanceof UpdateAvailable && ((UpdateAvailable) error).getForced());
        }
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdateOnceAndThenStartsUp() throws Exception {
        configure("9.0.0");

        TestObserver<Unit> first = runStartup();
        first.assertError(error -> error instanceof UpdateAvailable && !((UpdateAvailable) error).getForced());

        TestObserver<Unit> afterNotNow = runStartup();
        afterNotNow.assertNoErrors();
        afterNotNow.assertComplete();
    }

    @Test
    public void theLatestVersionStartsUp() throws Exception {
        configure("10.41.0");

        TestObserver<Unit> run = runStartup();
        run.assertNoErrors();
        run.assertComplete();
    }
}
