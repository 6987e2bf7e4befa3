/*
 * Groups four parental-control contracts: an input presenter, a presenter that resets the PIN, a
 * listener that receives an entered PIN string, and a view that reports how a reset turned out.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol;

import com.evtetec.datg.android.abc.common.Navigator;

public interface ParentalControl {

    interface InputPresenter {

        void showParentalControlInput(boolean isEntitled, Navigator navigator);
    }

    interface Presenter {

        void resetParentalPin();
    }

    interface ViewListener {

        void parentalControlPin(String pin);
    }

    interface View {

        void showResetPinSentConfirmation();

        void errorResetPinInProgress();

        void errorResetPinRequest();
    }
}
