package com.evtetec.datg.android.androidtv.startup

import com.evtetec.datg.nebula.config.model.BaseParams

/**
 * The parameters of the messages request: a GET with no body whose URL only takes the locale,
 * so it is always valid and only the messages service itself must be configured.
 */
abstract class MessagesGuard : BaseParams()
