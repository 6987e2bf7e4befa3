/*
 * Checks which audio and caption tracks a video starts with. getDefaultAudioAndTextPosition
 * returns a Pair of an audio index and a text index, with null as the text index when captions
 * stay off. Each manager is built with three language codes and given the track lists below.
 */
package com.evtetec.datg.novacorps.player.multilanguage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evtetec.datg.walkman.model.AudioTrack;
import com.evtetec.datg.walkman.model.OffTextTrack;
import com.evtetec.datg.walkman.model.TextTrack;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A video starts in the location's audio language when it has one, and with captions in the
 * viewer's language when the audio is in another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageManagerTest {

    /**
     * The Spanish audio is tagged "spa" while the Spanish captions are "es". Picking audio index 1
     * for a Spanish manager therefore needs these two forms to match.
     */
    private final List<AudioTrack> audio = Arrays.asList(
            new AudioTrack("a1", "en", "audio/mp4a-latm"),
            new AudioTrack("a2", "spa", "audio/mp4a-latm"));
    /**
     * Index 0 is the off track, so the Spanish captions sit at index 1.
     */
    private final List<TextTrack> text = Arrays.asList(
            OffTextTrack.INSTANCE,
            new TextTrack("t1", "es", "text/vtt"),
            new TextTrack("t2", "eng", "text/vtt"));

    @Test
    public void audioFollowsLocationAndCaptionsTurnOnForAnotherLanguage() {
        LanguageManager spanishLocation = new LanguageManager(RuntimeEnvironment.getApplication(), "es", "en", "es");
        assertEquals(new Pair<Integer, Integer>(1, null), spanishLocation.getDefaultAudioAndTextPosition(audio, text));

        // no Spanish audio: the original English plays with Spanish captions
        LanguageManager noSpanishAudio = new LanguageManager(RuntimeEnvironment.getApplication(), "es", "en", "es");
        // This manager is built with the same codes as the first, and only the audio list differs,
        // cut down to the English track. The result is audio 0 with captions at 1.
        assertEquals(new Pair<Integer, Integer>(0, 1), noSpanishAudio.getDefaultAudioAndTextPosition(audio.subList(0, 1), text));

        LanguageManager englishLocation = new LanguageManager(RuntimeEnvironment.getApplication(), "en", "en", "en");
        // With English everywhere, the English audio at 0 plays and captions stay off.
        assertEquals(new Pair<Integer, Integer>(0, null), englishLocation.getDefaultAudioAndTextPosition(audio, text));
    }
}
