package com.evtetec.datg.android.abc.common.ui;

public final class BaseActivityKt {
  /**
   * Taken from the class's simple name, so renaming BaseActivity changes this tag.
   */
  static final String TAG = BaseActivity.class.getSimpleName();
}
