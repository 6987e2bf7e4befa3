/*
 * Operations a video screen exposes for captions, playback, seek loading and sign-in.
 */
package co.dorrilia.abc.video.control.generic;

public interface VideoContentController {
    void toggleCaptions(boolean active, boolean fromCaptionOffMenu);
    void toggleCastCaptions(boolean active);
    void playContent();
    void onSeekShowLoading();
    void onSeekHideLoading();
    void signInClicked();
}
