/*
 * Callbacks for entering and leaving a video's end state.
 */
package co.dorrilia.abc.video.control;

public interface VideoEndStateListener {
    void fromEndState();
    void toEndState();
}
