/*
 * Holds string keys that share one prefix, plus a column count of 2, all as private constants.
 */
package com.evtetec.datg.android.abc.signin;

public final class MoreProvidersActivityKt {
  /**
   * These five names and strings are repeated exactly in ProviderSelectionActivityKt and
   * ProviderSignInActivityKt, so editing one copy alone makes them differ.
   */
  private static final String EXTRA_HERO_DATA = "com.evtetec.datg.android.starlord.signin.ExtraHeroData";

  private static final String EXTRA_SELECTED_CHANNEL_ID = "com.evtetec.datg.android.starlord.signin.ExtraSelectedChannelId";

  private static final String EXTRA_PLAYER_DATA = "com.evtetec.datg.android.starlord.signin.ExtraPlayerData";

  private static final String EXTRA_LIVE = "com.evtetec.datg.android.starlord.signin.ExtraLive";

  private static final String EXTRA_BRAND = "com.evtetec.datg.android.starlord.signin.ExtraBrand";

  private static final int PROVIDERS_COLUMNS_NUMBER_FOR_TABLET_ON_LANDSCAPE = 2;
}
