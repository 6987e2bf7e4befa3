/*
 * Holds the state shared by guest profile fields: a name, whether the field is required, an
 * editability word and a change flag. Subclasses override hasChanges and getChangedJSON, and the
 * base versions report no change.
 */
package com.evtetec.id.android;

import com.evtetec.id.android.log.DIDInstrumented;

import java.security.InvalidParameterException;

import org.json.JSONObject;

abstract class DIDGuestProfileProperty {
    //region - properties -

    protected static String IS_EDITABLE = "EDITABLE";

    public String name;
    public String editable;
    public boolean hasChanged;
    public boolean isRequired;

    //endregion

    //region - public constructor(s) -

    @DIDInstrumented
    public DIDGuestProfileProperty(String name) {
        // Defaults to a required, editable property.
        this(name, true, IS_EDITABLE);
    }

    @DIDInstrumented
    public DIDGuestProfileProperty(String name, boolean isRequired, String editable) {
        // Both name and editable must be non-empty, or InvalidParameterException is thrown.
        if(DIDUtils.isNullOrEmpty(name)) {
            throw new InvalidParameterException("Parameter 'name' invalid");
        }
        if(DIDUtils.isNullOrEmpty(editable)) {
            throw new InvalidParameterException("Parameter 'editable' invalid");
        }

        this.name = name;
        this.isRequired = isRequired;
        this.editable = editable;
        this.hasChanged = false;
    }

    //endregion

    //region - public method(s) -

    @DIDInstrumented
    public boolean isEditable() {
        // The comparison ignores case, so an editable value of "editable" also counts.
        return IS_EDITABLE.equalsIgnoreCase(this.editable);
    }

    @DIDInstrumented
    public boolean hasChanges() {
        return false;
    }

    @DIDInstrumented
    public JSONObject getChangedJSON() throws Exception {
        // Returns null, not an empty object, unless a subclass overrides this method.
        return null;
    }

    //endregion
}
