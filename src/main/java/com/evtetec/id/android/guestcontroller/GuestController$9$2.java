package com.evtetec.id.android.guestcontroller;

import com.evtetec.id.android.DIDSessionManagerUnrecoverableFailure;

/** Tells the caller on the main thread that the refusal could not be read. */
class GuestController$9$2 implements Runnable {
    final GuestController$9 outer;
    final Exception exception;

    GuestController$9$2(GuestController$9 outer, Exception exception) {
        this.outer = outer;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (outer.failureAction != null) {
            outer.failureAction.onFailure(new DIDSessionManagerUnrecoverableFailure(exception.toString(), exception.getMessage()));
        }
    }
}
