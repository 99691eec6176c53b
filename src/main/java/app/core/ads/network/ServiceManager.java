/*
 * One shared instance builds the Retrofit client only when needed. create reads the server address
 * from the system property and builds a client with 15-second connect and read timeouts, Gson
 * parsing and RxJava2 call adapters, reusing it while the address stays the same. request
 * subscribes an AdApi Observable on the io scheduler, so the network call runs off the main
 * thread, and delivers its callbacks on the main thread.
 */
package app.core.ads.network;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the host API and runs its requests: on the io threads, answers delivered on the main thread. The API's
 * address is the system property {@code stepapp.server}.
 */
public final class ServiceManager {
    public static final String SERVER_PROPERTY = "stepapp.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private static final ServiceManager INSTANCE = new ServiceManager();

    private Retrofit retrofit;
    private String server;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized <S> S create(Class<S> api) {
        String address = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // The client is rebuilt when the property names a different address, so a change applies
        // from the next create on; API objects made earlier keep the old client.
        if (retrofit == null || !address.equals(server)) {
            server = address;
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder().baseUrl(address).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        }
        return retrofit.create(api);
    }

    public <T> void request(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
