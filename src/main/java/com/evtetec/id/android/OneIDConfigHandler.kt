package com.evtetec.id.android

import com.evtetec.id.android.dagger.OneIDDagger

/**
 * Provides a getter and setter for the oneid config
 * @property config an instance representing the oneid config
 */
class OneIDConfigHandler : ConfigHandler {
    init {
        OneIDDagger.component.inject(this)
    }

    /**
     * Starts null; get throws NotInitialized until set is called, so check hasConfig first.
     */
    private var config: Config? = null

    override fun hasConfig() = config != null

    override fun get(): Config = config ?: throw NotInitialized("OneID has not been initialized yet. No Config")

    override fun set(config: Config) {
        // Replaces any earlier config.
        this.config = config
    }
}
