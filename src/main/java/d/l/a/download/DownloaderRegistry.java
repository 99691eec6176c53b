/*
 * Keeps AppDownloader instances keyed only weakly, so a downloader nobody else holds can be
 * collected. Its DownloaderRef is then enqueued on refQueue. clearCollected drains that queue,
 * unregistering each dead entry's InstallReceiver and removing its key. It runs at the end of
 * every AppDownloader.obtain and from RegistryCleanupTask, which AppDownloader posts 5 seconds
 * after its last listener is removed.
 */
package d.l.a.download;

import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloaderRegistry {
    public static String TAG = AppDownloader.class.getSimpleName();
    public static final ReferenceQueue<AppDownloader> refQueue = new ReferenceQueue<>();
    /**
     * Concurrent map, keyed by the string obtain builds from ad id, package and log id.
     */
    public static final Map<String, DownloaderRef> refs = new ConcurrentHashMap();

    public static class DownloaderRef extends WeakReference<AppDownloader> {
        /**
         * The registry key, used to remove the entry once the downloader is collected.
         */
        public final String packageKey;
        /**
         * Held strongly because the receiver points back only weakly, and it must still be
         * reachable for unregistering.
         */
        public final AppDownloader.InstallReceiver receiver;

        public DownloaderRef(AppDownloader appDownloader, ReferenceQueue<AppDownloader> referenceQueue, String packageKey, AppDownloader.InstallReceiver installReceiver) {
            super(appDownloader, referenceQueue);
            this.packageKey = packageKey;
            this.receiver = installReceiver;
        }
    }

    public static class RegistryCleanupTask implements Runnable {
        @Override
        public void run() {
            Log.e(DownloaderRegistry.TAG, "ClearRunnable run");
            // Requests a collection so released downloaders are likely enqueued before the drain.
            // Nothing guarantees it.
            System.gc();
            RegistryHolder.INSTANCE.clearCollected();
        }
    }

    public static class RegistryHolder {
        public static final DownloaderRegistry INSTANCE = new DownloaderRegistry();
    }

    public final void clearCollected() {
        while (true) {
            Reference<? extends AppDownloader> poll = refQueue.poll();
            // Draining stops at the first empty poll.
            if (poll == null || !(poll instanceof DownloaderRef)) {
                return;
            }
            DownloaderRef downloaderRef = (DownloaderRef) poll;
            AppDownloader.InstallReceiver installReceiver = downloaderRef.receiver;
            // The registered flag prevents unregistering a receiver twice, for example one already
            // removed by obtain.
            if (installReceiver.registered) {
                installReceiver.registered = false;
                installReceiver.appContext.unregisterReceiver(installReceiver);
            }
            refs.remove(downloaderRef.packageKey);
            Log.e(TAG, "clear => " + downloaderRef.packageKey);
        }
    }
}
