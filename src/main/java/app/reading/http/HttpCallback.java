package app.reading.http;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For fire-and-forget requests: the answer is ignored; a failure goes to onFailure(ApiResult), which does nothing
 * unless a caller overrides it.
 */
public class HttpCallback<T> implements Callback<HttpResponse<T>> {
    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        if (body == null || !body.isSuccess()) {
            onFailure(body == null ? new ApiResult(response.code(), response.message()) : new ApiResult(body.code, body.msg));
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        onFailure(new ApiResult(VoiceConstant.NET_ERROR_CODE, String.valueOf(t.getMessage()), t));
    }

    public void onFailure(ApiResult error) {
    }
}
