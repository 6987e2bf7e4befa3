/*
 * Holds two string constants: a private persistence file name and a public persistence key.
 */
package com.evtetec.datg.android.abc.onboarding;

public final class OnboardingRepositoryKylnKt {

    private final static String PERSISTENCE_FILE_NAME = "android_abc_onboarding_file";
    public final static String PERSISTENCE_KEY_SIGNED_IN_ONBOARDING = "android_abc_has_seen_onboarding_value";
}
