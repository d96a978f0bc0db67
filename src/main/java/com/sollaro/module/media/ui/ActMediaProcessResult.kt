/*
 * Shows a processed video from a path passed in the launch intent, plays it once on opening, and
 * lets the user replay it or save it locally. start packs the path and title into the intent.
 * initView reads them back, wires up playback and the save button, and hands the save result to
 * showResultDialog, which reports either failure or success.
 */
package com.sollaro.module.media.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.MediaController
import app.common.AppInitializer
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.base.CommonDialogFragment
import app.binding2.ActMediaProcessResultBinding
import androidx.viewbinding.ViewBinding
import app.util2.MediaSaver

class ActMediaProcessResult : CommonActivity() {

    companion object {
        /**
         * Launch through this method so the "url" and "title" keys match the ones initView reads.
         */
        fun start(context: Context, url: String, title: String) {
            val starter =
                Intent(context, ActMediaProcessResult::class.java).putExtra("url", url)
                    .putExtra("title", title)
            context.startActivity(starter)
        }
    }

    // 调用绑定类的静态方法创建视图绑定
    private val binding by lazy {
        ActMediaProcessResultBinding.inflate(layoutInflater)
    }

    private var url: String? = null

    override fun getContentView(): ViewBinding {
        return binding
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A default title is shown when the intent carries no "title" extra.
        setTitleText(intent.getStringExtra("title") ?: "保持视频")
        initBackButton()

        url = intent.getStringExtra("url")
        binding.preview.setVideoPath(url)
        MediaController(this)
        AppInitializer.showToast("转换成功！")
        binding.preview.start()
        binding.actionBegin.setOnClickListener {
            // The saver's callback passes the saved path; showResultDialog treats a null or empty
            // path as failure.
            MediaSaver.saveVideo(url, onResult = {
                showResultDialog(it)
            })
        }

        // When playback ends the play button appears; tapping it hides the button and plays the
        // video again.
        binding.preview.setOnCompletionListener {
            binding.actionPlay.visibility = View.VISIBLE
        }

        binding.actionPlay.setOnClickListener {
            it.visibility = View.INVISIBLE
            binding.preview.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // suspend releases the player's resources once the screen is being destroyed.
        binding.preview.suspend()
    }

    // 显示结果弹出框
    private fun showResultDialog(url: String?) {
        if (TextUtils.isEmpty(url)) {
            showToast("操作失败！")
        } else {
            CommonDialogFragment.Builder()
                .setTitle("操作成功！")
                .setMsg("视频已保存至本地：%s".format(url))
                .setPositiveBtn("好的")
                .setCallBack(object : CommonDialogFragment.ClickCallback<View?> {
                    override fun onAgree(t: View?) {
                        // The works tab is left for home first, then the activity finishes 500 ms
                        // later, once the dialog confirms.
                        setAppStage(getWorksTabIndex())
                        finishDelayed(500L)
                    }

                    override fun onDisagree(t: View?) {
                    }
                })
                .show(supportFragmentManager)
        }
    }
}
