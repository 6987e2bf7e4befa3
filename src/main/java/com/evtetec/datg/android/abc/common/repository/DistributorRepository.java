/*
 * Contract for distributor data: a global distributor list, a signed-in distributor and global
 * distributor info. The signed-in distributor is saved by its id but read back as a full
 * Distributor, and global info is read through an RxJava Single.
 */
package com.evtetec.datg.android.abc.common.repository;

import com.evtetec.datg.android.abc.signin.models.DistributorInfo;
import com.evtetec.datg.nebula.presentation.model.Distributor;

import io.reactivex.Single;

import java.util.List;

public interface DistributorRepository {

  List<Distributor> getGlobalDistributorsList();

  void saveDistributor(Distributor distributor);

  Distributor getSignedInDistributor();

  void saveSignedInDistributor(String distributorId);

  void clearSignedInDistributor();

  void saveGlobalDistributorInfo(DistributorInfo distributorInfo);

  Single<DistributorInfo> getGlobalDistributorInfo();
}
