/*
 * Runs the apps' own clients against a StubServer on a local port. Guardians loads the
 * configuration from it, Pluto asks it for layouts and guides, and Rocket fetches raw TV
 * endpoints. The apps' parsers then read each answer. setUp starts a fresh server and resets
 * Guardians, and tearDown stops the server. Configuration must load first, through configurePhone
 * or the TV URL, because later calls look up service URLs in it. Expected titles and counts are
 * derived from catalogue.json on the test class path, not hard-coded.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.datg.android.abc.R;
import com.evtetec.datg.nebula.config.Guardians;
import com.evtetec.datg.nebula.config.model.AuthLevel;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.nebula.pluto.Pluto;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.Tile;
import com.evtetec.datg.nebula.pluto.model.VideoTile;
import com.evtetec.datg.nebula.pluto.model.module.Guide;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;
import com.evtetec.datg.nebula.pluto.model.module.TileGroup;
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams;
import com.evtetec.datg.nebula.pluto.param.LayoutParams;
import com.evtetec.datg.nebula.profile.Profile;
import com.evtetec.dtci.product.models.Screen;
import com.evtetec.dtci.product.models.schedules.OTVSchedule;
import com.evtetec.datg.rocket.Rocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The stand-in back end answers the apps' own requests, read by the apps' own parsers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // start() returns the server itself, so the started instance is what baseUrl() and
        // config() are read from.
        server = new StubServer().start();
        app = RuntimeEnvironment.getApplication();
        // Clears configuration left by an earlier test, so each test starts with Guardians
        // uninitialised.
        Guardians.reset();
    }

    /** Loads the configuration from the phone app's config_url, formatted as AbcModule does, on this server's port. */
    private void configurePhone() {
        // The resource's URL names DEFAULT_PORT on 127.0.0.1. Replacing that prefix with baseUrl()
        // points the request at this server's address.
        String configUrl = app.getString(R.string.config_url, "https", "prod", "freeformv2", "031", "10.41.0")
                .replace("http://127.0.0.1:" + StubServer.DEFAULT_PORT, server.baseUrl());
        // blockingGet waits until the configuration has loaded, so later lookups see it; a load
        // failure throws here.
        Guardians.initialize(app, configUrl, Brand.FREEFORM, "031", "10.41.0").blockingGet();
    }

    @After
    public void tearDown() {
        // Frees the port for the next test's server.
        server.stop();
    }

    @Test
    public void configPointsTheAppAtTheServer() {
        configurePhone();
        // The configuration the server returns names the server's own base URL for the layout
        // service.
        assertEquals(server.baseUrl() + "/pluto/layout", Guardians.getWebService("layout").getUrl());
        assertEquals("10.41.0", Guardians.getAppVersion().getLatest());
        // the configuration was asked for with the phone's environment, brand and device
        assertEquals("freeformv2", server.config(java.util.Arrays.asList("config", "prod", "freeformv2", "031"))
                .getAsJsonObject("init").get("brand").getAsString());
        // the profile service it names finds (or makes) this device's profile
        assertEquals("device-031", Profile.checkProfile().blockingGet().getProfileId());
        // Both the profile id and the JWT carry the device id 031 that was passed to initialize.
        assertEquals("stub-jwt-device-031", Guardians.getProfileJwt());
    }

    /**
     * The television qualifier makes the TV app's config_url resource load. Its placeholders are
     * filled by hand with device 030, and its host is then redirected like the phone's.
     */
    @Test
    @Config(qualifiers = "television")
    public void tvConfigUrlReachesTheServer() {
        // the TV app's placeholders, filled as its ApplicationModule does
        String configUrl = app.getString(com.evtetec.datg.android.androidtv.R.string.config_url)
                .replace("%BRAND%", "freeformv2").replace("%VERSION%", "10.41.0").replace("%PROTOCOL%", "https")
                .replace("%ENVIRONMENT%", "prod").replace("%DEVICE_ID%", "030")
                .replace("http://127.0.0.1:" + StubServer.DEFAULT_PORT, server.baseUrl());
        // The filled URL is environment, brand, device and version as path segments under the
        // config path of this server.
        assertEquals(server.baseUrl() + "/config/prod/freeformv2/030/10.41.0", configUrl);
        Guardians.initialize(app, configUrl, Brand.FREEFORM, "030", "10.41.0").blockingGet();
        // A TV configuration names the screen service on the same server.
        assertEquals(server.baseUrl() + "/screen", Guardians.getWebService("screen").getUrl());
    }

    /**
     * Casts to TileGroup, so a module of another type throws ClassCastException; the titles keep
     * tile order.
     */
    private static List<String> titles(LayoutModule module) {
        List<String> titles = new ArrayList<>();
        for (Tile tile : ((TileGroup) module).getTiles()) titles.add(tile.getTitle());
        return titles;
    }

    /** The stand-in server's catalogue. */
    private static JSONObject catalogue() throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole file as
        // one token. try-with-resources closes the stream. A missing resource gives a null stream,
        // which the Scanner rejects by throwing.
        try (java.io.InputStream in = StubServerTest.class.getResourceAsStream("/stubserver/catalogue.json")) {
            return new JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static List<JSONObject> list(JSONObject catalogue, String name) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // getJSONArray throws JSONException when name is absent, so a catalogue missing the array
        // fails the test.
        for (int i = 0; i < catalogue.getJSONArray(name).length(); i++) out.add(catalogue.getJSONArray(name).getJSONObject(i));
        return out;
    }

    private static JSONObject byId(JSONObject catalogue, String name, String id) throws Exception {
        for (JSONObject o : list(catalogue, name)) if (id.equals(o.getString("id"))) return o;
        // Fails the test instead of returning null when no entry has that id.
        throw new AssertionError("no " + id + " in " + name);
    }

    @Test
    public void contentPagesAnswerTheirParameters() throws Exception {
        configurePhone();
        LayoutModuleParams modules = new LayoutModuleParams.Builder(AuthLevel.UNAUTHENTICATED).build();

        JSONObject catalogue = catalogue();
        JSONObject first = catalogue.getJSONArray("shows").getJSONObject(0);
        // The first show's page, with modules requested for an unauthenticated viewer.
        Layout show = Pluto.requestLayout(new LayoutParams.Builder(LayoutType.SHOW).showId(first.getString("id")).build(), modules).blockingGet();
        assertEquals(first.getString("title"), show.getShow().getTitle());
        // the key information and about modules, then one module per season
        assertEquals(4, show.getModules().size());
        // Titles of that show's season-1 videos in catalogue order. They are expected in the
        // module at index 2, and a video with no season is excluded.
        List<String> seasonOne = new ArrayList<>();
        for (JSONObject video : list(catalogue, "videos")) {
            if (first.getString("id").equals(video.getString("showId")) && "1".equals(video.optString("season"))) seasonOne.add(video.getString("title"));
        }
        assertEquals(seasonOne, titles(show.getModules().get(2)));
        // Index 3 is the next season's module, so its first episode should report season "2".
        VideoTile episode = (VideoTile) ((TileGroup) show.getModules().get(3)).getTiles().get(0);
        assertEquals("2", episode.getVideo().getSeasonNumber());

        // a word of the last show's title finds the shows whose title, description or genre holds it
        String[] words = list(catalogue, "shows").get(list(catalogue, "shows").size() - 1).getString("title").split(" ");
        // Locale.US keeps the lowercasing independent of the device's default locale.
        String query = words[words.length - 1].toLowerCase(java.util.Locale.US);
        List<String> found = new ArrayList<>();
        // Matches keep catalogue order, so the search's first module must list the same titles in
        // the same order.
        for (JSONObject s : list(catalogue, "shows")) {
            if ((s.getString("title") + " " + s.optString("description") + " " + s.optString("genre")).toLowerCase(java.util.Locale.US).contains(query)) found.add(s.getString("title"));
        }
        Layout search = Pluto.requestLayout(new LayoutParams.Builder(LayoutType.SEARCH).query(query).build(), modules).blockingGet();
        assertEquals(found, titles(search.getModules().get(0)));

        Layout home = Pluto.requestLayout(new LayoutParams.Builder(LayoutType.HOME).build(), modules).blockingGet();
        // The home page's first row corresponds to the collection whose id comes first under home.
        TileGroup firstRow = (TileGroup) home.getModules().get(0);
        JSONObject firstCollection = byId(catalogue, "collections", catalogue.getJSONArray("home").getString(0));
        assertEquals(firstCollection.getString("title"), firstRow.getTitle());
        // Compares the row's total tile count with the number of items in that collection.
        assertEquals(firstCollection.getJSONArray("items").length(), firstRow.getTotalNumberOfTiles());
    }

    @Test
    public void schedulesFollowTheAskedDay() throws Exception {
        configurePhone();
        // 20:00 to 21:00 on 17 December at UTC-5: the lineup's 20:00 slot
        Guide guide = Pluto.requestGuide(server.baseUrl() + "/pluto/schedule",
                "2026-12-17T20:00:00-05:00", "2026-12-17T21:00:00-05:00", "-05:00", null).blockingGet();
        // The one-hour window holds exactly one airing on the first channel.
        assertEquals(1, guide.getChannels().get(0).getAirings().size());
        String airing = null;
        // Picks the lineup slot that starts at 20:00; if several did, the last one would win.
        for (JSONObject slot : list(catalogue(), "lineup")) if ("20:00".equals(slot.getString("start"))) airing = slot.getString("videoId");
        assertEquals(byId(catalogue(), "videos", airing).getString("title"), guide.getChannels().get(0).getAirings().get(0).getTitle());

        // the TV app's screen and live schedule, through its own parsers
        String screenJson = Rocket.get(server.baseUrl() + "/screen?device=031&id=SH002").create().blockingGet().getStringBody();
        Screen screen = Screen.Companion.fromJson(new JSONObject(screenJson));
        assertEquals(2, screen.getLayout().getModules().get(0).getItems().size());
        String otvJson = Rocket.get(server.baseUrl() + "/otv/schedules?date=2026-12-18").create().blockingGet().getStringBody();
        OTVSchedule otv = OTVSchedule.Companion.parse(new JSONObject(otvJson));
        // The schedule for the asked day holds 12 listings, and the first starts at midnight of
        // that day.
        assertEquals(12, otv.getData().getListings().size());
        assertTrue(otv.getData().getListings().get(0).getDate().startsWith("2026-12-18T00:00"));
    }
}
