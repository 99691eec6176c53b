package app.reading.http;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.util.GsonProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the SDK's Retrofit services. The hosts are the ones the callers name; the system property
 * {@code voicesdk.server}, when set, points both the API and the log host at another address (the stand-in server).
 */
public class RetrofitClient {

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static class ClientHolder {
        public static final RetrofitClient instance = new RetrofitClient();
    }

    public <T> T create(String baseUrl, Class<T> service) {
        String server = System.getProperty("voicesdk.server");
        return new Retrofit.Builder()
                .baseUrl(server == null || server.isEmpty() ? baseUrl : server)
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
                .create(service);
    }
}
