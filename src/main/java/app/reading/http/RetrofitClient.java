package app.reading.http;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.util.GsonProvider;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the SDK's Retrofit services. The hosts are the ones the callers name; the system property
 * {@code voicesdk.server}, when set, points both the API and the log host at another address (the stand-in server),
 * for each request.
 */
public class RetrofitClient {

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                // read on each request, so that the services built once follow the setting when it changes
                String server = System.getProperty("voicesdk.server");
                Request request = chain.request();
                // When the property is unset or empty, the request goes out as addressed.
                if (server == null || server.isEmpty()) {
                    return chain.proceed(request);
                }
                // The property must be a full URL with a scheme, since HttpUrl.get throws on
                // anything else. Only the scheme, host and port are swapped; path and query stay,
                // and a missing port takes the scheme's default.
                HttpUrl to = HttpUrl.get(server);
                return chain.proceed(request.newBuilder()
                        .url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
            }).build();

    public static class ClientHolder {
        /**
         * Built on the first use of ClientHolder.
         */
        public static final RetrofitClient instance = new RetrofitClient();
    }

    /**
     * Builds a new Retrofit on each call, but all services share one OkHttpClient, so the 10 s
     * timeouts and the interceptor hold for every one.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .build()
                .create(service);
    }
}
