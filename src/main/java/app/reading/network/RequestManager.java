/*
 * Keeps the single AdService built for the API host and prepares request parameters for it.
 * buildParams takes the common parameters and adds a given object as a JSON string under data.
 * Callers such as the voice check and sendMessage pass the result to the service.
 */
package app.reading.network;

import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import app.voice.api.AdService;
import app.reading.http.CommonParams;
import app.reading.http.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RequestManager {

    public AdService api;

    public RequestManager() {
        initApi();
    }

    public static class InstanceHolder {
        public static final RequestManager instance = new RequestManager();
    }

    public final void initApi() {
        api = RetrofitClient.ClientHolder.instance.create("https://voiceapi.voicesdk.example", AdService.class);
    }


    /**
     * Returns the Retrofit call without running it; the caller must enqueue or execute it.
     */
    public Call<HttpResponse<Object>> sendMessage(String adId, String msg, String nickname) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adId);
        map.put("msg", msg);
        map.put("nickname", nickname);
        return api.sendImMsg(buildParams(map));
    }

    public final Map<String, Object> buildParams(Object obj) {
        CommonParams.ParamsBuilder builder = CommonParams.newBuilder();

        // A null obj yields only the common parameters, with no data entry.
        if (obj != null) {
            String json = GsonProvider.gson.toJson(obj);
            builder.params.put("data", json);
        }

        return builder.params;
    }
}
