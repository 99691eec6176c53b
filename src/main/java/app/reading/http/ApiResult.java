package app.reading.http;

/**
 * A failed request: the server's error code and message, or VoiceConstant.NET_ERROR_CODE for a network failure.
 */
public class ApiResult {
    public int code;
    public String message;
    /**
     * Set only by ApiCallback for network failures; it is null for HTTP or server errors.
     */
    public Throwable cause;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiResult(int code, String message, Throwable cause) {
        this(code, message);
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
