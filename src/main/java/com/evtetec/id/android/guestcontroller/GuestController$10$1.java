package com.evtetec.id.android.guestcontroller;

import com.evtetec.id.android.DIDGuest;

/** Tells the caller on the main thread that the profile update was stored. */
class GuestController$10$1 implements Runnable {
    final GuestController$10 outer;

    GuestController$10$1(GuestController$10 outer) {
        this.outer = outer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        outer.successAction.onSuccess(DIDGuest.getInstance().getGuestJSON());
    }
}
