package com.xq.qyad.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import app.lib.base.util.common.AppLog
import com.rsl.jsdr.R
import com.xq.qyad.databinding.ActivityDiaVersionBinding
import com.xq.qyad.ui.BaseActivity
import d.f.b.c_2
import d.f.b.h.l.b_2
import java.io.File

class VersionDialogActivity : BaseActivity() {
    private val logTag = "VersionDialogActivity"
    private var binding: ActivityDiaVersionBinding? = null
    private var progressBar: ProgressBar? = null
    private var downloadUrl: String? = null
    private var content: String? = null
    private var versionName: String? = null

    fun startDownload() {
        AppLog.logWithTag(logTag, "版本更新 downloadUrl = " + downloadUrl)
        val dirPath = Environment.getExternalStorageDirectory().absolutePath
        val apkFileName = "mus.apk"
        val apkFile = prepareApkFile(apkFileName, dirPath)
        val name = apkFile.name
        val v = downloadUrl!!
        val parentFile = apkFile.parentFile
        createDownloadTask(name, v, parentFile)
        progressBar!!.visibility = View.VISIBLE
        binding!!.e.visibility = View.INVISIBLE
    }

    // Builds the download task and enqueues it with the progress listener
    fun createDownloadTask(fileName: String, url: String, dir: File): c_2 {
        val task = c_2.a_2(url, dir)
            .c(fileName)
            .d(30)
            .b(true)
            .e(false)
            .a()
        task.j(createDownloadListener())
        return task
    }

    fun prepareApkFile(fileName: String, dirPath: String): File {
        if (!TextUtils.isEmpty(dirPath)) {
            val dir = File(dirPath)
            if (!dir.exists()) dir.mkdirs()
        }
        val apkFile = File(dirPath, fileName)
        if (apkFile.exists()) apkFile.delete()
        return apkFile
    }

    fun createDownloadListener(): b_2 {
        return object : b_2() {
            override fun m(task: c_2, cause: d.f.b.h.e.b_2?) {}
            override fun q(task: c_2) {
                progressBar!!.visibility = View.INVISIBLE
                binding!!.e.visibility = View.VISIBLE
            }

            override fun s(task: c_2, e: Exception) {
                e.printStackTrace()
                progressBar!!.visibility = View.INVISIBLE
                binding!!.e.visibility = View.VISIBLE
            }

            override fun e(task: c_2, i: Int, l: Long, l1: Long) {}
            override fun j(task: c_2, offset: Long, contentLength: Long) {
                val progress = (offset * 100 / (contentLength + 1)).toInt()
                progressBar!!.progress = progress
            }

            override fun r(task: c_2) {
                installApk(task)
            }

            override fun t(task: c_2) {
                progressBar!!.visibility = View.VISIBLE
                binding!!.e.visibility = View.INVISIBLE
            }

            override fun u(task: c_2) {
                progressBar!!.visibility = View.INVISIBLE
                binding!!.e.visibility = View.VISIBLE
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

    fun installApk(task: c_2) {
        val intent = Intent("android.intent.action.VIEW")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val downloadFile = task.k()
        intent.setDataAndType(getApkUri(downloadFile!!), "application/vnd.android.package-archive")
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dia_version)
        binding = ActivityDiaVersionBinding.c(layoutInflater)
        setContentView(binding!!.root)
        downloadUrl = intent.getStringExtra("url")
        content = intent.getStringExtra("content")
        versionName = intent.getStringExtra("version")
        progressBar = binding!!.d
        binding!!.f.text = versionName
        binding!!.c.text = content
        binding!!.e.setOnClickListener { startDownload() }
        setFinishOnTouchOutside(false)
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {

    }
}
