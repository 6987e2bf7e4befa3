// Stand-in for the OneTrust headless publishers SDK (renamed com.lansano here; not served by any registry): only the members this app calls.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
