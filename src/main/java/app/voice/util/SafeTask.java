/*
 * Runnable that calls execute and swallows any Throwable, so failures never leave run.
 */
package app.voice.util;

import java.io.IOException;

public abstract class SafeTask implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
        }
    }

    public abstract void execute() throws IOException;
}
