/*
 * Contract for storing authentication status, metadata and authorized resources. It also exposes a
 * flag for past authentication that is separate from the current status.
 */
package com.evtetec.datg.android.abc.authentication.repository;

import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.datg.novacorps.auth.AuthenticationStatus;
import com.evtetec.datg.novacorps.auth.models.Metadata;
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource;

import java.util.List;

public interface AuthenticationRepository {

    // Authentication Status
    AuthenticationStatus getAuthenticationStatus();

    void setAuthenticationStatus(AuthenticationStatus authenticationStatus);

    boolean getWasEverAuthenticated();

    // Metadata
    Metadata getMetadata();

    void setMetadata(Metadata metadata);

    // Authorized Resources
    List<PreauthorizedResource> readAuthorizedResources();

    /**
     * Takes Brand objects, while writeAuthorizedResources takes PreauthorizedResource objects.
     * Each element type has its own setter and reader pair, so callers must use the pair that
     * matches their type.
     */
    void setAuthorizedResources(List<Brand> authorizedResources);

    void writeAuthorizedResources(List<PreauthorizedResource> authorizedResources);

    void clearAuthorizedResources();

    List<Brand> getAuthorizedResources();

    List<Brand> readAuthorizedResourcesAsBrand();
}
