/*
 * Sends behaviour events to the logging service through a Retrofit BehaviorService, built once in
 * a lazily created singleton. Each event becomes a ReportInfo made from the depend data, the event
 * id and a JSON payload. That ReportInfo is serialised into the data field of the common
 * parameters and posted with the depend data's token as a Bearer header. Responses and failures
 * are ignored, and nothing is sent when the depend data is null.
 */
package app.reading.network;

import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.req.ReportInfo;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;

import app.voice.api.BehaviorService;
import app.reading.http.CommonParams;
import app.reading.http.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Analytics {

    public ReportDependData dependData;
    public BehaviorService logApi;

    public Analytics() {
        initLogApi();
    }

    /**
     * The instance, and the Retrofit service with it, is created on the first getInstance call,
     * made thread-safe by class initialisation.
     */
    public static class SingletonHolder {
        public static final Analytics instance = new Analytics();
    }

    public static Analytics getInstance() {
        return SingletonHolder.instance;
    }

    public final void initLogApi() {
        logApi = RetrofitClient.ClientHolder.instance.create("https://voicelog.voicesdk.example",
                BehaviorService.class);
    }

    public final void sendReport(ReportDependData data, String eventId, String param) {
        if (data == null) {
            return;
        }

        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setTrackId(data.getTrackId());
        reportInfo.setEventId(eventId);
        reportInfo.setFromPlatform("1");
        reportInfo.setVersion(SDKConstant.SDK_VERSION_NAME);
        // Seconds since the epoch as text; 12345678 ms becomes 12345.
        reportInfo.setEventTime(String.valueOf(System.currentTimeMillis() / 1000));
        // param is already JSON, so it ends up as an escaped string inside the outer JSON.
        reportInfo.setPrivateParams(param);
        reportInfo.setAdId(data.getAdId());
        reportInfo.setSloganId(data.getSloganId());
        reportInfo.setVoiceId(data.getVoiceId());

        CommonParams.ParamsBuilder builder = CommonParams.newBuilder();

        String json = GsonProvider.gson.toJson(reportInfo);
        builder.params.put("data", json);

        // Both callbacks are empty, so a failed send is neither retried nor surfaced.
        logApi.reportBehaviorEvent("Bearer " + data.getToken(), builder.params)
                .enqueue(new Callback<HttpResponse>() {
                    @Override
                    public void onResponse(Call<HttpResponse> call, Response<HttpResponse> response) {

                    }

                    @Override
                    public void onFailure(Call<HttpResponse> call, Throwable t) {

                    }
                });
    }

    public static void reportEvent(String eventName) {
        Analytics.getInstance().sendReport(Analytics.getInstance().getDependData(), eventName, "");
    }


    /**
     * The only entry point that takes its own depend data, and it swallows every Throwable,
     * including serialisation errors.
     */
    public static void reportWithData(ReportDependData dependData, String key, Object value) {
        try {
            Analytics.getInstance().sendReport(dependData, key, GsonProvider.gson.toJson(value));
        } catch (Throwable e) {
        }
    }

    /**
     * Serialises obj before sending; a map of issuccess to 0 becomes {"issuccess":0} in
     * privateParams. Exceptions are not caught here.
     */
    public static void reportEventWithData(String eventName, Object obj) {
        Analytics.getInstance().sendReport(Analytics.getInstance().getDependData(), eventName, GsonProvider.gson.toJson(obj));
    }

    public ReportDependData getDependData() {
        return dependData;
    }
}
