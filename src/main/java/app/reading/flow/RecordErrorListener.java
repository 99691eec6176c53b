package app.reading.flow;

/** Where a read attempt's failures go: a recorder or upload error, or a failed read (by code). */
public interface RecordErrorListener {
    /**
     * Only a code comes along, with no message or cause.
     */
    void onRecordError(int code);

    void onRecordFailed(int code);
}
