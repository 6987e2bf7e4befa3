package com.evtetec.dtss.unid;

import android.content.Context;

import com.evtetec.id.android.siteconfigandl10nprovider.SiteConfigAndL10nProvider;

/**
 * Loads the site config and holds its executor thread until ConfigLoadListener signals the lock,
 * so later executor tasks run after the result is applied.
 */
class ConfigFetchTask implements Runnable {
    final Controller controller;

    final Context context;

    final Object lock;

    final boolean notifyListener;

    /**
     * Set under lock by the listener, so a callback that comes before the wait still ends it.
     */
    boolean released;

    ConfigFetchTask(Controller controller, Context context, Object lock, boolean notifyListener) {
        this.controller = controller;
        this.context = context;
        this.lock = lock;
        this.notifyListener = notifyListener;
    }

    @Override
    public void run() {
        SiteConfigAndL10nProvider.BundlerVersion bundlerVersion = SiteConfigAndL10nProvider.BundlerVersion.V4;
        // Locale and age band are read when the task runs. A fetch queued after an age band change
        // therefore uses the new band.
        SiteConfigAndL10nProvider instance = SiteConfigAndL10nProvider.getInstance(
                bundlerVersion,
                controller.clientId,
                controller.clientKey,
                controller.locale,
                controller.ageBand,
                context
        );

        instance.getConfig(new ConfigLoadListener(this));

        synchronized (lock) {
            try {
                // No timeout applies. The wait ends once either listener callback has released the
                // task, or silently on interrupt.
                while (!released) lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }
}
