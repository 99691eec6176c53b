/*
 * Declares one Retrofit form POST for behavior event reports, sending the map as fields with a
 * per-call Authorization header and receiving a raw, untyped HttpResponse.
 */
package app.voice.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.Map;

public interface BehaviorService {
    @FormUrlEncoded
    @POST("/v1/behavior/event-report")
    Call<HttpResponse> reportBehaviorEvent(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);
}
