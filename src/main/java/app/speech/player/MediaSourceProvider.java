/*
 * Lazily builds one ExoPlayer media cache and a data source factory that reads through it, with
 * plain HTTP as the upstream. createDataSourceFactory pulls in createCache, which in turn pulls in
 * the database provider, while the HTTP upstream factory is made separately. Every lazy field uses
 * double-checked locking on the class object, and the volatile fields keep other threads from
 * seeing a half-built instance.
 */
package app.speech.player;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * 缓存实例与数据源工厂的提供者，负责延迟创建并缓存这些实例
 */
public class MediaSourceProvider {

    /**
     * Shared instance; createDataSourceFactory goes through it, so all callers get the same cache
     * and upstream factory.
     */
    public static final MediaSourceProvider INSTANCE = new MediaSourceProvider();

    public volatile Cache cache;
    public volatile DatabaseProvider databaseProvider;
    public volatile DataSource.Factory upstreamFactory;
    public volatile CacheDataSource.Factory cacheDataSourceFactory;

    /**
     * 创建缓存实例
     * 双重检查加锁，确保只有一个缓存实例
     * @param context 应用上下文
     * @return Cache 接口实例
     */
    public Cache createCache(Context context) {
        if (cache == null) {
            synchronized (MediaSourceProvider.class) {
                if (cache == null) {
                    // The context is read only on the first call, and later calls return the
                    // existing cache whatever context they pass.
                    File cacheDir = new File(context.getCacheDir().getAbsolutePath(), "downloads");
                    // ExoPlayer's SimpleCache locks its folder, so a second instance on the same
                    // folder would fail; the evictor drops least recently used content once the
                    // cache passes 100 × 1024 × 1024 = 104,857,600 bytes.
                    cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), getDatabaseProvider(context));
                }
            }
        }
        return cache;
    }

    /**
     * 创建基于缓存的工厂
     * 双重检查加锁，确保只有一个工厂实例
     * @param context 应用上下文
     * @return CacheDataSource.Factory 接口实例
     */
    public CacheDataSource.Factory createDataSourceFactory(Context context) {
        if (cacheDataSourceFactory == null) {
            synchronized (MediaSourceProvider.class) {
                if (cacheDataSourceFactory == null) {
                    MediaSourceProvider provider = INSTANCE;

                    // This runs while already holding the class lock; Java monitors are reentrant,
                    // so the nested synchronized blocks in createCache and getDatabaseProvider do
                    // not deadlock.
                    Cache cache = provider.createCache(context);
                    // Cached data is written in files of up to 5 × 1024 × 1024 = 5,242,880 bytes
                    // through a 20 × 1024 = 20,480 byte buffer.
                    CacheDataSink.Factory cacheSinkFactory = new CacheDataSink.Factory()
                            .setCache(cache)
                            .setFragmentSize(5 * 1024 * 1024)
                            .setBufferSize(20 * 1024);

                    // FLAG_BLOCK_ON_CACHE makes a read wait when another reader has the cached
                    // span locked, instead of bypassing the cache.
                    cacheDataSourceFactory = new CacheDataSource.Factory()
                            .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
                            .setCache(cache)
                            .setUpstreamDataSourceFactory(provider.getUpstreamFactory())
                            .setCacheWriteDataSinkFactory(cacheSinkFactory);
                }
            }
        }
        return cacheDataSourceFactory;
    }

    /**
     * 延迟创建传给缓存实例的 DatabaseProvider 实例
     */
    private DatabaseProvider getDatabaseProvider(Context context) {
        if (this.databaseProvider == null) {
            synchronized (MediaSourceProvider.class) {
                if (this.databaseProvider == null) {
                    this.databaseProvider = new ExoDatabaseProvider(context);
                }
            }
        }
        return this.databaseProvider;
    }

    /**
     * 延迟创建传给工厂的 DataSource.Factory 实例
     */
    private DataSource.Factory getUpstreamFactory() {
        if (this.upstreamFactory == null) {
            synchronized (MediaSourceProvider.class) {
                if (this.upstreamFactory == null) {
                    this.upstreamFactory = new DefaultHttpDataSource.Factory();
                }
            }
        }
        return this.upstreamFactory;
    }
}
