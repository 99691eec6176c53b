/*
 * Downloads apks with FileDownloader and remembers each task's id in shared prefs, keyed by the
 * md5 of its save path. download() creates and starts the task and stores the id that start()
 * returns. getStatus and isDownloading look that id up by the same path. DownloadTaskListener
 * forwards progress as a percentage, completion with the title and file path, and pause or error
 * as a pause, all to the single downloadCallback field, which may be null.
 */
package voice.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;

import java.io.File;

import app.voice.util.AppPrefs;

/**
 * Downloads apks with FileDownloader into the SDK's download folder; each file's task id is kept under the md5 of its
 * path, so that its status can be asked and its listener attached again later.
 */
public class ApkDownloadManager {
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Only the most recently started task; each download() replaces it.
     */
    public BaseDownloadTask currentTask;
    public ReportDependData reportData;
    public DownloadCallback downloadCallback;

    public ApkDownloadManager(Context context) {
        // The application context is kept so the manager does not hold on to an Activity.
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
        this.prefs = AppPrefs.getPrefs();
    }

    /**
     * For example, ("game", ".apk") gives <files>/xlx_voice_download/game.apk; mkdirs creates the
     * folder or does nothing when it exists.
     */
    public String buildFilePath(String name, String ext) {
        File dir = new File(context.getFilesDir(), "xlx_voice_download");
        dir.mkdirs();
        return new File(dir, name + ext).getPath();
    }

    public void download(DownloadInfo downloadInfo) {
        currentTask = FileDownloader.getImpl().create(downloadInfo.getUrl()).setPath(downloadInfo.getSavePath())
                .setListener(new DownloadTaskListener(downloadInfo));
        // The id is stored under the path's md5, so a later download to the same path overwrites
        // the earlier id.
        prefs.edit().putInt(Md5Utils.md5(downloadInfo.getSavePath()), currentTask.start()).apply();
    }

    public int getStatus(String path) {
        int id = prefs.getInt(Md5Utils.md5(path), -1);
        // -1 means no id was stored for this path, reported as INVALID_STATUS; otherwise
        // FileDownloader's status for that id and path is returned.
        return id == -1 ? FileDownloadStatus.INVALID_STATUS : FileDownloader.getImpl().getStatus(id, path);
    }

    public boolean isDownloading(String path) {
        return FileDownloadStatus.isIng(getStatus(path));
    }

    public interface DownloadCallback {
        void onDownloadComplete(String appName, String savePath);

        void onDownloadPaused();

        void onDownloadProgress(int progress);
    }

    /** Hands a task's progress, pause (or failure) and completion to the download callback. */
    public class DownloadTaskListener extends FileDownloadListener {
        public final DownloadInfo info;

        public DownloadTaskListener(DownloadInfo info) {
            this.info = info;
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFar, int total) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFar, int total) {
            if (downloadCallback != null && total > 0) {
                // Multiplying in long avoids int overflow: soFar 30,000,000 times 100 exceeds the
                // int range, and over total 60,000,000 it gives 50. An unknown or zero total
                // reports nothing.
                downloadCallback.onDownloadProgress((int) (soFar * 100L / total));
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            if (downloadCallback != null) {
                downloadCallback.onDownloadComplete(info.getTitle(), task.getTargetFilePath());
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFar, int total) {
            if (downloadCallback != null) {
                downloadCallback.onDownloadPaused();
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // A failure is reported as a pause with zero counts, so the callback cannot tell the
            // two apart.
            paused(task, 0, 0);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    }
}
