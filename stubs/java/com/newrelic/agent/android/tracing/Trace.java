// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.agent.android.tracing;

/** A method trace as the agent hands it to traced classes; the stand-in holds only a name. */
public class Trace {
    public final String name;

    public Trace() {
        this("");
    }

    public Trace(String name) {
        this.name = name;
    }
}
