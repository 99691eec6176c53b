/*
 * Shows the same update dialog layout but downloads through the j.a.a.a_2.b downloader's reactive
 * API, then checks whether the install took effect. onCreate fills the views from the intent
 * extras and calls resetDownloader. A tap runs startDownload, which subscribes on the main thread
 * to a stream of states, sets the bar and passes each state to handleDownloadState. On a t state
 * that method sets installPending and calls installApk, which counts calls in installAttempts.
 * onResume compares the value from VersionUtils.getVersionName with the offered version and, while
 * they differ, retries installApk once before calling ADApplication.exitApp.
 */
package com.xq.qyad.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import app.main.core.helper.util.AppLog
import app.lib.base.util.common.VersionUtils
import com.rsl.jsdr.R
import com.xq.qyad.ADApplication
import com.xq.qyad.databinding.ActivityDiaVersionBinding
import com.xq.qyad.ui.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import j.a.a.b.f_2
import j.a.a.b.g_2
import j.a.a.b.i_2
import j.a.a.b.k
import j.a.a.b.s
import j.a.a.b.t
import j.a.a.b.u
import j.a.a.b.v
import java.io.File

class VersionDialogExActivity : BaseActivity() {
    private val logTag = "VersionDialogActivity"
    private var binding: ActivityDiaVersionBinding? = null
    private var progressBar: ProgressBar? = null
    private var downloadUrl: String? = null
    private var content: String? = null
    private var versionName: String? = null
    // 安装相关状态
    private var progressSubscription: Disposable? = null
    private var downloadTask: i_2? = null // 下载任务对象
    private var installPending: Boolean = false // 是否触发安装流程
    private var installAttempts: Int = 0 // 安装尝试次数


    fun startDownload() {
        // downloadUrl!! throws when the intent had no "url" extra.
        downloadTask = i_2(downloadUrl!!)
        downloadTask!!.g(false)

        // 开始下载
        progressSubscription = j.a.a.a_2.b.b(downloadTask!!, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { progressState ->
                AppLog.log(logTag, "版本更新：Size：" + progressState.d() + " TotalSize: " + progressState.e() + " percent : " + progressState.g() + " toString : " + progressState)
                // When e() is 0 or less the bar shows 0 and the division is skipped; otherwise it
                // shows d() * 100 / e(), e.g. d() = 3,000,000 and e() = 12,000,000 give 25.
                if (progressState.e() <= 0) {
                    progressBar!!.progress = 0
                } else {
                    progressBar!!.progress =
                        (progressState.d() * 100 / progressState.e()).toInt()
                }
                handleDownloadState(progressState)
            }
        progressBar!!.visibility = View.VISIBLE
        binding!!.update.visibility = View.INVISIBLE
    }


    /**
     * onCreate runs this before any tap can start a download.
     */
    fun resetDownloader() {
        with(j.a.a.a_2.b) {
            a()
            c(true)
        }
    }

    // 安装APK文件
    fun installApk() {
        // Counts every call, including the retry from onResume, which reads the count to choose
        // between another try and exiting.
        installAttempts++
        AppLog.log(logTag, "版本更新：install -> " + downloadTask!!.e())
        AppLog.log(logTag, "版本更新：install -> " + downloadTask!!.d())
        AppLog.log(logTag, "版本更新：install getExternalStorageDirectory -> " + Environment.getExternalStorageDirectory().absolutePath)
        // File(e(), d()) makes e() the parent path and d() the child name.
        val path = File(downloadTask!!.e(), downloadTask!!.d())
        AppLog.log(logTag, "版本更新：install -> 1 path = -> ${path.absolutePath}")

        val intent = Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        when {
            Build.VERSION.SDK_INT>=24 -> {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(
                    FileProvider.getUriForFile(this, "com.rsl.jsdr.fileProvider", path),
                    "application/vnd.android.package-archive"
                )
            }
            else -> {
                intent.setDataAndType(
                    Uri.fromFile(path),
                    "application/vnd.android.package-archive"
                )
            }
        }

        // If no activity accepts the intent the exception is only printed, and installPending
        // stays set, so onResume can still retry or exit.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun handleDownloadState(progressState: s) {
        // States of types k, u, v and f_2 change nothing beyond the percentage already set in
        // startDownload.
        when (progressState) {
            is k,
            is u,
            is v,
            is f_2 -> {
            }
            // A failed download gives the button back, so the user can try again
            is g_2 -> {
                progressBar!!.visibility = View.INVISIBLE
                binding!!.update.visibility = View.VISIBLE
            }
            is t -> {
                AppLog.log(logTag, "版本更新：安装")
                // Set before installApk so that onResume, running when this activity returns to
                // the front, knows a version check is due.
                installPending = true
                installApk()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dia_version)
        binding = ActivityDiaVersionBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        downloadUrl = intent.getStringExtra("url")
        content = intent.getStringExtra("content")
        versionName = intent.getStringExtra("version")
        progressBar = binding!!.progress
        // The version is shown with a leading V, e.g. an extra of 2.1.0 appears as V2.1.0.
        binding!!.version.text = "V" + versionName
        binding!!.content.text = content
        binding!!.update.setOnClickListener { startDownload() }
        setFinishOnTouchOutside(false)
        resetDownloader()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the subscription, so no state reaches handleDownloadState or the views
        // after destruction.
        progressSubscription?.dispose()
    }

    override fun onBackPressed() {

    }

    override fun onResume() {
        super.onResume()
        val currentVersion = VersionUtils.getVersionName(this)
        // Nothing happens before a t state. E.g. installed 1.0 against offered 1.1 with
        // installAttempts = 1 gives one more try, and the next resume, with installAttempts = 2,
        // exits the app.
        if (installPending && currentVersion != versionName) { // 版本不一致，说明安装可能失败了
            if (installAttempts <= 1) {
                // 再尝试安装一次
                installApk()
            } else {
                ADApplication.exitApp()
            }
        }

    }
}
