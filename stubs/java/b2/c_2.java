// Stand-in for the Brightline interactive-ads SDK's listener (the code names it by its minified
// name, b2.c_2). Only the callbacks BrightlineInteractiveAdsManager implements.
package b2;

public interface c_2 {
    void BLAdDestroyed();
    void BLAdLoaded();
    void BLAdRequested();
    void BLAdUnavailable();
    void BLInitialize(String message);
    void BLInitializeFailed(String reason, String message);
    void BLManfiestRequested();
    void BLManifestLoaded();
    void BLManifestUnavailable();
    void BLMicrositeDidClose();
    void BLMicrositeDidOpen();
    void BLOverlayDidClose();
    void BLOverlayDidOpen();
    void BLRaiseEvent(String event);
    void BLSelectorCompleted();
    void BLSelectorOpen();
    void BLWebViewError(String error);
}
