/*
 * Session reasons; only NEW and RETURN permit exposing the id, and code() lower-cases the name.
 */
package com.evtetec.dtss.unid;

enum Reason {
    ERROR(false), DISABLED(false), AUDIENCE(false), OPTOUT(false), NEW(true), RETURN(true);

    boolean canBeExposed;

    Reason(boolean exposable) {
        canBeExposed = exposable;
    }

    String code() {
        return toString().toLowerCase();
    }
}
