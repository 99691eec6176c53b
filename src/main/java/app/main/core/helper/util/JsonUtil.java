/*
 * One shared Gson serves every call; fromJson takes a reflective Type, so generic beans parse
 * through a TypeToken.
 */
package app.main.core.helper.util;

import com.google.gson.Gson;

/** JSON of the host app's beans. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return GSON.fromJson(json, type);
    }
}
