/*
 * start checks that the recorder is ready, moves the status to START and copies read buffers into
 * the file on a new thread. The volatile status is the only signal between the caller and that
 * thread. Setting it to STOP ends the loop, returns the status to READY and reports the file. Any
 * other change ends the loop without a success report.
 */
package app.voice.util;

import android.content.Context;
import android.media.AudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records PCM from its AudioRecord into fileName (in the cache dir) on a worker thread while the status is
 * STATUS_START; once the status leaves it, the file goes to the listener. The caller sets up audioRecord,
 * bufferSize and the status READY.
 */
public class AudioRecorder {

    public enum RecorderStatus { STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_STOP }

    public interface PcmRecorderErrorListener {
        void onRecordSuccess(File file);

        void onRecordError(String error);
    }

    public final Context context;
    public String fileName;
    public int bufferSize;
    public AudioRecord audioRecord;
    public volatile RecorderStatus status = RecorderStatus.STATUS_NO_READY;
    public PcmRecorderErrorListener listener;

    public AudioRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        // Captured locally so that the worker thread keeps using this instance even if the field
        // is replaced later.
        final AudioRecord record = audioRecord;
        // A second start while recording finds status START and is refused with an error.
        if (record == null || status != RecorderStatus.STATUS_READY) {
            if (listener != null) listener.onRecordError("recorder not ready: " + status);
            return;
        }
        final File file = new File(context.getCacheDir(), fileName);
        status = RecorderStatus.STATUS_START;
        record.startRecording();
        new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            try (FileOutputStream out = new FileOutputStream(file)) {
                while (status == RecorderStatus.STATUS_START) {
                    int read = record.read(buffer, 0, buffer.length);
                    // read can return 0 or a negative error code, so only positive counts are
                    // written.
                    if (read > 0) out.write(buffer, 0, read);
                }
            } catch (IOException | IllegalStateException e) {
                if (listener != null) listener.onRecordError(String.valueOf(e));
                return;
            } finally {
                // The record is stopped only if the field still holds it; a record that has since
                // been replaced is left alone.
                if (audioRecord == record) {
                    record.stop();
                }
            }
            // A status other than STOP, such as NO_READY, ends without a success call and does not
            // return to READY.
            if (status == RecorderStatus.STATUS_STOP) {
                status = RecorderStatus.STATUS_READY;
                if (listener != null) listener.onRecordSuccess(file);
            }
        }, "audio-recorder").start();
    }
}
