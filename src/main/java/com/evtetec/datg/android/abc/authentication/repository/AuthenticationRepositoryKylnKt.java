/*
 * Holds private strings for authentication persistence: a file name, five keys and a log tag. The
 * keys cover status, authorized resources, an is-authenticated flag, metadata and a
 * was-ever-authenticated flag. The file name and all five keys share the same prefix, but the tag
 * does not.
 */
package com.evtetec.datg.android.abc.authentication.repository;

public final class AuthenticationRepositoryKylnKt {
    private static final String PERSISTENCE_FILE_NAME = "android_starlord_authentication_file";
    private static final String PERSISTENCE_KEY_AUTHENTICATION_STATUS = "android_starlord_authentication_status";
    private static final String PERSISTENCE_KEY_AUTHORIZED_RESOURCES = "android_starlord_authorized_resources";
    private static final String PERSISTENCE_KEY_IS_AUTHENTICATED = "android_starlord_is_authenticated";
    private static final String PERSISTENCE_KEY_METADATA = "android_starlord_metadata";
    private static final String PERSISTENCE_KEY_WAS_EVER_AUTHENTICATED = "android_starlord_was_ever_authenticated";
    private static final String TAG = "AuthRepositoryKyln";
}
