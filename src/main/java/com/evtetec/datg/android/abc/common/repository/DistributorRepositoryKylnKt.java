/*
 * Holds a log tag, a persistence file name and the signed-in distributor key; only that key is
 * public.
 */
package com.evtetec.datg.android.abc.common.repository;

public final class DistributorRepositoryKylnKt {

  private static final String TAG = "DistributorRepositoryKyln";

  private static final String PERSISTENCE_FILE_NAME = "android_starlord_distributors_file";
  public static final String PERSISTENCE_KEY_SIGNED_IN_DISTRIBUTOR =
      "android_starlord_signed_in_distributor";

}
