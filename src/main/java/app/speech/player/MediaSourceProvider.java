package app.speech.player;

import android.content.Context;

import d.e.a.a.d3.m0.e_2;
import d.e.a.a.d3.m0.r;
import d.e.a.a.d3.m0.s;
import d.e.a.a.d3.o;
import d.e.a.a.d3.w;

import java.io.File;

/**
 * 缓存实例与数据源工厂的提供者，负责延迟创建并缓存这些实例
 */
public class MediaSourceProvider {

    public static final MediaSourceProvider INSTANCE = new MediaSourceProvider();

    /**
     * All four instances are created lazily, at most once, under the class-level lock; volatile
     * makes a fully built instance visible to readers outside the lock.
     */
    public volatile d.e.a.a.d3.m0.c_2 cache;
    public volatile d.e.a.a.r2.b_2 upstreamFactory;
    public volatile o.a_2 loadErrorPolicy;
    public volatile e_2.c_2 cachedMediaSourceFactory;

    /**
     * 创建缓存实例
     * 双重检查加锁，确保只有一个缓存实例
     * @param context 应用上下文
     * @return d.e.a.a.d3.m0.c_2 接口实例
     */
    public d.e.a.a.d3.m0.c_2 createCache(Context context) {
        if (cache == null) {
            synchronized (MediaSourceProvider.class) {
                if (cache == null) {
                    File cacheDir = new File(context.getCacheDir().getAbsolutePath(), "downloads");
                    // The size argument is 100 * 1024 * 1024 = 104,857,600 bytes. The cache lives
                    // in the "downloads" folder under the app cache directory.
                    cache = new s(cacheDir, new r(100 * 1024 * 1024), getUpstreamFactory(context));
                }
            }
        }
        return cache;
    }

    /**
     * 创建基于缓存的工厂
     * 双重检查加锁，确保只有一个工厂实例
     * @param context 应用上下文
     * @return e_2.c_2 接口实例
     */
    public e_2.c_2 createMediaSourceFactory(Context context) {
        if (cachedMediaSourceFactory == null) {
            synchronized (MediaSourceProvider.class) {
                if (cachedMediaSourceFactory == null) {
                    MediaSourceProvider provider = INSTANCE;

                    // Calling createCache here re-enters the same class lock, which Java allows,
                    // so a factory built first still shares the single cache instance.
                    d.e.a.a.d3.m0.c_2 cache = provider.createCache(context);
                    d.e.a.a.d3.m0.d_2.b_2 cacheSinkFactory = new d.e.a.a.d3.m0.d_2.b_2()
                            .c(cache)
                            .d(5 * 1024 * 1024)
                            .b(20 * 1024);

                    // The factory is wired to the same cache the sink factory writes to, so reads
                    // and writes go through one store.
                    cachedMediaSourceFactory = new e_2.c_2()
                            .f(1)
                            .d(cache)
                            .g(provider.getLoadErrorPolicy())
                            .e(cacheSinkFactory);
                }
            }
        }
        return cachedMediaSourceFactory;
    }

    /**
     * 延迟创建传给缓存实例的 d.e.a.a.r2.b_2 实例
     */
    private d.e.a.a.r2.b_2 getUpstreamFactory(Context context) {
        if (this.upstreamFactory == null) {
            synchronized (MediaSourceProvider.class) {
                if (this.upstreamFactory == null) {
                    // Only the first context passed in is kept; later calls ignore their argument
                    // and return the existing instance.
                    this.upstreamFactory = new d.e.a.a.r2.c_2(context);
                }
            }
        }
        return this.upstreamFactory;
    }

    /**
     * 延迟创建传给工厂的 o.a_2 实例
     */
    private o.a_2 getLoadErrorPolicy() {
        if (this.loadErrorPolicy == null) {
            synchronized (MediaSourceProvider.class) {
                if (this.loadErrorPolicy == null) {
                    this.loadErrorPolicy = new w.b_2();
                }
            }
        }
        return this.loadErrorPolicy;
    }
}
