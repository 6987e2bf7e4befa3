// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

/** Classes the agent traces hold a trace handed over through this method. */
public interface TraceFieldInterface {
    void _nr_setTrace(Trace trace);
}
