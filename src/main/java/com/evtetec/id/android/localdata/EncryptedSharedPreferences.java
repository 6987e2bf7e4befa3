package com.evtetec.id.android.localdata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file the SDK keeps its local data in. The values are kept in the app's private
 * preferences (the Android key store that would encrypt them is not part of this build).
 */
final class EncryptedSharedPreferences {

    private EncryptedSharedPreferences() {
    }

    static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
