package com.evtetec.id.android.guestcontroller;

import com.evtetec.id.android.DIDSessionManagerFailure;

/** Tells the caller on the main thread that the profile update's answer could not be used. */
class GuestController$10$2 implements Runnable {
    final GuestController$10 outer;
    final DIDSessionManagerFailure failure;

    GuestController$10$2(GuestController$10 outer, DIDSessionManagerFailure failure) {
        this.outer = outer;
        this.failure = failure;
    }

    @Override
    public void run() {
        outer.failureAction.onFailure(failure);
    }
}
