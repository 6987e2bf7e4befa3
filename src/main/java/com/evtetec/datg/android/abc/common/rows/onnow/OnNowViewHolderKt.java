package com.evtetec.datg.android.abc.common.rows.onnow;

/**
 * Both constants are private, so only code in this class can use them.
 */
public final class OnNowViewHolderKt {
  /**
   * Minimum text length from which the text is aligned to the end.
   */
  private static final int MIN_LENGTH_GRAVITY_END = 15;

  /**
   * Label of an unlocked channel.
   */
  private static final String UNLOCKED_CHANNEL = "Unlocked Channel";
}
