package app.reading.http;

/**
 * For fire-and-forget requests: the answer is ignored; a failure goes to onFailure(ApiResult), which does nothing
 * unless a caller overrides it.
 */
public class HttpCallback<T> extends ApiCallback<T> {
    /**
     * Success data is always dropped; only an overridden onFailure sees anything.
     */
    @Override
    public void onSuccess(T data) {
    }
}
