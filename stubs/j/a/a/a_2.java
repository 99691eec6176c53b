package j.a.a;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import j.a.a.b.f_2;
import j.a.a.b.g_2;
import j.a.a.b.i_2;
import j.a.a.b.s;
import j.a.a.b.t;
import j.a.a.b.u;
import j.a.a.b.v;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the RxDownload downloader (not served), under the names its Kotlin caller uses: {@code b} is the
 * downloader, {@link #b} downloads a mission over OkHttp and tells its progress as {@link s} statuses,
 * {@link #a} stops every download and {@link #c} also forgets the missions, deleting their files if asked.
 */
public final class a_2 {
    public static final a_2 b = new a_2();

    private final OkHttpClient client = new OkHttpClient();
    private final List<i_2> missions = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    private a_2() {
    }

    /**
     * Downloads the mission into its save path (public downloads when it names none): waiting, downloading with the
     * bytes so far, then succeeded, failed, or suspended when {@link #a} stopped it. This stand-in always starts.
     */
    public Flowable<s> b(i_2 mission, boolean autoStart) {
        if (mission.e() == null) {
            mission.savePath = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        missions.add(mission);
        return Flowable.<s>create(emitter -> {
            emitter.onNext(new v());
            File file = new File(mission.e(), mission.d());
            long have = mission.range && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(mission.url);
            if (have > 0) request.header("Range", "bytes=" + have + "-");
            Call call = client.newCall(request.build());
            calls.add(call);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                if (response.code() != 206) have = 0;
                long length = response.body().contentLength();
                long total = length < 0 ? -1 : have + length;
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, have > 0)) {
                    byte[] buffer = new byte[8192];
                    long done = have;
                    int percent = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            emitter.onNext(new f_2(done, total));
                        }
                    }
                    emitter.onNext(new t(done, Math.max(total, done)));
                }
            } catch (Exception e) {
                if (!emitter.isCancelled()) emitter.onNext(call.isCanceled() ? new u() : new g_2(e));
            } finally {
                calls.remove(call);
            }
            emitter.onComplete();
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /** Stops every running download. */
    public void a() {
        for (Call call : calls) call.cancel();
    }

    /** Stops every download and forgets the missions; their files go too when asked. */
    public void c(boolean deleteFile) {
        a();
        for (i_2 mission : missions) {
            if (deleteFile) new File(mission.e(), mission.d()).delete();
        }
        missions.clear();
    }
}
