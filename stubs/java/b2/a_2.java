// Stand-in for the Brightline interactive-ads SDK's entry point (minified name b2.a_2, as the code
// names it). An ad service is not rebuilt: it initialises, and every ad it is asked to show is
// reported unavailable.
package b2;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private c_2 listener;

    public static a_2 m() {
        return INSTANCE;
    }

    /** Initialises with the config and event URLs; the listener hears of the SDK's state. */
    public void j(String configUrl, String eventUrl, c_2 listener, WeakReference<Context> context) {
        this.listener = listener;
        listener.BLInitialize("stand-in: no interactive ads");
    }

    /** Releases the current ad. */
    public void i() {
        if (listener != null) listener.BLAdDestroyed();
    }

    /** Shows an ad in the container: none is available here. */
    public void n(WeakReference<ViewGroup> container, Object ad) {
        if (listener == null) return;
        listener.BLAdRequested();
        listener.BLAdUnavailable();
    }
}
