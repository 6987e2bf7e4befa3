package com.evtetec.id.android.guestcontroller;

import com.evtetec.id.android.DIDSessionManagerFailure;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerError;

/** Tells the caller on the main thread that the service refused the profile update. */
class GuestController$9$1 implements Runnable {
    final GuestController$9 outer;
    final ImprovedGuestControllerError error;

    GuestController$9$1(GuestController$9 outer, ImprovedGuestControllerError error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        outer.failureAction.onFailure(new DIDSessionManagerFailure(error.getKeyErrorCode(),
                error.getKeyErrorCategory(), error.getMessage()));
    }
}
