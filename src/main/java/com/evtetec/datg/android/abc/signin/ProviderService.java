/*
 * Contract for loading provider lists as RxJava Singles, each of which emits one list or an error:
 * main ProviderItem entries, or further DistributorItem entries.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.signin.models.DistributorItem;
import com.evtetec.datg.android.abc.signin.models.ProviderItem;

import io.reactivex.Single;

import java.util.List;

public interface ProviderService {
  Single<List<ProviderItem>> getMainProviderItems();

  Single<List<DistributorItem>> getMoreProviderItems();
}
