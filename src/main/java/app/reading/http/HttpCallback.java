package app.reading.http;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For fire-and-forget reports: the answer and any failure are ignored.
 */
public class HttpCallback<T> implements Callback<HttpResponse<T>> {
    @Override
    public void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
    }

    @Override
    public void onFailure(Call<HttpResponse<T>> call, Throwable t) {
    }
}
