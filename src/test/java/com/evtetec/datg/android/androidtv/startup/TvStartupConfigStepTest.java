package com.evtetec.datg.android.androidtv.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.datg.android.androidtv.R;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.config.MessageRepositoryKyln;
import com.evtetec.datg.android.androidtv.startup.exceptions.ConfigFileException;
import com.evtetec.datg.android.androidtv.util.network.NetworkUtil;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.android.geo.GeoStatusRepositoryKyln;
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
 * The TV startup's first steps in the order of its main flow (connectivity, the configuration,
 * then the messages beside the update check; the geo step between them is not in this build yet),
 * run against the stand-in server. A launch with the server up loads the configuration and the
 * messages; a later launch with the server down stops at the configuration step, whose error
 * carries the general error header kept from the earlier launch, and no later step runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "television")
public class TvStartupConfigStepTest {

    private static final String VERSION = "10.41.0";

    private StubServer server;
    private Application app;
    private AppBuildConfig buildConfig;

    @Before
    public void setUp() throws Exception {
        server = new StubServer().start();
        app = RuntimeEnvironment.getApplication();
        Guardians.reset();
        buildConfig = new AppBuildConfig(app.getPackageName(), VERSION, Brand.FREEFORM, "freeformv2", VERSION,
                "http", "en-US", "android tv", false, "", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The TV app's config_url, filled in as its ApplicationModule does, on this server's port. */
    private String configUrl() {
        return app.getString(R.string.config_url)
                .replace("%BRAND%", buildConfig.getConfigBrand())
                .replace("%VERSION%", buildConfig.getConfigVersion())
                .replace("%PROTOCOL%", buildConfig.getProtocol())
                .replace("%ENVIRONMENT%", "prod")
                .replace("%DEVICE_ID%", "030")
                .replace("http://127.0.0.1:" + StubServer.DEFAULT_PORT, server.baseUrl());
    }

    /** One launch: a new startup flow built as the app builds its main one. */
    private TestObserver<Unit> launch(MessageHandler messageHandler) throws InterruptedException {
        GeoStatusRepository geo = new GeoStatusRepositoryKyln(app, buildConfig.getLocale(), () -> null);
        StartupFlow flow = new StartupFlow(
                new ConnectivityStep(new NetworkUtil(app), messageHandler),
                new GuardiansStep(app, configUrl(), Brand.FREEFORM, "030", buildConfig, messageHandler),
                new ParallelStep(new MessagesStep(new MessageRepositoryKyln(app, buildConfig), geo), new CheckUpdateStep(app)));
        TestObserver<Unit> run = flow.start().test();
        run.await(10, TimeUnit.SECONDS);
        return run;
    }

    private MessageHandler messageHandler() {
        GeoStatusRepository geo = new GeoStatusRepositoryKyln(app, buildConfig.getLocale(), () -> null);
        return new MessageHandler(new MessageRepositoryKyln(app, buildConfig), app.getResources(), geo);
    }

    @Test
    public void aLaunchLoadsTheConfigurationAndTheMessages() throws Exception {
        MessageHandler messages = messageHandler();

        TestObserver<Unit> run = launch(messages);

        run.assertNoErrors();
        run.assertComplete();
        assertEquals(server.baseUrl() + "/pluto/layout", Guardians.getWebService("layout").getUrl());
        assertEquals("Something went wrong. Please try again later.", messages.getGeneralErrorHeader());
    }

    @Test
    public void withTheServerDownTheConfigurationStepFailsWithTheKeptErrorHeader() throws Exception {
        launch(messageHandler()).assertComplete();

        server.stop();
        Guardians.reset();
        TestObserver<Unit> run = launch(messageHandler());

        run.assertError(ConfigFileException.class);
        ConfigFileException error = (ConfigFileException) run.errors().get(0);
        assertEquals("Something went wrong. Please try again later.", error.getErrorMessage());
        assertTrue("the configuration is not loaded", Guardians.getAppVersion() == null);
    }
}
