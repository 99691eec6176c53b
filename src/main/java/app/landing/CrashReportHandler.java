/*
 * Global crash handler: reports the stack trace when the exception message mentions the SDK
 * package, then hands every crash on to the handler that was installed before it.
 */
package app.landing;

import androidx.annotation.NonNull;

import voice.sdk.core.report.LogReporter;
import app.voice.util.StringUtils;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read at construction, so the chain continues to whatever default handler existed when this
     * object was created.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        String message = e.getLocalizedMessage();
        if (message != null && message.contains("com.meltara.speech.voicereadsdk")) {
            LogReporter.reportError(2, StringUtils.stackTraceToString(e), "");
        }

        defaultHandler.uncaughtException(t, e);
    }

}
