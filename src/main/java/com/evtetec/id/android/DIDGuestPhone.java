/*
 * Models one phone entry of a guest profile, with number, prefix and extension parts that each
 * carry their own hasChanged flag. hasChanges and getChangedJSON both read those three flags, so
 * all three part fields must be assigned before either method is called.
 */
package com.evtetec.id.android;

import com.evtetec.id.android.log.DIDInstrumented;

import java.security.InvalidParameterException;

import org.json.JSONObject;

public class DIDGuestPhone extends DIDGuestProfileProperty {
    //region - properties -

    protected static String TYPE = "type";

    public DIDGuestProfileStringProperty number;
    public DIDGuestProfileStringProperty extension;
    public DIDGuestProfileStringProperty prefix;
    public String phoneGuid;
    public String value;

    //endregion

    //region - public constructor(s) -

    @DIDInstrumented
    public DIDGuestPhone(String typeof) {
        // Delegates with no guid, so phoneGuid stays null.
        this(typeof, null);
    }

    @DIDInstrumented
    public DIDGuestPhone(String typeof, String guid) {
        super(DIDGuestAddress.TYPE, true, IS_EDITABLE);

        // A null or empty phone type is refused before any field is set.
        if(DIDUtils.isNullOrEmpty(typeof)) {
            throw new InvalidParameterException("Parameter 'typeOf' invalid");
        }

        value = typeof;
        phoneGuid = guid;
    }

    //endregion

    //region - public method(s) -

    @Override
    @DIDInstrumented
    public boolean hasChanges() {
        return number.hasChanged || prefix.hasChanged || extension.hasChanged;
    }

    @Override
    @DIDInstrumented
    public JSONObject getChangedJSON() throws Exception {
        JSONObject json = new JSONObject();

        // The guid and type are always written so the entry can be identified; with a null guid,
        // org.json's put removes the phoneGuid key instead.
        json.put("phoneGuid", phoneGuid);
        json.put("type", value);
        // Only changed parts are added, each keyed by its own name field.
        if(number.hasChanged) {
            json.put(number.name, number.value);
        }
        if(prefix.hasChanged) {
            json.put(prefix.name, prefix.value);
        }
        if(extension.hasChanged) {
            json.put(extension.name, extension.value);
        }

        return json;
    }

    //endregion
}
