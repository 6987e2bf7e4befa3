package com.evtetec.id.android.activities;

/**
 * The screen of a social provider's sign-in (requests of the external providers); like the
 * login screens it is not part of this build and answers LIGHTBOX_UNAVAILABLE.
 */
public class DIDSocialRegistrationActivity extends DIDLightBoxActivity {
}
