// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.profile.internal;

import android.content.Context;

import com.kochava.core.task.manager.internal.TaskManagerApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads its state once on the task manager's background thread; readers wait for that with
 * {@link #waitUntilLoaded(long)}.
 */
public abstract class Profile implements ProfileApi {
    protected final Context context;
    protected final TaskManagerApi taskManager;
    private final CountDownLatch loaded = new CountDownLatch(1);
    private boolean loadStarted;

    protected Profile(Context context, TaskManagerApi taskManager) {
        this.context = context;
        this.taskManager = taskManager;
    }

    protected abstract void loadProfiles();

    @Override
    public final synchronized void load() {
        if (loadStarted) return;
        loadStarted = true;
        taskManager.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadProfiles();
                } finally {
                    loaded.countDown();
                }
            }
        });
    }

    @Override
    public final boolean isLoaded() {
        return loaded.getCount() == 0;
    }

    protected final void waitUntilLoaded(long timeoutMillis) throws ProfileLoadException {
        load();
        try {
            if (!loaded.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new ProfileLoadException("Profile load timed out");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ProfileLoadException("Profile load interrupted");
        }
    }
}
