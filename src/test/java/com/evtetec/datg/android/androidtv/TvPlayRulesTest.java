/*
 * Checks three rules of the TV app under Robolectric with the television qualifier. The first test
 * removes a preview program on the home channel: it takes the expected program ids from the stub
 * server's catalogue, answers the app's TvContract queries with fake cursors, sends the launcher's
 * "program removed" broadcast, runs the work and opens the main screen, then reads the content
 * resolver's recorded inserts. The second test sends a broadcast to the capability receiver and
 * checks the capabilities broadcast it sends back while signed out. The third test opens the
 * splash screen with a show link and checks which activity starts next. The `server` field is
 * shared by all three tests and is stopped after each one.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;

import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity;
import com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import stubserver.StubServer;

/** The rules the TV playback jobs rest on: removed home-channel programs, launcher capabilities, links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvPlayRulesTest {

    /**
     * Only the tests that read the catalogue start the server, so it stays null in the capability
     * test.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** A program the viewer takes off the home screen is not published again by the next refresh. */
    @Test
    public void aRemovedProgramStaysOffTheHomeChannel() throws Exception {
        // The server is started before the catalogue is read and before any work runs, because
        // both go through it.
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // A LinkedHashSet keeps catalogue order, so the removed program is the first top-shelf
        // program. If the shelf had no programs, next() would throw.
        Set<String> shelf = topShelfIds();
        String removed = shelf.iterator().next();
        // The fake cursor holds one browsable channel row with id 7. It is returned for every
        // query on Channels.CONTENT_URI.
        RoboCursor channels = new RoboCursor();
        channels.setColumnNames(Arrays.asList(TvContract.Channels._ID,
                TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, TvContract.Channels.COLUMN_BROWSABLE));
        channels.setResults(new Object[][]{{7L, "default", 1}});
        shadowOf(resolver).setCursor(TvContract.Channels.CONTENT_URI, channels);
        // This cursor is returned for the preview program URI with id 3, the same id the broadcast
        // names. A lookup of that program therefore finds the removed item's internal provider id.
        RoboCursor program = new RoboCursor();
        program.setColumnNames(Arrays.asList("internal_provider_id", "title", "short_description", "episode_title",
                "season_display_number", "episode_display_number", "poster_art_uri", "intent_uri", "type",
                "duration_millis", "last_playback_position_millis"));
        program.setResults(new Object[][]{{removed, "t", "d", null, null, null, null, "x://home", 0, 0L, 0L}});
        shadowOf(resolver).setCursor(TvContract.buildPreviewProgramUri(3), program);

        // The launcher tells the app the viewer removed preview program 3.
        app.sendBroadcast(new Intent(TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED)
                .setPackage(app.getPackageName()).putExtra(TvContract.EXTRA_PREVIEW_PROGRAM_ID, 3L));
        // Idling the main looper delivers the broadcast to the app's receivers before the work
        // runs.
        shadowOf(Looper.getMainLooper()).idle();

        runWork();
        openMain();
        // Only the programs that remain must be published before the check. If the shelf held just
        // the removed program, the expected set would be empty and the wait would succeed at once.
        shelf.remove(removed);
        Set<String> published = new LinkedHashSet<>();
        // Each check scans every insert recorded so far; the set drops ids that were inserted more
        // than once.
        waitFor(() -> {
            for (ShadowContentResolver.InsertStatement insert : shadowOf(resolver).getInsertStatements()) {
                if (insert.getUri().equals(TvContract.PreviewPrograms.CONTENT_URI)) {
                    published.add(insert.getContentValues().getAsString(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID));
                }
            }
            return published.containsAll(shelf);
        });
        // An insert of the removed id on any refresh fails the test, even if later inserts also
        // happened.
        assertFalse(published + " leaves out " + removed, published.contains(removed));
    }

    /** Asked by the Fire TV launcher, the signed-out app announces its sign-in target. */
    @Test
    public void theLauncherIsToldTheSignInTargetWhileSignedOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is explicit and carries no action, so only AmazonCapabilityReceiver gets it.
        app.sendBroadcast(new Intent().setClass(app, AmazonCapabilityReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // If several capabilities broadcasts were sent, the last one is checked.
        Intent capabilities = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (DeeplinkManager.AMAZON_CAPABILITIES.equals(sent.getAction())) capabilities = sent;
        }
        assertNotNull(capabilities);
        assertEquals(DeeplinkManager.AMAZON_LAUNCHER_NAME, capabilities.getPackage());
        // The sign-in target must equal the class name held in the startup_activity string
        // resource.
        assertEquals(SplashScreenActivityName(app), capabilities.getStringExtra(DeeplinkManager.AMAZON_SIGN_IN_INTENT_CLASS_KEY));
        // A signed-out app announces a sign-in target but no play target.
        assertFalse(capabilities.hasExtra(DeeplinkManager.AMAZON_PLAY_INTENT_CLASS_KEY));
    }

    /** A show's link (no video in it) opens the show's page. */
    @Test
    public void aShowLinkOpensTheShowsPage() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        Application app = RuntimeEnvironment.getApplication();
        // The second show of the catalogue is used, so the catalogue must list at least two shows.
        String show = catalogue().getJSONArray("shows").getJSONObject(1).getString("id");
        // The link is the app's scheme followed by "show/" and the show id, with no video part.
        openSplash(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_scheme) + "://show/" + show)));

        Intent[] page = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The one-element array keeps the
        // intent for after the lambda.
        waitFor(() -> (page[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ContentDetailsActivity.class.getName(), page[0].getComponent().getClassName());
        // The details screen receives the show id in the "ID_KEY" extra.
        assertEquals(show, page[0].getStringExtra("ID_KEY"));
    }

    private static String SplashScreenActivityName(Application app) {
        return app.getString(R.string.startup_activity);
    }

    /** The ids of the catalogue's top shelf items (a program's internal provider id). */
    private static Set<String> topShelfIds() throws Exception {
        // For each top-shelf collection id in order, the items of the matching collection are
        // split at ":" into a kind and an id. For example, "video:a1" adds "a1". Items of kind
        // "collection" are skipped, and an item with no ":" would throw.
        JSONObject catalogue = catalogue();
        Set<String> ids = new LinkedHashSet<>();
        JSONArray shelf = catalogue.getJSONArray("topShelf");
        JSONArray collections = catalogue.getJSONArray("collections");
        for (int s = 0; s < shelf.length(); s++) {
            for (int c = 0; c < collections.length(); c++) {
                if (!collections.getJSONObject(c).getString("id").equals(shelf.getString(s))) continue;
                JSONArray items = collections.getJSONObject(c).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    String[] item = items.getString(i).split(":");
                    if (!item[0].equals("collection")) ids.add(item[1]); // a playlist tile is no program
                }
            }
        }
        return ids;
    }
}
