package com.evtetec.id.android.activities;

/**
 * STAND-IN (see DIDLightBoxActivity): the screen of a social provider's sign-in (requests of the
 * external providers); the same stand-in form as the login screens.
 */
public class DIDSocialRegistrationActivity extends DIDLightBoxActivity {
}
