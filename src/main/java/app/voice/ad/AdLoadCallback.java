/*
 * Receives the outcome of AdLoader.loadAd: a stored load result, or an error code and message.
 */
package app.voice.ad;

public interface AdLoadCallback {
    void onAdLoadSuccess(AdLoadResult result);
    void onAdLoadError(int code, String msg);
}
