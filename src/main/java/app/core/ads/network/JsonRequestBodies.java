/*
 * Wraps an already-serialized JSON string as an OkHttp body tagged as UTF-8 JSON, for the AdApi
 * methods.
 */
package app.core.ads.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** JSON request bodies for the host API. */
public final class JsonRequestBodies {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private JsonRequestBodies() {
    }

    public static RequestBody create(String json) {
        return RequestBody.create(JSON, json);
    }
}
