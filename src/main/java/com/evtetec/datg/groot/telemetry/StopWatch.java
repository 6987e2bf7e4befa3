/*
 * Times wall-clock spans that can pause and resume: stop freezes the elapsed total in stopTime,
 * and start backdates startTime by that total so getElapsedMillis keeps accumulating.
 */
package com.evtetec.datg.groot.telemetry;

public final class StopWatch {
    private long stopTime;
    private boolean isRunning;
    private long startTime;

    public final long getElapsedMillis() {
        long elapsedMillis;
        // A start time of zero marks a never-started or reset watch, so elapsed reads 0.
        if (this.startTime <= 0) {
            elapsedMillis = 0;
        } else {
            elapsedMillis = this.isRunning ? System.currentTimeMillis() - this.startTime : this.stopTime;
        }
        return elapsedMillis;
    }

    public final void reset() {
        this.startTime = 0;
        this.stopTime = 0;
        this.isRunning = false;
    }

    public final void start() {
        // Shift the start back by the time already accumulated so a restart resumes counting
        this.startTime = System.currentTimeMillis() - this.stopTime;
        this.isRunning = true;
    }

    public final void stop() {
        this.isRunning = false;
        // Stopping before any start leaves the accumulated total at 0.
        if (this.startTime > 0L) {
            this.stopTime = System.currentTimeMillis() - this.startTime;
        }

    }

    public final int getElapsedSeconds() {
        long elapsed = getElapsedMillis() / 1000L;
        // Clamped rather than cast so huge spans cannot wrap negative.
        return elapsed > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) elapsed;
    }
}
