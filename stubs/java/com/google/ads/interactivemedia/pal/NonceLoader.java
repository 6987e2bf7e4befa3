// Stand-in for the IMA PAL SDK (com.google.ads.interactivemedia.pal), which no registry serves: only the members this project calls, written from its callers.
package com.google.ads.interactivemedia.pal;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

/**
 * Makes nonces. There is no ad server behind this stand-in: the nonce is the request's fields
 * ("key=value" joined by "&amp;") in URL-safe Base64, and the task has completed when returned. A
 * missing request fails the task.
 */
public final class NonceLoader {

    public NonceLoader(Context context) {
        this(context, ConsentSettings.builder().build());
    }

    public NonceLoader(Context context, ConsentSettings consentSettings) {
    }

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        if (request == null) {
            return Tasks.forException(new IllegalArgumentException("No nonce request"));
        }
        String fields = "url=" + request.descriptionURL()
                + "&ppid=" + request.ppid()
                + "&vpw=" + request.videoPlayerWidth()
                + "&vph=" + request.videoPlayerHeight()
                + "&vpa=" + request.willAdAutoPlay()
                + "&vconp=" + request.continuousPlayback();
        String nonce = Base64.encodeToString(fields.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return Tasks.forResult(new NonceManager(nonce));
    }
}
