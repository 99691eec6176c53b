package app.reading.http;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unwraps an SDK server answer: a success code hands the payload to onSuccess; a server error code, an HTTP error
 * or a network failure goes to onFailure.
 */
public abstract class ApiCallback<T> implements Callback<HttpResponse<T>> {

    public abstract void onSuccess(T data);

    public void onFailure(ApiResult result) {
    }

    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response.body();
        // With no parsed body, as on an HTTP error status, the HTTP code and message become the
        // failure.
        if (body == null) {
            onFailure(new ApiResult(response.code(), response.message()));
        } else if (body.isSuccess()) {
            onSuccess(body.data);
        } else {
            // A parsed answer without a success code carries the server's own code and message.
            onFailure(new ApiResult(body.code, body.msg));
        }
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
        // A missing exception message becomes the text "null".
        onFailure(new ApiResult(VoiceConstant.NET_ERROR_CODE, String.valueOf(t.getMessage()), t));
    }
}
