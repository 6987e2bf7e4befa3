/*
 * Persists authentication state in a Kyln storage file under fixed keys and keeps in-memory copies
 * of the status, authorized brands and metadata. The status is stored together with an
 * is_authenticated flag that decides which class it is read back as. Authorized brands are stored
 * as a list of brand ids and turned back into Brand values on read. Status and metadata setters
 * write through to storage, while setAuthorizedResources changes memory only.
 */
package com.evtetec.datg.android.abc.authentication.repository

import android.content.Context
import com.evtetec.datg.android.abc.common.extensions.isNotNullOrEmpty
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.kyln.KylnStorage
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource

class AuthenticationRepositoryKyln(
        context: Context,
        private val storage: KylnStorage = KylnInternalStorage("android_starlord_authentication_file", context)
) : AuthenticationRepository {
    /**
     * getAuthenticationStatus reads storage each time instead of returning this field.
     */
    private var authenticationStatus: AuthenticationStatus? = readAuthStatus()
    /**
     * Starts empty rather than loaded from storage, so stored brands appear only after
     * readAuthorizedResources or writeAuthorizedResources.
     */
    private var authorizedResources: MutableList<Brand>? = mutableListOf()
    private var metadata: Metadata? = readMetadata()

    override fun getAuthenticationStatus(): AuthenticationStatus? = readAuthStatus()

    override fun getAuthorizedResources(): MutableList<Brand>? = authorizedResources

    override fun getMetadata(): Metadata? = metadata

    override fun getWasEverAuthenticated(): Boolean {
        // writeAuthStatus sets this flag and nothing in this class removes it; a missing value
        // counts as false.
        return storage.get("android_starlord_was_ever_authenticated", Boolean::class.java) ?: false
    }

    override fun readAuthorizedResources(): List<PreauthorizedResource> {
        (storage.get("android_starlord_authorized_resources", List::class.java) as? List<String>)?.let {
            updateAuthorizedResources(it)
        }

        return mutableListOf<PreauthorizedResource>().apply {
            getAuthorizedResources()?.forEach {
                add(PreauthorizedResource(it.id, true))
            }
        }
    }

    override fun readAuthorizedResourcesAsBrand() =
            if (getAuthorizedResources().isNotNullOrEmpty()) getAuthorizedResources() else emptyList()

    override fun setAuthenticationStatus(authenticationStatus: AuthenticationStatus?) {
        this.authenticationStatus = authenticationStatus
        writeAuthStatus(authenticationStatus)
    }

    override fun setAuthorizedResources(authorizedResources: MutableList<Brand>?) {
        // Memory only; writeAuthorizedResources is what persists brands.
        this.authorizedResources = authorizedResources
    }

    override fun setMetadata(metadata: Metadata?) {
        this.metadata = metadata
        writeMetaData(metadata)
    }

    override fun writeAuthorizedResources(authorizedResources: List<PreauthorizedResource>?) {
        // Null clears both the in-memory list and the stored ids.
        if (authorizedResources == null) {
            this.authorizedResources?.clear()
            storage.remove("android_starlord_authorized_resources")
        } else {
            // Keeps only authorized entries that have a brand. For example, [(a, authorized), (b,
            // not authorized), (no brand, authorized)] leaves just brand a.
            setAuthorizedResources(authorizedResources.filter { it.authorized }
                    .map { it.brand?.let { id -> Brand.getBrandFromString(id) } }
                    .filterNotNull()
                    .toMutableList())

            // Stored as ids so that readAuthorizedResources can rebuild them with
            // Brand.getBrandFromString.
            val brandsId = getAuthorizedResources()?.map { it.id }?.toMutableList() ?: emptyList()
            storage.put("android_starlord_authorized_resources", brandsId)
        }
    }

    override fun clearAuthorizedResources() {
        writeAuthorizedResources(null)
    }

    private fun readAuthStatus(): AuthenticationStatus? {
        val status = when {
            // The flag selects the type to read: Authenticated when it is true, otherwise
            // NotAuthenticated, with a missing flag counting as false.
            readIsAuthenticated() -> storage.get("android_starlord_authentication_status", Authenticated::class.java)
            else -> storage.get("android_starlord_authentication_status", NotAuthenticated::class.java)
        }
        Groot.debug("AuthRepositoryKyln", "readAuthStatus $status")
        return status
    }

    private fun readIsAuthenticated(): Boolean {
        return storage.get("android_starlord_is_authenticated", Boolean::class.java) ?: false
    }

    private fun readMetadata(): Metadata? {
        return storage.get("android_starlord_metadata", Metadata::class.java)
    }

    private fun updateAuthorizedResources(authorizedResourcesList: List<String>) {
        // If the list field is null, nothing is cleared or added.
        authorizedResources?.clear()
        authorizedResourcesList.forEach {
            authorizedResources?.add(Brand.getBrandFromString(it))
        }
    }

    private fun writeAuthStatus(authStatus: AuthenticationStatus?) {
        if (authStatus == null) {
            storage.remove("android_starlord_is_authenticated")
            storage.remove("android_starlord_authentication_status")
        } else {
            // Removing the flag makes readAuthStatus read NotAuthenticated; any other status sets
            // both flags.
            if (authStatus is NotAuthenticated) {
                storage.remove("android_starlord_is_authenticated")
            } else {
                storage.put("android_starlord_is_authenticated", true)
                storage.put("android_starlord_was_ever_authenticated", true)
            }

            // The status object goes under the same key whatever its type; only the flag tells the
            // types apart.
            storage.put("android_starlord_authentication_status", authStatus)
        }
    }

    private fun writeMetaData(metadata: Metadata?) {
        when (metadata) {
            // Null metadata removes the stored entry instead of writing null.
            null -> storage.remove("android_starlord_metadata")
            else -> storage.put("android_starlord_metadata", metadata)
        }
    }
}
