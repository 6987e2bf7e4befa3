/*
 * Checks which ID3 frames make SelectionId3FrameSourceFactory return an UplynkId3FrameSource: text
 * frames with the IDs TIT2 and TRCK do, while a TXXX text frame and a PRIV frame give null.
 */
package com.evtetec.datg.walkman.exoplayer.id3frame.factory;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

import org.junit.Test;

/** The Shield live player switches to the Uplynk frame source only for streams that send Uplynk slice frames. */
public class SelectionId3FrameSourceFactoryTest {

    /**
     * One factory serves both tests; JUnit builds a new test-class instance for each test method,
     * so no state carries from one test to the next.
     */
    private final SelectionId3FrameSourceFactory factory = new SelectionId3FrameSourceFactory();

    @Test
    public void uplynkSliceFramesSelectUplynkSource() {
        // The description is null and the values differ between the two cases, so only the frame
        // ID separates them from the rejected TXXX frame.
        assertTrue(factory.create(new TextInformationFrame("TIT2", null, "asset")) instanceof UplynkId3FrameSource);
        assertTrue(factory.create(new TextInformationFrame("TRCK", null, "3")) instanceof UplynkId3FrameSource);
    }

    @Test
    public void otherFramesKeepThePlayersSource() {
        assertNull(factory.create(new TextInformationFrame("TXXX", null, "x")));
        assertNull(factory.create(new PrivFrame("owner", new byte[0])));
    }
}
