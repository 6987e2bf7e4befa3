package com.evtetec.id.android;

/** A text field of the guest's profile; setting a different value marks it changed. */
public class DIDGuestProfileStringProperty extends DIDGuestProfileProperty {

    public String value;

    public DIDGuestProfileStringProperty(String name, String value, String editable) {
        super(name, false, editable);
        this.value = value;
    }

    public void setValue(String newValue) {
        if (newValue == null ? value != null : !newValue.equals(value)) {
            value = newValue;
            hasChanged = true;
        }
    }

    @Override
    public boolean hasChanges() {
        return hasChanged;
    }
}
