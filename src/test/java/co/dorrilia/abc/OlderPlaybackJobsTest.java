/*
 * Drives the older app under Robolectric on its test server through watching an episode, the live
 * channel and TV provider sign-in and sign-out, each test starting from the app's home screen. The
 * shared helpers read the catalogue JSON to choose the show, episode, locked video or provider to
 * expect, then walk the screens through OlderDriver. Screens started by another screen are built
 * on their own from the intent that was started. So the sign-in screen's result has to be handed
 * back to the waiting player with receiveResult before that player goes on. MvpdAuthUtility keeps
 * the signed-in state across screens, and later steps read it from there.
 */
package co.dorrilia.abc;

import static co.dorrilia.abc.OlderDriver.await;
import static co.dorrilia.abc.OlderDriver.catalogue;
import static co.dorrilia.abc.OlderDriver.entry;
import static co.dorrilia.abc.OlderDriver.follow;
import static co.dorrilia.abc.OlderDriver.landingOf;
import static co.dorrilia.abc.OlderDriver.openTile;
import static co.dorrilia.abc.OlderDriver.laidOut;
import static co.dorrilia.abc.OlderDriver.shows;
import static co.dorrilia.abc.OlderDriver.started;
import static co.dorrilia.abc.OlderDriver.startToHome;
import static co.dorrilia.abc.OlderDriver.tap;
import static co.dorrilia.abc.OlderDriver.tapMenu;
import static co.dorrilia.abc.OlderDriver.tapRow;
import static co.dorrilia.abc.OlderDriver.texts;
import static co.dorrilia.abc.OlderDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import co.dorrilia.abc.application.ABCFamily;

import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.go.freeform.ui.authentication.FFMvpdLoginActivity;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.player.FFLivePlayerActivity;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.go.freeform.ui.player.MediaControlView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The older app's watching jobs from its start, on the stand-in server: an episode in the player, the live
 * channel, and the TV provider sign-in (through the Adobe Pass stand-in) that unlocks locked videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderPlaybackJobsTest {

    /**
     * A JUnit rule, so every test runs with OlderDriver.Server around it and the helpers can read
     * the catalogue.
     */
    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    /** The playback controls the player put in its controls container. */
    static MediaControlView controls(Activity player) {
        // The controls are taken as the container's first child, so the cast fails if the player
        // puts any other view first.
        return (MediaControlView) ((ViewGroup) player.findViewById(R.id.controls_container)).getChildAt(0);
    }

    /** The catalogue's videos of [show] with a season, in season and episode order. */
    static JSONObject[] episodes(String show) throws Exception {
        // Collects the videos of one show that carry a season, which leaves out clips and other
        // videos without one.
        JSONArray videos = catalogue().getJSONArray("videos");
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (int i = 0; i < videos.length(); i++) {
            JSONObject v = videos.getJSONObject(i);
            if (show.equals(v.getString("showId")) && v.has("season")) out.add(v);
        }
        // The sort key puts the season ahead of the episode, for example S1 E40 gives 1040 and S2
        // E3 gives 2003, so every season 1 episode comes first; the key keeps this order only
        // while episode numbers stay below 1000, and a missing episode counts as 0.
        out.sort(java.util.Comparator.comparingInt((JSONObject v) -> v.optInt("season") * 1000 + v.optInt("episode")));
        return out.toArray(new JSONObject[0]);
    }

    @Test
    public void anEpisodePlaysPausesSeeksAndEndsOnTheNextEpisode() throws Exception {
        // The first show listed in the catalogue must have at least two seasoned episodes, or
        // episodes[1] throws.
        JSONObject[] episodes = episodes(catalogue().getJSONArray("shows").getJSONObject(0).getString("id"));
        String first = episodes[0].getString("title");
        String next = episodes[1].getString("title");
        LandingActivity show = landingOf(R.string.shows_menu_item, 0);
        shows(show, "ShowLanding", first);
        tap(withText(laidOut(show), first));
        FFPlayerActivity player = follow(show, FFPlayerActivity.class);
        MediaControlView controls = controls(player);
        // Playback starts asynchronously, so the test waits until the controls have a media player
        // and it reports playing.
        assertNotNull("the stand-in's stream plays", await(() -> controls._mediaPlayer != null && controls._mediaPlayer.isPlaying()));
        // The earliest episode by sort order is expected to be labelled season 1 episode 1 in the
        // player.
        shows(player, "FFPlayerActivity", "S1 E1: " + first);

        // The same pause view toggles, so the first click pauses and the second click resumes.
        player.findViewById(R.id.video_controls_pause).performClick();
        assertFalse(controls._mediaPlayer.isPlaying());
        player.findViewById(R.id.video_controls_pause).performClick();
        assertTrue(controls._mediaPlayer.isPlaying());
        int before = controls._mediaPlayer.getCurrentPosition();
        player.findViewById(R.id.video_controls_fwd).performClick();
        // A forward click moves at least 15000 ms past the position read before it.
        assertTrue(controls._mediaPlayer.getCurrentPosition() >= before + 15000);

        // the viewer drags the seek bar to its end: the video ends and the end slate offers the next episode
        SeekBar bar = player.findViewById(R.id.video_controls_seekbar);
        // The drag is replayed through the seek bar's own listener, calling onProgressChanged with
        // fromUser true; setProgress alone would report the change as not coming from the viewer.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax());
        drag.onProgressChanged(bar, bar.getMax(), true);
        drag.onStopTrackingTouch(bar);
        // Dropping the thumb at the end makes the video finish, after which the end slate offers
        // the next episode by its title.
        assertNotNull("the video ends", await(() -> !controls._mediaPlayer.isPlaying()));
        shows(player, "FFEndSlateFragment", next);
        tap(player.findViewById(R.id.up_next_play));
        shows(player, "FFPlayerActivity next", "S1 E2: " + next);
        // The next episode must play from a position below the old forward point, which shows it
        // does not carry over the position of the previous episode.
        assertNotNull(await(() -> controls._mediaPlayer.isPlaying() && controls._mediaPlayer.getCurrentPosition() < before + 15000));
    }

    /** The catalogue's first locked video. */
    static JSONObject lockedVideo() throws Exception {
        JSONArray videos = catalogue().getJSONArray("videos");
        // A missing accessLevel counts as "0", so any other value marks a video as locked; the
        // first locked video in catalogue order is returned, or null when there is none.
        for (int i = 0; i < videos.length(); i++) if (!"0".equals(videos.getJSONObject(i).optString("accessLevel", "0"))) return videos.getJSONObject(i);
        return null;
    }

    /** The player of the [locked] video, opened from its show's page on [home], once the TV provider sign-in it asks for is done. */
    static FFPlayerActivity playSignedIn(HomeActivity home, JSONObject locked) throws Exception {
        JSONArray shows = catalogue().getJSONArray("shows");
        int tile = 0;
        while (!shows.getJSONObject(tile).getString("id").equals(locked.getString("showId"))) tile++;
        tapMenu(home, home.getString(R.string.shows_menu_item));
        LandingActivity show = openTile(follow(home, LandingActivity.class), tile);
        shows(show, "ShowLanding", locked.getString("title"));
        tap(withText(laidOut(show), locked.getString("title")));
        FFPlayerActivity player = follow(show, FFPlayerActivity.class);
        // A locked video makes the player start the sign-in screen instead of playing.
        Intent signIn = started(player, FFMvpdAuthActivity.class);
        FFMvpdAuthActivity auth = signInWithAProviderOn(signIn);
        // The sign-in screen was built on its own, so its result code and intent are handed back
        // to the player by hand to let playback go on.
        shadowOf(player).receiveResult(signIn, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        return player;
    }

    @Test
    public void aLockedEpisodeAsksForATvProviderPlaysOnceSignedInAndSignsOut() throws Exception {
        JSONObject locked = lockedVideo();
        assertNotNull("the catalogue locks a video", locked);
        HomeActivity home = startToHome();
        FFPlayerActivity player = playSignedIn(home, locked);
        MediaControlView controls = controls(player);
        assertNotNull("the locked video plays", await(() -> controls._mediaPlayer != null && controls._mediaPlayer.isPlaying()));

        // After the locked video plays, the test signs out from settings, where the row is named
        // after the first distributor, the provider signInWithAProviderOn chose.
        player.finish();
        tapMenu(home, home.getString(R.string.settings_menu_item));
        co.dorrilia.abc.settings.SettingsActivity settings = follow(home, co.dorrilia.abc.settings.SettingsActivity.class);
        String provider = catalogue().getJSONArray("distributors").getJSONObject(0).getString("name");
        String disconnect = "Disconnect " + provider;
        shows(settings, "SettingsActivity", disconnect);
        tap(withText(laidOut(settings), disconnect));
        // The disconnect row opens a confirmation dialog, which is read as the latest dialog
        // Robolectric has recorded.
        androidx.appcompat.app.AlertDialog confirm = await(() -> (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // performClick returns true only when the button had a click listener to run.
        assertTrue(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick());
        assertNotNull("signed out", await(() -> !MvpdAuthUtility.isAuthenticated()));
    }

    @Test
    public void aSessionEventNamesTheSignedInTvProviderAndGivesItsId() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.connect_tv_provider));
        signInWithAProviderOn(started(home, FFMvpdAuthActivity.class));
        JSONObject provider = catalogue().getJSONArray("distributors").getJSONObject(0);
        // Serialises a fresh session event with Gson and reads its session_event object, whose
        // mvpd fields must name the provider signed in just before.
        com.google.gson.JsonObject session = new com.google.gson.Gson().toJsonTree(new com.go.freeform.analytics.telemetry.EventSession("updated"))
                .getAsJsonObject().getAsJsonObject("session_event");
        assertEquals(provider.getString("name"), session.get("mvpd").getAsString());
        assertEquals(provider.getString("id"), session.get("mvpd_id").getAsString());
    }

    /** The sign-in screen of [intent], through the catalogue's first provider. */
    static FFMvpdAuthActivity signInWithAProviderOn(Intent intent) throws Exception {
        // setup() runs the screen from create through resume.
        FFMvpdAuthActivity auth = Robolectric.buildActivity(FFMvpdAuthActivity.class, intent).setup().get();
        // Waits until more than one text is laid out, that is, until the provider choices have
        // loaded.
        await(() -> texts(laidOut(auth)).size() > 1);
        tapRow(auth, ((android.widget.TextView) providerRow(auth)).getText().toString());
        // the provider's page (the stand-in's asks nothing) comes back signed in
        Activity login = Robolectric.buildActivity(FFMvpdLoginActivity.class, started(auth, FFMvpdLoginActivity.class)).setup().get();
        assertTrue(await(login::isFinishing));
        assertTrue("the provider's sign-in ends the screen", await(() -> auth.isFinishing()));
        assertTrue(MvpdAuthUtility.isAuthenticated());
        return auth;
    }

    /** Opens the provider list on the sign-in screen [auth]; gives the catalogue's first provider's row. */
    static View providerRow(FFMvpdAuthActivity auth) throws Exception {
        // Some layouts first show a connect button, so it is tapped only when it is there and
        // visible.
        View connect = auth.findViewById(R.id.primer_connect_provider);
        if (connect != null && connect.isShown()) tap(connect);
        shows(auth, "MvpdSelectorFragment", auth.getString(R.string.more_providers));
        tapMenu(auth, auth.getString(R.string.more_providers));
        String provider = catalogue().getJSONArray("distributors").getJSONObject(0).getString("name");
        shows(auth, "MvpdProviderListFragment", provider);
        // Returns the text view naming the first distributor; callers either tap it by its text or
        // climb up to its list row.
        return withText(laidOut(auth), provider);
    }

    @Test
    public void aProviderSignInThatComesBackNotSignedInEndsTheSignInScreen() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.connect_tv_provider));
        FFMvpdAuthActivity auth = follow(home, FFMvpdAuthActivity.class);
        View row = providerRow(auth);
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        // Clicks the row through the list itself, passing its position and item id, so the item
        // click listener runs as for a real tap.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
        // the provider's login page covers the screen, and the provider answers that the user is not signed in
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(auth);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(auth);
        // Reads the delegate field of the authentication workflow singleton by reflection, so the
        // test can send a not-authenticated answer as if it came from the provider.
        com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate service = org.robolectric.util.ReflectionHelpers.getField(
                com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow.INSTANCE, "delegate");
        service.setAuthenticationStatus(com.adobe.adobepass.accessenabler.api.AccessEnabler.ACCESS_ENABLER_STATUS_ERROR,
                com.adobe.adobepass.accessenabler.api.AccessEnabler.USER_NOT_AUTHENTICATED_ERROR);
        assertTrue("the failed sign-in ends the screen", await(auth::isFinishing) != null);
        // A failed sign-in ends the screen with RESULT_CANCELED, not with a result that would
        // unlock playback.
        org.junit.Assert.assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
    }

    @Test
    public void theProviderLoginScreenReportsTheSignInAfterTheViewerLeavesItAndComesBack() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.connect_tv_provider));
        FFMvpdAuthActivity auth = follow(home, FFMvpdAuthActivity.class);
        tapRow(auth, ((android.widget.TextView) providerRow(auth)).getText().toString());
        // Steps through the lifecycle by hand rather than with setup(), keeping the controller so
        // the screen can be paused and resumed again later.
        org.robolectric.android.controller.ActivityController<FFMvpdLoginActivity> login = Robolectric.buildActivity(FFMvpdLoginActivity.class,
                started(auth, FFMvpdLoginActivity.class)).create().start().postCreate(null).resume();
        // the viewer switches to another app before the provider's page answers, then comes back to it
        login.pause().stop().restart().start().resume();
        assertTrue("the login screen reports the sign-in", await(login.get()::isFinishing) != null);
        // Even after that round trip the login screen must finish with RESULT_OK.
        org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
    }

    @Test
    public void theLiveChannelAsksForSignInThenPlays() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.live_menu_item));
        LandingActivity live = follow(home, LandingActivity.class);
        // the live card names what airs now by its show
        JSONArray shows = catalogue().getJSONArray("shows");
        // The live card's title is not known ahead of time, so the test keeps checking every
        // catalogue show title until one of them is on screen; returning null keeps the wait
        // going.
        String onNow = await(() -> {
            for (int i = 0; i < shows.length(); i++) {
                String title = shows.optJSONObject(i).optString("title");
                if (withText(laidOut(live), title) != null) return title;
            }
            return null;
        });
        assertNotNull("the live card shows what airs now", onNow);
        tap(withText(laidOut(live), onNow));
        FFLivePlayerActivity player = follow(live, FFLivePlayerActivity.class);
        Intent signIn = started(player, FFMvpdAuthActivity.class);
        FFMvpdAuthActivity auth = signInWithAProviderOn(signIn);
        // Hands the sign-in result back to the live player, in the same way as for a locked
        // episode, before the channel can play.
        shadowOf(player).receiveResult(signIn, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        MediaControlView controls = controls(player);
        assertNotNull("the channel plays", await(() -> controls._mediaPlayer != null && controls._mediaPlayer.isPlaying()));
        shows(player, "FFLivePlayerActivity", onNow);
    }

    @Test
    public void theLiveScreenOpenedAgainByALinkAsksForSignInWhenTheViewerComesBack() throws Exception {
        startToHome();
        // An intent aimed straight at the live player, as a link would send it.
        Intent link = new Intent(ABCFamily.get(), FFLivePlayerActivity.class);
        org.robolectric.android.controller.ActivityController<FFLivePlayerActivity> live = Robolectric.buildActivity(FFLivePlayerActivity.class, link).setup();
        // The first opening must already start the sign-in screen.
        started(live.get(), FFMvpdAuthActivity.class);
        // a live link while the screen is open comes as a new intent; then the viewer leaves and comes back
        live.pause().newIntent(link).resume().pause().resume();
        // After coming back, the screen must ask for sign-in again.
        started(live.get(), FFMvpdAuthActivity.class);
    }

    @Test
    public void aClosedLiveScreensControlsNoLongerListenForTvProviderChanges() throws Exception {
        startToHome();
        // Reads the event dispatcher's private listener map, keyed by event name, by reflection.
        java.util.Map<String, java.util.Set<?>> listeners = org.robolectric.util.ReflectionHelpers.getField(
                com.go.freeform.util.FFGlobalData.get().getEventDispatcher(), "_listeners");
        // When no listener has been registered yet, the count starts from an empty set.
        int before = listeners.getOrDefault("AuthenticationChangedEvent", java.util.Collections.emptySet()).size();
        Robolectric.buildActivity(FFLivePlayerActivity.class, new Intent(ABCFamily.get(), FFLivePlayerActivity.class)).setup().pause().stop().destroy();
        // The count must be back where it started, so the live screen removes every listener it
        // adds by the time it is destroyed.
        assertEquals(before, listeners.get("AuthenticationChangedEvent").size());
    }
}
