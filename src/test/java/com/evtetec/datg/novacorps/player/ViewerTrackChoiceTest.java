package com.evtetec.datg.novacorps.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.datg.novacorps.player.chromecast.ReceiverMetadata;
import com.evtetec.datg.novacorps.player.multilanguage.LanguageManager;
import com.evtetec.datg.walkman.model.AudioTrack;
import com.evtetec.datg.walkman.model.OffTextTrack;
import com.evtetec.datg.walkman.model.TextTrack;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tracks a viewer picks while casting carry over to the next video, before the location's
 * languages; the receiver says whether it has captions for the stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewerTrackChoiceTest {

    private final List<AudioTrack> audio = Arrays.asList(
            new AudioTrack("a1", "en", "audio/mp4a-latm"),
            new AudioTrack("a2", "spa", "audio/mp4a-latm"));
    private final List<TextTrack> text = Arrays.asList(
            OffTextTrack.INSTANCE,
            new TextTrack("t1", "es", "text/vtt"),
            new TextTrack("t2", "eng", "application/ttml+xml"),
            new TextTrack("t3", "eng", "text/vtt"));

    private LanguageManager englishLocation() {
        return new LanguageManager(RuntimeEnvironment.getApplication(), "en", "en", "en");
    }

    @Test
    public void viewersPicksComeBeforeTheLocationsLanguages() {
        assertEquals(new Pair<Integer, Integer>(0, null), englishLocation().getDefaultAudioAndTextPosition(audio, text));

        LanguageManager casting = englishLocation();
        casting.setUserSelectedAudio("es");
        casting.setUserSelectedSubtitle("en");
        casting.setUserSelectedMimeType("text/vtt");

        // a later video: Spanish audio, English captions of the picked format
        assertEquals(new Pair<Integer, Integer>(1, 3), englishLocation().getDefaultAudioAndTextPosition(audio, text));
        // a video without Spanish audio falls back to the location's language
        assertEquals(new Pair<Integer, Integer>(0, 3), englishLocation().getDefaultAudioAndTextPosition(audio.subList(0, 1), text));

        // captions turned off stay off, though the audio is in another language than the viewer's
        casting.setUserSelectedSubtitle(OffTextTrack.INSTANCE.getLanguage());
        casting.setUserSelectedMimeType(null);
        assertEquals(new Pair<Integer, Integer>(1, 0), englishLocation().getDefaultAudioAndTextPosition(audio, text));
    }

    @Test
    public void receiverSaysWhetherItHasCaptions() throws Exception {
        assertNull(new ReceiverMetadata(new JSONObject("{\"videoId\":\"VDKA1\"}")).getClosedCaption());

        ReceiverMetadata off = new ReceiverMetadata(new JSONObject("{\"videoId\":\"VDKA1\",\"closedCaption\":{\"enabled\":false}}"));
        assertEquals(Boolean.FALSE, off.getClosedCaption().getEnabled());
        assertEquals(off, new ReceiverMetadata(off.toJson()));

        assertNull(new ReceiverMetadata(new JSONObject("{\"closedCaption\":{}}")).getClosedCaption().getEnabled());
        assertTrue(new ReceiverMetadata(new JSONObject("{\"closedCaption\":{\"enabled\":true}}")).getClosedCaption().getEnabled());
    }
}
