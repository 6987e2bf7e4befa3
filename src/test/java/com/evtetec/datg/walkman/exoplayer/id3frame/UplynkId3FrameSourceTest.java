package com.evtetec.datg.walkman.exoplayer.id3frame;

import static org.junit.Assert.assertEquals;

import com.evtetec.datg.walkman.model.Metadata;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

import io.reactivex.observers.TestObserver;

import kotlin.Pair;

import org.junit.Test;

/**
 * The player reads the asset and slice of what plays from the stream's ID3 frames: captions are
 * cleared when the asset changes and thumbnails are looked up by slice.
 */
public class UplynkId3FrameSourceTest {

    @Test
    public void eachSliceFrameGivesMetadataOfTheLastAsset() {
        UplynkId3FrameSource source = new UplynkId3FrameSource();
        TestObserver<Metadata> metadata = source.getMetadataObservable().test();
        TestObserver<Pair<String, String>> info = source.getInfoObservable().test();

        // a slice before any asset id says nothing
        source.handle(new TextInformationFrame("TRCK", null, "1"));
        source.handle(new TextInformationFrame("TIT2", null, "asset-a"));
        source.handle(new TextInformationFrame("TIT3", null, "ray-c"));
        source.handle(new TextInformationFrame("TRCK", null, "0"));
        source.handle(new TextInformationFrame("TRCK", null, "1"));
        source.handle(new TextInformationFrame("TIT2", null, "asset-b"));
        source.handle(new TextInformationFrame("TRCK", null, "7"));

        metadata.assertValues(
                new Metadata("asset-a", 0, "ray-c", null),
                new Metadata("asset-a", 1, "ray-c", null),
                new Metadata("asset-b", 7, "ray-c", null));
        // every frame is also passed on as it came
        assertEquals(7, info.valueCount());
        assertEquals(new Pair<>("TIT2", "asset-a"), info.values().get(1));
    }
}
