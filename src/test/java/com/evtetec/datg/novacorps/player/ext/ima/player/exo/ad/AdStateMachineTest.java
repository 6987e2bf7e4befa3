/*
 * Drives DefaultAdStateMachine and Ad with sequences of actions and checks the state after each
 * one. applyAction returns the state the machine is in afterwards, so an action that is not
 * allowed shows up as the previous state coming back. Ad wraps a machine and calls its listener
 * with the ad and the new state.
 */
package com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad;

import static org.junit.Assert.assertEquals;

import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.Action;
import com.evtetec.datg.novacorps.player.ext.ima.player.exo.ad.AdStateMachine.State;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

/**
 * The states an ad of an ad break player goes through; the ad break player reports each new
 * state to IMA (buffering, play, resume, pause, ended, error).
 */
public class AdStateMachineTest {

    @Test
    public void adPlaysOnlyAfterLoadAndResumesAfterPauseOrBuffering() {
        DefaultAdStateMachine machine = new DefaultAdStateMachine();
        // PLAY before LOAD is ignored, and the machine stays IDLE.
        assertEquals(State.IDLE, machine.applyAction(Action.PLAY));
        assertEquals(State.LOADING, machine.applyAction(Action.LOAD));
        assertEquals(State.PLAYING, machine.applyAction(Action.PLAY));
        assertEquals(State.BUFFERING, machine.applyAction(Action.BUFFER));
        // Playing again after BUFFER gives RESUMED, not PLAYING, and PLAY after PAUSE further down
        // does the same.
        assertEquals(State.RESUMED, machine.applyAction(Action.PLAY));
        assertEquals(State.PAUSED, machine.applyAction(Action.PAUSE));
        // a paused ad does not finish until it plays again
        assertEquals(State.PAUSED, machine.applyAction(Action.END));
        assertEquals(State.RESUMED, machine.applyAction(Action.PLAY));
        assertEquals(State.FINISHED, machine.applyAction(Action.END));
        // FINISHED ignores PLAY, but STOP still moves it on to TERMINATED, which in turn ignores
        // LOAD.
        assertEquals(State.FINISHED, machine.applyAction(Action.PLAY));
        assertEquals(State.TERMINATED, machine.applyAction(Action.STOP));
        assertEquals(State.TERMINATED, machine.applyAction(Action.LOAD));
    }

    @Test
    public void anErrorEndsTheAdFromAnyState() {
        // With LOAD as the first item the machine is loaded twice, and with PAUSE the pause comes
        // straight from LOADING. Each case still ends in FAILED, which then ignores PLAY.
        for (Action before : Arrays.asList(Action.LOAD, Action.PLAY, Action.BUFFER, Action.PAUSE)) {
            DefaultAdStateMachine machine = new DefaultAdStateMachine();
            machine.applyAction(Action.LOAD);
            machine.applyAction(before);
            assertEquals(State.FAILED, machine.applyAction(Action.ON_ERROR));
            assertEquals(State.FAILED, machine.applyAction(Action.PLAY));
        }
    }

    @Test
    public void adReportsEachNewStateOnce() {
        List<State> reported = new ArrayList<>();
        // The listener is a Kotlin function type seen from Java, so the lambda has to return
        // Unit.INSTANCE.
        Ad ad = new Ad(new AdMediaInfo("https://ads.example/ad1.m3u8"), (a, state) -> {
            reported.add(state);
            return Unit.INSTANCE;
        }, new DefaultAdStateMachine());

        ad.applyAction(Action.LOAD);
        ad.applyAction(Action.PLAY);
        // The second PLAY and the second END leave the state as it is, so neither adds to the
        // reported list, which holds only changes.
        ad.applyAction(Action.PLAY);
        ad.applyAction(Action.BUFFER);
        ad.applyAction(Action.PLAY);
        ad.applyAction(Action.END);
        ad.applyAction(Action.END);

        assertEquals(Arrays.asList(State.LOADING, State.PLAYING, State.BUFFERING, State.RESUMED, State.FINISHED), reported);
        assertEquals(State.FINISHED, ad.getState());
    }
}
