package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.datg.android.androidtv.error.ErrorHelper;
import com.evtetec.datg.groot.InstrumentationCode.Component;
import com.evtetec.datg.groot.InstrumentationCode.Element;
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode;
import com.evtetec.datg.novacorps.auth.models.Authentication;
import com.evtetec.datg.novacorps.player.creation.PlayerCreationException;

import org.junit.Test;

/**
 * Rules the TV sign-in and the live player's sign-in offer rest on: which player errors offer sign-in, and when a
 * provider sign-in has run out.
 */
public class TvSignInRulesTest {

    private static PlayerCreationException refused(PlayerCreationException.Type type) {
        return new PlayerCreationException("refused", null, Component.NOVA_CORPS_PLAYER, Element.AUTHORIZE,
                ErrorCode.LIVE_GENERIC_ERROR, type);
    }

    @Test
    public void aLiveErrorOffersSignInOnlyWhenTheViewerIsSignedOutOrHisSignInRanOut() {
        assertEquals(ErrorHelper.ErrorType.NOT_AUTHENTICATED,
                ErrorHelper.getLiveErrorType(refused(PlayerCreationException.Type.NOT_AUTHENTICATED)));
        assertEquals(ErrorHelper.ErrorType.NOT_AUTHENTICATED,
                ErrorHelper.getLiveErrorType(refused(PlayerCreationException.Type.AUTHENTICATION_EXPIRED)));
        // Signed in but refused by the provider: signing in again would not help; the live error offers to try again.
        assertEquals(ErrorHelper.ErrorType.RESTART_PLAYER,
                ErrorHelper.getLiveErrorType(refused(PlayerCreationException.Type.NOT_AUTHORIZED)));
    }

    @Test
    public void aProviderSignInRunsOutAtItsExpiryAndOneWithoutExpiryNever() {
        long now = System.currentTimeMillis();
        assertTrue(new Authentication("StubCable", "user", "freeformv2", now - 1, null, null, null).isExpired());
        assertFalse(new Authentication("StubCable", "user", "freeformv2", now + 60_000, null, null, null).isExpired());
        assertFalse(new Authentication("StubCable", "user", "freeformv2", null, null, null, null).isExpired());
    }
}
