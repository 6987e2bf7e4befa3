/*
 * Unit tests of content and analytics rules, run under Robolectric with a plain Application. The
 * two parcel tests each write an object, rewind to position 0, read it back through the class's
 * CREATOR and recycle the parcel before comparing fields. The key-information test inflates the
 * row layout, binds an empty free-text item, unbinds and then binds one with text. This checks
 * that the second bind makes the text views visible again. Its presenter and profile service are
 * proxies built by standIn.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;

import com.evtetec.datg.android.androidtv.analytics.event.InitiationType;
import com.evtetec.datg.android.androidtv.analytics.event.VideoEventInfo;
import com.evtetec.datg.android.androidtv.analytics.event.VideoStartSource;
import com.evtetec.datg.android.androidtv.content.FreeTextItem;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.action.ContentAction;
import com.evtetec.datg.android.androidtv.content.action.PlaybackType;
import com.evtetec.datg.android.androidtv.content.action.RefreshAction;
import com.evtetec.datg.android.androidtv.content.action.ShowVideoAction;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformation;
import com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationViewHolder;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.androidtv.util.StringUtil;
import com.evtetec.datg.groot.omniture.OmnitureVideoStartSource;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.module.FreeText;
import com.evtetec.dtci.product.models.Analytics;

import io.reactivex.observers.TestObserver;
import java.lang.reflect.Proxy;
import kotlin.jvm.JvmClassMappingKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules the TV content screens and the player rest on: content actions reach only the listeners
 * of their own type, how a video start is described to analytics and carried to the activation
 * screen, how analytics values and the device address are prepared, and what a rebound key
 * information row shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvContentRulesTest {

    @Test
    public void contentActionsReachOnlyListenersOfTheirType() {
        ActionHandler handler = new ActionHandler();
        // registerFor takes a Kotlin class, so the Java class is converted with getKotlinClass.
        // test() subscribes at once, so both observers are attached before the first post.
        TestObserver<ShowVideoAction> videos =
                handler.registerFor(JvmClassMappingKt.getKotlinClass(ShowVideoAction.class)).test();
        TestObserver<ContentAction> all = handler.register().test();

        ShowVideoAction play = new ShowVideoAction("v1", null, PlaybackType.DEEP_LINK);
        // The refresh posted first is filtered out of the video stream but reaches the catch-all
        // stream, which receives values in post order.
        handler.post(RefreshAction.INSTANCE);
        handler.post(play);

        videos.assertValues(play);
        all.assertValues(RefreshAction.INSTANCE, play);
    }

    @Test
    public void videoStartIsDescribedAndSurvivesTheActivationScreen() {
        VideoEventInfo info = new VideoEventInfo();
        // AUTO initiation is what makes isAutoplay true.
        info.setInitiationType(InitiationType.AUTO);
        // The source value joins the lowercase start source and the location with a colon: MANUAL
        // with home:hero reads manual:home:hero.
        info.setVideoStartSource(new VideoStartSource(OmnitureVideoStartSource.MANUAL, "home:hero"));
        info.setPlaylistId("p7");
        info.setModuleIndex(2);
        info.setEndCardEnabled(false);
        assertTrue(info.isAutoplay());
        assertEquals("manual:home:hero", info.getVideoStartSource().getValue());

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoEventInfo copy = VideoEventInfo.CREATOR.createFromParcel(parcel);
        // Recycling returns the parcel to the pool; the copy already holds its values.
        parcel.recycle();

        assertEquals(InitiationType.AUTO, copy.getInitiationType());
        assertEquals("manual:home:hero", copy.getVideoStartSource().getValue());
        assertEquals("p7", copy.getPlaylistId());
        assertEquals(2, copy.getModuleIndex());
        assertFalse(copy.isEndCardEnabled());
        // No video was set, so null survives the round trip as null.
        assertNull(copy.getVideo());
    }

    @Test
    public void pageAnalyticsWithNestedJsonSurviveAParcel() throws Exception {
        // The data holds a nested object and an array beside a plain string, to check that values
        // which are not strings are kept through a parcel.
        Analytics analytics = Analytics.Companion.fromJson(new JSONObject(
                "{\"suite\":\"nielsen\",\"data\":{\"id\":\"v1\",\"extra\":{\"a\":1},\"tags\":[\"x\"]}}"));

        Parcel parcel = Parcel.obtain();
        analytics.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Analytics copy = Analytics.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("nielsen", copy.getSuite());
        assertEquals("v1", copy.getData().get("id"));
        // The nested values come back as JSON that prints compactly, so the object and the array
        // compare as their JSON text.
        assertEquals("{\"a\":1}", copy.getData().get("extra").toString());
        assertEquals("[\"x\"]", copy.getData().get("tags").toString());
    }

    @Test
    public void analyticsValuesAreCleanedAndAddressesHashed() {
        // clean lowercases the text, drops apostrophes and exclamation marks, collapses runs of
        // spaces to one and trims, while keeping the colon.
        assertEquals("greys anatomy: s1", StringUtil.clean("  Grey's   Anatomy: S1! "));
        // Input that is left with nothing after cleaning gives null, not an empty result.
        assertNull(StringUtil.clean(" ?! "));
        // A single-digit episode number gets a leading zero: 5 becomes 05.
        assertEquals("05", StringUtil.formatEpisodeNumber("5"));
        // sha256 returns the digest as lowercase hex, 64 characters for 32 bytes; null input gives
        // null.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                StringUtil.sha256("abc"));
        assertNull(StringUtil.sha256(null));
    }

    /** The interface answering false, 0 or null to every call. */
    private static <T> T standIn(Class<T> type) {
        // type.cast checks the proxy against the requested interface and returns it typed, without
        // an unchecked cast.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> returned = method.getReturnType();
            return returned == boolean.class ? (Object) false : returned == int.class ? (Object) 0 : null;
        }));
    }

    @Test
    public void aRecycledKeyInformationRowShowsTheTextOfItsNextItem() throws Exception {
        // A set-up Activity gives the inflater a themed context for the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.view_key_information_row, null);
        // The favorite repository is built on the activity with a profile service whose calls all
        // return default values.
        KeyInformationViewHolder holder = new KeyInformationViewHolder(row,
                standIn(KeyInformation.Presenter.class),
                new FavoriteRepository(activity, standIn(Profile.Service.class)));
        Layout layout = new Layout(new JSONObject());
        // The first bind uses a free text with no title and no content.
        holder.bind(new FreeTextItem(layout, new FreeText(new JSONObject()), null));
        // Unbinding between the two binds matches what happens when a row is reused for another
        // item.
        holder.unbind();

        // The assertions below check that the group and both text views are visible after this
        // second bind, following the empty first one.
        holder.bind(new FreeTextItem(layout,
                new FreeText(new JSONObject("{\"title\":\"About\",\"content\":\"A family drama.\"}")), null));

        assertEquals(View.VISIBLE, row.findViewById(R.id.keyInformationTextGroup).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.freeTextTitle).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.freeTextSubtitle).getVisibility());
    }
}
