/*
 * Drives the real app through its browsing screens against the stub server started before each
 * test, with the catalogue JSON that server serves as the source of every expected title. Each
 * test opens MainActivity through PhoneDriver and finds views by their visible text with shown and
 * find. It clicks the nearest clickable view around a match, then openFrom builds whichever
 * activity that click started. With the main looper paused, every expectation is polled through
 * PhoneDriver.waitFor, and shown turns a timeout into a failure that lists the texts on screen.
 * The catalogue helpers resolve item references of the form "kind:id" into titles and videos.
 */
package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtetec.datg.android.AppProcess;
import com.evtetec.datg.android.abc.details.ContentDetailsActivity;
import com.evtetec.datg.android.abc.details.about.ContentDetailsAboutActivity;
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment;
import com.evtetec.id.android.activities.DIDLightBoxActivity;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.shows.ModulesShowsPagerAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The phone's browsing jobs from the app's start (PhoneDriver): home's hero and tiles, the shows tab
 * and its categories, a show's page (seasons, episodes, about, play) and a movie's, and the search tab.
 * Expectations come from the stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
// a phone's screen, where a row shows more than its first tiles
@Config(application = FreeformApplication.class, qualifiers = "w411dp-h860dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneBrowseTest {

    /**
     * Started before and stopped after every test on the default port, so only one test can hold
     * the port at a time.
     */
    private StubServer server;
    /**
     * Holds the "shows", "videos", "collections" and "home" lists and the "homeHero" collection
     * id.
     */
    private JSONObject catalogue;

    @Before
    public void start() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        catalogue = PhoneDriver.catalogue();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void homeHeroShowsFeaturedItemsAndTileOpensItsShowPage() throws Exception {
        MainActivity main = PhoneDriver.openMain();
        View root = main.getWindow().getDecorView();
        // The hero's items are references like "show:ID", which title() turns into display titles.
        JSONArray featured = byId("collections", catalogue.getString("homeHero")).getJSONArray("items");
        String heroTitle = title(featured.getString(0));
        shown(root, heroTitle, false);
        // The fallback copy would show if the hero had no served content, so its absence proves
        // the hero came from the catalogue.
        assertFalse(PhoneDriver.texts(root).contains(main.getString(R.string.hero_fallback_copy)));

        // The third show is the one expected on home as a tile.
        JSONObject show = catalogue.getJSONArray("shows").getJSONObject(2);
        Activity page = openFrom(root, show.getString("title"));
        assertTrue(page instanceof ContentDetailsActivity);
        // The page must list the show's first video. A partial match is used because an episode
        // row can hold more than the bare title.
        shown(page.getWindow().getDecorView(), videosOf(show.getString("id")).get(0).getString("title"), true);
    }

    @Test
    public void heroCallToActionOpensItsHerosPage() throws Exception {
        JSONObject hero = byId("collections", catalogue.getString("homeHero"));
        String item = hero.getJSONArray("items").getString(0);
        // The hero's buttons are keyed by the item reference, and the first button's title is the
        // call-to-action text.
        String cta = hero.getJSONObject("buttons").getJSONArray(item).getJSONObject(0).getString("title");
        MainActivity main = PhoneDriver.openMain();
        // The search starts at the primary button, so the same text elsewhere on home cannot be
        // clicked instead.
        Activity page = openFrom(main.findViewById(R.id.primaryButton), cta);
        assertTrue(page instanceof ContentDetailsActivity);
        // The item reference is split at the colon to get the show's id.
        shown(page.getWindow().getDecorView(), videosOf(item.split(":")[1]).get(0).getString("title"), true);
    }

    @Test
    public void myListOnAShowPageOffersTheUpsellWhoseSignInOpensTheSignInScreen() throws Exception {
        JSONObject show = null;
        JSONArray shows = catalogue.getJSONArray("shows");
        // The loop does not stop early, so the last show carrying a myList entry is the one used.
        for (int i = 0; i < shows.length(); i++) if (shows.getJSONObject(i).has("myList")) show = shows.getJSONObject(i);
        assertNotNull(show);
        FragmentActivity page = (FragmentActivity) openFrom(openHome(show.getString("title")), show.getString("title"));
        click(shown(page.getWindow().getDecorView(), show.getJSONObject("myList").getString("title"), false));
        // signed out, the added show is followed by the upsell naming it
        DialogFragment upsell = PhoneDriver.waitFor(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f instanceof UpSellDialogFragment) return (DialogFragment) f;
            return null;
        });
        shown(upsell.requireView(), show.getString("title"), false);
        upsell.requireView().findViewById(R.id.upSellSignInButton).performClick();
        // The sign-in screen is only checked as the next started intent and is never built.
        Intent signIn = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DIDLightBoxActivity.class.getName(), signIn.getComponent().getClassName());
    }

    @Test
    public void showPageListsSeasonsAndEpisodesOpensAboutAndPlays() throws Exception {
        JSONObject show = catalogue.getJSONArray("shows").getJSONObject(0);
        List<JSONObject> episodes = videosOf(show.getString("id"));
        Activity page = openFrom(openHome(show.getString("title")), show.getString("title"));
        View root = page.getWindow().getDecorView();
        for (JSONObject episode : episodes) {
            // A season that holds several episodes is simply checked again.
            shown(root, "Season " + episode.optString("season"), false);
        }
        shown(root, episodes.get(0).optString("title"), true);

        // Exact text, so only a view reading just "About" opens the about screen.
        Activity about = openFrom(root, "About");
        assertTrue(about instanceof ContentDetailsAboutActivity);
        shown(about.getWindow().getDecorView(), show.optString("description"), false);

        // The search is limited to the details rows list, so the click lands on an episode row.
        click(withTextContaining(page.findViewById(R.id.detailsRowsRecyclerView), episodes.get(0).getString("title")));
        assertPlayerStarted();
    }

    private static void assertPlayerStarted() {
        // Only the package prefix is checked, so any activity in the player package passes.
        Intent player = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(player.toString(), player.getComponent().getClassName().startsWith("com.evtetec.datg.android.abc.player."));
    }

    @Test
    public void moviePageOffersItsVideo() throws Exception {
        JSONObject movie = null;
        JSONArray shows = catalogue.getJSONArray("shows");
        // As with myList above, the last show of type movie is the one used.
        for (int i = 0; i < shows.length(); i++) if ("movie".equals(shows.getJSONObject(i).optString("type"))) movie = shows.getJSONObject(i);
        assertNotNull(movie);
        JSONObject video = videosOf(movie.getString("id")).get(0);
        Activity page = openFrom(openHome(movie.getString("title")), movie.getString("title"));
        click(shown(page.findViewById(R.id.detailsRowsRecyclerView), video.optString("title"), true));
        assertPlayerStarted();
    }

    @Test
    public void playlistTileOpensItsPlaylistWithItsVideos() throws Exception {
        // the home row whose last tile is a playlist (a collection)
        JSONObject row = null;
        // The row's index in the catalogue's home list, which later serves as its position in the
        // home RecyclerView.
        int rowAt = -1;
        final JSONArray home = catalogue.getJSONArray("home");
        for (int i = 0; i < home.length(); i++) {
            JSONArray items = byId("collections", home.getString(i)).getJSONArray("items");
            // rowAt is assigned inside the call, so the last home row whose final item is a
            // collection wins.
            if (items.getString(items.length() - 1).startsWith("collection:")) row = byId("collections", home.getString(rowAt = i));
        }
        assertNotNull(row);
        JSONArray items = row.getJSONArray("items");
        String last = items.getString(items.length() - 1);
        // The last item is "collection:ID", and its id names the playlist's own collection.
        JSONObject playlist = byId("collections", last.split(":")[1]);
        // the user scrolls home down to the row, then swipes the row to its end
        MainActivity main = PhoneDriver.openMain();
        View root = main.getWindow().getDecorView();
        RecyclerView rows = main.findViewById(R.id.homeRowsRecyclerView);
        // Scrolling before the adapter holds every home row could aim at a position that does not
        // exist yet.
        PhoneDriver.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= home.length());
        rows.scrollToPosition(rowAt);
        String rowTitle = row.getString("title");
        shown(root, rowTitle, false);
        String firstTitle = title(items.getString(0));
        // Climbs from the first tile's text to the nearest RecyclerView ancestor, which is the
        // row's own tile list and not the home list.
        RecyclerView tiles = PhoneDriver.waitFor(() -> {
            View first = withTextContaining(root, firstTitle);
            for (View at = first; at != null; at = (View) at.getParent()) if (at instanceof RecyclerView) return (RecyclerView) at;
            return null;
        });
        // find skips views that are not visible, so the last tile must be scrolled in before it
        // can be matched and clicked.
        tiles.scrollToPosition(items.length() - 1);
        Activity page = openFrom(root, playlist.getString("title"));
        JSONArray videos = playlist.getJSONArray("items");
        // Every video in the playlist must appear on the page that opens.
        for (int i = 0; i < videos.length(); i++) {
            String video = title(videos.getString(i));
            shown(page.getWindow().getDecorView(), video, true);
        }
    }

    @Test
    public void showsTabListsShowsAndACategoryNarrowsThem() throws Exception {
        MainActivity main = PhoneDriver.openMain();
        main.<BottomNavigationView>findViewById(R.id.bottom_nav).setSelectedItemId(R.id.bottom_nav_shows);
        View root = main.getWindow().getDecorView();
        JSONArray shows = catalogue.getJSONArray("shows");
        shown(root, shows.optJSONObject(0).optString("title"), false);

        // The third show's genre must equal the text of one of the category tabs.
        JSONObject comedy = shows.getJSONObject(2);
        TabLayout tabs = PhoneDriver.waitFor(() -> main.findViewById(R.id.tabLayout));
        TabLayout.Tab genreTab = PhoneDriver.waitFor(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (comedy.optString("genre").equals(String.valueOf(tabs.getTabAt(i).getText()))) return tabs.getTabAt(i);
            }
            return null;
        });
        genreTab.select();
        // Fails while any show of another genre is on the current page, and passes only once the
        // chosen show is there. Shows of the same genre may appear alongside it.
        PhoneDriver.waitFor(() -> {
            ViewPager pager = main.findViewById(R.id.modulesViewPager);
            Fragment page = ((ModulesShowsPagerAdapter) pager.getAdapter()).getCurrentFragment(pager.getCurrentItem());
            // Before the pager has built its current page, page is null and there are no texts to
            // check yet.
            List<String> texts = PhoneDriver.texts(page == null ? null : page.getView());
            for (int i = 0; i < shows.length(); i++) {
                JSONObject other = shows.optJSONObject(i);
                if (!other.optString("genre").equals(comedy.optString("genre")) && texts.contains(other.optString("title"))) return false;
            }
            return texts.contains(comedy.optString("title"));
        });
    }

    @Test
    @Config(shadows = SystemSearchables.class)
    public void searchListsMatchesKeepsQueriesAsSuggestionsAndSaysWhenNothingMatches() throws Exception {
        MainActivity main = PhoneDriver.openMain();
        main.<BottomNavigationView>findViewById(R.id.bottom_nav).setSelectedItemId(R.id.bottom_nav_search);
        SearchView search = PhoneDriver.waitFor(() -> main.findViewById(R.id.searchView));
        View results = main.findViewById(R.id.searchResultList);
        JSONObject show = catalogue.getJSONArray("shows").getJSONObject(1);
        // The query is the first word of the title. It needs at least three characters, because of
        // the substring taken below.
        String query = show.getString("title").split(" ")[0];

        // Submitting the query is what lets the dropdown offer it again later.
        search.setQuery(query, true);
        shown(results, show.optString("title"), false);

        // typing its first letters again, the box's dropdown offers the earlier query
        SearchView.SearchAutoComplete box = search.findViewById(androidx.appcompat.R.id.search_src_text);
        // the screen's window shown and focused, as the window manager reports it (Robolectric's does not)
        ViewRootImpl window = main.getWindow().getDecorView().getViewRootImpl();
        // Reporting the window as visible and focused is needed before the search box can show its
        // suggestion popup.
        window.dispatchAppVisibility(true);
        Shadow.<ShadowViewRootImpl>extract(window).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        box.requestFocus();
        // The first three letters are typed without submitting, so only the suggestions change.
        search.setQuery(query.substring(0, 3), false);
        List<String> offered = PhoneDriver.waitFor(() -> {
            List<String> rows = new ArrayList<>();
            // The adapter can still be null before suggestions load, so it is re-checked on each
            // pass. Each row is inflated fresh with no view to reuse.
            for (int i = 0; search.getSuggestionsAdapter() != null && i < search.getSuggestionsAdapter().getCount(); i++) {
                rows.addAll(PhoneDriver.texts(search.getSuggestionsAdapter().getView(i, null, search)));
            }
            return box.isPopupShowing() && rows.contains(query) ? rows : null;
        });
        assertTrue(offered.toString(), offered.contains(query));

        // A query that matches no catalogue title, which should show the empty text with no
        // results at all.
        search.setQuery("zzqx", true);
        TextView none = main.findViewById(R.id.emptyListTextView);
        PhoneDriver.waitFor(() -> none.getVisibility() == View.VISIBLE && none.getText().length() > 0);
        assertEquals(0, ((RecyclerView) results).getAdapter().getItemCount());
    }

    // ---- helpers ----

    /**
     * What the system's search service answers for an activity (Robolectric's SearchManager knows no
     * searchables): the searchable configuration its manifest entry names, read as the service reads it.
     */
    @Implements(SearchManager.class)
    public static class SystemSearchables {
        /**
         * Reads the manifest meta-data named "android.app.searchable" for the activity and returns
         * null when there is none. Otherwise it passes that XML to SearchableInfo's static
         * getActivityMetaData, called through reflection.
         */
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName activity) throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            ActivityInfo info = context.getPackageManager().getActivityInfo(activity, PackageManager.GET_META_DATA);
            XmlResourceParser xml = info.loadXmlMetaData(context.getPackageManager(), "android.app.searchable");
            return xml == null ? null : ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, context), ClassParameter.from(XmlPullParser.class, xml),
                    ClassParameter.from(ComponentName.class, activity));
        }
    }

    /** Opens the main screen and waits for [text] on home. */
    private static View openHome(String text) {
        // Waiting for the text means the home content has arrived before the caller clicks
        // anything.
        MainActivity main = PhoneDriver.openMain();
        View root = main.getWindow().getDecorView();
        shown(root, text, false);
        return root;
    }

    /** Clicks the tile or button showing [text] under [root] and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private static Activity openFrom(View root, String text) throws Exception {
        click(shown(root, text, false));
        // Takes the next started intent from the application's queue, so each click should start
        // exactly one activity.
        Intent next = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The class named in the intent's component is loaded and built with setup(), which runs
        // it up to resumed. The intent passes through AppProcess.declared first.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, AppProcess.declared(next)).setup().get();
    }

    /**
     * A linear scan by id. If nothing matches, it throws an AssertionError naming the list and the
     * id, so the test fails on its own lookup.
     */
    private JSONObject byId(String list, String id) throws Exception {
        JSONArray all = catalogue.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) if (id.equals(all.getJSONObject(i).getString("id"))) return all.getJSONObject(i);
        throw new AssertionError(list + " has no " + id);
    }

    /** The title of a catalogue item named "show:ID" or "video:ID". */
    private String title(String item) throws Exception {
        // Adding "s" to the kind picks the list: show gives shows, video gives videos, and
        // collection gives collections.
        String[] parts = item.split(":");
        return byId(parts[0] + "s", parts[1]).getString("title");
    }

    /**
     * Matching videos are returned in catalogue order, and the list is empty when the show has
     * none.
     */
    private List<JSONObject> videosOf(String showId) throws Exception {
        List<JSONObject> videos = new ArrayList<>();
        JSONArray all = catalogue.getJSONArray("videos");
        for (int i = 0; i < all.length(); i++) if (showId.equals(all.getJSONObject(i).getString("showId"))) videos.add(all.getJSONObject(i));
        return videos;
    }

    /** Waits for [text] (or a text holding it, [part]) under [root]; on timeout says what is shown. */
    private static View shown(View root, String text, boolean part) {
        // The AssertionError thrown by waitFor is treated as the timeout and rewrapped with every
        // text under root.
        try {
            return PhoneDriver.waitFor(() -> find(root, text, part));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not among " + PhoneDriver.texts(root), e);
        }
    }

    private static View withText(View view, String text) {
        return find(view, text, false);
    }

    private static View withTextContaining(View view, String text) {
        return find(view, text, true);
    }

    /**
     * A depth-first search in pre-order that returns the first match. A view that is not visible
     * is skipped along with its whole subtree, and a null text compares as the string "null".
     */
    private static View find(View view, String text, boolean part) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String shown = String.valueOf(((TextView) view).getText());
            if (part ? shown.contains(text) : shown.equals(text)) return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, part);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around [view] (the tile it belongs to). */
    private static void click(View view) {
        // Goes up one ancestor at a time. At each level the whole subtree is searched, so a
        // clickable sibling of the match can be chosen. The walk stops when the parent is no
        // longer a View.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            View target = clickable(at);
            if (target != null) {
                target.performClick();
                return;
            }
        }
        throw new AssertionError("nothing clickable around " + view);
    }

    /**
     * Returns the view itself if it is clickable, and otherwise the first clickable visible view
     * among its descendants, depth-first.
     */
    private static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.isClickable()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
