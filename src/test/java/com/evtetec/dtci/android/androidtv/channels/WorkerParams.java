package com.evtetec.dtci.android.androidtv.channels;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

/** The parameters of a worker run directly by a test, with no input data. */
final class WorkerParams {
    private WorkerParams() {
    }

    static WorkerParameters create() {
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                null, null, null, null);
    }
}
