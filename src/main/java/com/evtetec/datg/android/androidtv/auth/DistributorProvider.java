package com.evtetec.datg.android.androidtv.auth;

import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.nebula.presentation.model.Distributor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The TV provider the user is signed in with, as the screens show it: its name and logo. Both are
 * null when no provider is signed in.
 */
@Singleton
public class DistributorProvider {

    private final Authentication.Repository distributorRepository;

    @Inject
    public DistributorProvider(Authentication.Repository distributorRepository) {
        this.distributorRepository = distributorRepository;
    }

    public String getSignedInDistributorLogo() {
        return distributorRepository.getSignedInDistributorLogo();
    }

    /**
     * The TV provider the user is signed in with; null when signed out.
     */
    public Distributor getSignedInDistributor() {
        return distributorRepository.getSignedInDistributor();
    }

    public String getSignedInDistributorName() {
        Distributor distributor = distributorRepository.getSignedInDistributor();
        return distributor == null ? "" : distributor.getName();
    }
}
