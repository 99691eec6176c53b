/*
 * Recorder error listener installed by RecordPage.start. Network errors and recording failures
 * both go to RecordPage.showErrorTip with their code, and then the voice image is reset.
 */
package app.landing2;

import app.reading.flow.RecordErrorListener;
import app.speech.step.Step;

public class RecordErrorHandler implements RecordErrorListener {
    public final RecordPage page;
    public final Step.Callback callback;

    public RecordErrorHandler(RecordPage page, Step.Callback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onRecordError(int netStatus) {
        RecordPage.showErrorTip(page, netStatus);
        page.voiceImage.reset();
    }

    @Override
    public void onRecordFailed(int failedCode) {
        RecordPage.showErrorTip(page, failedCode);
        page.voiceImage.reset();
    }
}
