// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.core.task.manager.internal;

/** Runs work off the calling thread. */
public interface TaskManagerApi {
    void runOnIoThread(Runnable runnable);
}
