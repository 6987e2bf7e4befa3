// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.task.manager.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the SDK's storage work. */
public final class TaskManager implements TaskManagerApi {
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    public static TaskManagerApi build() {
        return new TaskManager();
    }

    @Override
    public void runOnIoThread(Runnable runnable) {
        io.execute(runnable);
    }
}
