/*
 * Shows an update dialog whose version text and description come from the launching intent, and on
 * a tap of the update button downloads an APK from the intent's url and hands it to the system
 * installer. startDownload first clears any old file through prepareApkFile. createDownloadTask
 * then builds and enqueues an OkDownload task whose listener, from createDownloadListener,
 * switches between the progress bar and the update button and, on completion, calls installApk.
 * getApkUri chooses a content URI or a file URI by API level, and the task is kept in downloadTask
 * so that onDestroy can cancel it.
 */
package com.xq.qyad.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import app.main.core.helper.util.AppLog
import com.rsl.jsdr.R
import com.xq.qyad.databinding.ActivityDiaVersionBinding
import com.xq.qyad.ui.BaseActivity
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener3
import java.io.File

class VersionDialogActivity : BaseActivity() {
    private val logTag = "VersionDialogActivity"
    private var binding: ActivityDiaVersionBinding? = null
    private var progressBar: ProgressBar? = null
    private var downloadUrl: String? = null
    private var content: String? = null
    private var versionName: String? = null
    private var downloadTask: DownloadTask? = null

    fun startDownload() {
        AppLog.log(logTag, "版本更新 downloadUrl = " + downloadUrl)
        // The app's own external files: the storage root is not writable for an app on API 29+
        val dirPath = (getExternalFilesDir(null) ?: filesDir).absolutePath
        val apkFileName = "mus.apk"
        val apkFile = prepareApkFile(apkFileName, dirPath)
        // downloadUrl!! throws if the intent had no "url" extra; the directory and the name are
        // passed apart because the builder takes a parent directory plus setFilename.
        downloadTask = createDownloadTask(apkFile.name, downloadUrl!!, apkFile.parentFile)
        // An invisible button gets no clicks, so a second tap cannot start a second task writing
        // the same file.
        progressBar!!.visibility = View.VISIBLE
        binding!!.update.visibility = View.INVISIBLE
    }

    // Builds the download task and enqueues it with the progress listener
    fun createDownloadTask(fileName: String, url: String, dir: File): DownloadTask {
        // Callbacks come at most every 30 ms and are posted to the main thread, so the listener
        // may touch views directly; setPassIfAlreadyCompleted(false) makes the task transfer again
        // even when a finished download is on record.
        val task = DownloadTask.Builder(url, dir)
            .setFilename(fileName)
            .setMinIntervalMillisCallbackProcess(30)
            .setAutoCallbackToUIThread(true)
            .setPassIfAlreadyCompleted(false)
            .build()
        task.enqueue(createDownloadListener())
        return task
    }

    /**
     * Ensures the target directory exists and deletes any APK left by an earlier run, so each
     * download begins with no file; the returned File is only a path and is not created here.
     */
    fun prepareApkFile(fileName: String, dirPath: String): File {
        if (!TextUtils.isEmpty(dirPath)) {
            val dir = File(dirPath)
            if (!dir.exists()) dir.mkdirs()
        }
        val apkFile = File(dirPath, fileName)
        if (apkFile.exists()) apkFile.delete()
        return apkFile
    }

    /**
     * Start shows the bar and hides the button, while cancel, error and warn restore the button so
     * the user can tap again; retry and connected do nothing.
     */
    fun createDownloadListener(): DownloadListener3 {
        return object : DownloadListener3() {
            override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
            override fun canceled(task: DownloadTask) {
                progressBar!!.visibility = View.INVISIBLE
                binding!!.update.visibility = View.VISIBLE
            }

            override fun error(task: DownloadTask, e: Exception) {
                e.printStackTrace()
                progressBar!!.visibility = View.INVISIBLE
                binding!!.update.visibility = View.VISIBLE
            }

            override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}
            override fun progress(task: DownloadTask, offset: Long, contentLength: Long) {
                // The +1 means a contentLength of 0 never divides by zero; e.g. 5,000,000 of
                // 10,000,000 gives 500000000 / 10000001 = 49, and a full file gives 99.
                val progress = (offset * 100 / (contentLength + 1)).toInt()
                progressBar!!.progress = progress
            }

            override fun completed(task: DownloadTask) {
                // Installation starts straight from the callback; the views are left as they are,
                // with the bar showing.
                installApk(task)
            }

            override fun started(task: DownloadTask) {
                progressBar!!.visibility = View.VISIBLE
                binding!!.update.visibility = View.INVISIBLE
            }

            override fun warn(task: DownloadTask) {
                progressBar!!.visibility = View.INVISIBLE
                binding!!.update.visibility = View.VISIBLE
            }
        }
    }

    fun getApkUri(apkFile: File): Uri {
        return if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(applicationContext, "com.rsl.jsdr.fileProvider", apkFile)
        } else {
            Uri.fromFile(apkFile)
        }
    }

    fun installApk(task: DownloadTask) {
        // The new-task flag lets the installer open from this context, the read grant lets it open
        // the content URI, and the MIME type marks the data as a package archive.
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // task.file is the builder's directory joined with the filename set in createDownloadTask.
        val downloadFile = task.file
        intent.setDataAndType(getApkUri(downloadFile!!), "application/vnd.android.package-archive")
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dia_version)
        // Every later binding!! relies on this assignment made at creation.
        binding = ActivityDiaVersionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Missing extras leave these null; the version and content views then show empty, and a
        // null url fails only when startDownload dereferences it.
        downloadUrl = intent.getStringExtra("url")
        content = intent.getStringExtra("content")
        versionName = intent.getStringExtra("version")
        progressBar = binding!!.progress
        binding!!.version.text = versionName
        binding!!.content.text = content
        binding!!.update.setOnClickListener { startDownload() }
        // With this off and onBackPressed empty, neither an outside tap nor the back key closes
        // the dialog.
        setFinishOnTouchOutside(false)
    }
    override fun onDestroy() {
        super.onDestroy()
        // downloadTask is null, and skipped, when the button was never tapped; otherwise the
        // transfer is cancelled with the activity.
        downloadTask?.cancel()
    }

    override fun onBackPressed() {

    }
}
