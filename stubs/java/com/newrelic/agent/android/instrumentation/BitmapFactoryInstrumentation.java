// Stand-in for the New Relic Android agent (not served by any registry): only the members this app calls.
package com.newrelic.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Calls straight through to BitmapFactory. */
public final class BitmapFactoryInstrumentation {
    private BitmapFactoryInstrumentation() {}

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        return BitmapFactory.decodeResource(res, id, opts);
    }
}
