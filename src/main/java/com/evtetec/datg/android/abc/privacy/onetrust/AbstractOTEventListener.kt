package com.evtetec.datg.android.abc.privacy.onetrust

import com.lansano.otpublishers.headless.Public.OTEventListener

/**
 * The SDK's screen listener with every callback doing nothing (the SDK listener's own no-op
 * bodies), so a caller overrides only the callbacks it reacts to, such as the dismissal of all
 * SDK views.
 */
abstract class AbstractOTEventListener : OTEventListener()
