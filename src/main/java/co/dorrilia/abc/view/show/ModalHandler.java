/*
 * Contract for a host that reports whether a modal is open and shows a given fragment as the
 * modal.
 */
package co.dorrilia.abc.view.show;

import android.app.Fragment;

public interface ModalHandler {
    boolean isModalShowing();

    void displayModalFragment(Fragment fragment);
}
