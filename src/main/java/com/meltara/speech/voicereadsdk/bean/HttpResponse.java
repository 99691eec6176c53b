package com.meltara.speech.voicereadsdk.bean;

/**
 * The envelope of every SDK server answer: a code (200 is success), a message and the payload.
 */
public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        // Only exactly 200 succeeds; any other code, other 2xx included, is a failure.
        return code == 200;
    }
}
