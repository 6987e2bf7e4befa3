/*
 * Callback run when a modal closes, receiving a custom message string.
 */
package co.dorrilia.abc.view.show;

public interface OnModalCloseListener {
    void onCloseModal(String customMessage);
}
