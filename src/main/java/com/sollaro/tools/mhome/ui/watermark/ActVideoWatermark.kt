/*
 * Screen where the user pastes a video link and the view model analyses it: a non-null analysis
 * state opens the result screen, and null shows a failure toast. It also loads help entries into
 * an adapter, and tapping an entry opens that entry's URL. On each resume it waits 500 ms and
 * reads the clipboard. If the text starts with "http", "Http" or "HTTP" and differs from the last
 * link offered, it shows a dialog that can paste the text into the link field. The last offered
 * link is kept across recreation through the saved-state bundle.
 */
package com.sollaro.tools.mhome.ui.watermark

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.CommonActivity
import cn.veldara.and.libapp.base.DialogCommonWatermarkFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.sollaro.tools.mhome.helper.ClipboardHelper
import com.sollaro.tools.mhome.repository.viewmodel.WatermarkViewModel
import com.sollaro.tools.mhome.ui.adapter.WatermarkHelpAdapter
import app.binding3.VideoWatermarkBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.observe
import app.ext.logInfo
import navigation.AgreementNavigator

@Route(path = "/home/act/ActVideoWatermark")
class ActVideoWatermark : CommonActivity() {

    private val viewModel: WatermarkViewModel by viewModels()


    /**
     * Inflated once, on first access, and then reused.
     */
    private val binding: VideoWatermarkBinding by lazy {
        VideoWatermarkBinding.inflate(layoutInflater)
    }
    override fun getContentView(): ViewBinding = binding

    override fun initView(savedInstanceState: Bundle?) {
        setTitleText("短视频去水印")
        initBackButton()
        // Restores the last offered link, so the same clipboard text is not offered again after
        // recreation.
        savedInstanceState?.let {
            videoUrl = it.getString("videoUrl") ?: ""
        }
        helpAdapter = WatermarkHelpAdapter()
        helpAdapter.setOnItemClickListener { _, _, i ->
            val url = helpAdapter.data[i].url
            AgreementNavigator.openUrl(url, "使用教程")
        }
        binding.rvSwm.adapter = helpAdapter
        observe(viewModel.message) {
            showMessage(it)
        }
        observe(viewModel.watermarks) {
            it?.let {
                // The lateinit adapter is checked so an early emission cannot throw before it is
                // assigned.
                if (::helpAdapter.isInitialized) {
                    helpAdapter.setList(it)
                    helpAdapter.notifyDataSetChanged()
                }
            }
        }
        observe(viewModel.analysisState) {
            if (it != null) {
                ActWatermarkResult.start(this, it)
            } else {
                showToast("解析失败！请联系客服反馈")
            }
        }
        observe(viewModel.loading) {
            if (it == true) showLoadingDialog() else dismissLoading()
        }
        viewModel.requestWatermarkHelp()
        binding.tvSwmStart.setOnClickListener {
            // Input is trimmed, so a whitespace-only field counts as empty and gets the
            // paste-first toast.
            val url = binding.edSwmLink.text.toString().trim()
            if (TextUtils.isEmpty(url)) {
                showToast("请先粘贴链接！")
            } else {
                viewModel.requestVideoAnalysis(url)
            }
        }
    }

    private lateinit var helpAdapter: WatermarkHelpAdapter
    /**
     * Last clipboard link offered for pasting, not the field's current text.
     */
    private var videoUrl: String = ""

    override fun onResume() {
        super.onResume()
        // Offer to paste a newly copied link from the clipboard
        launch {
            delay(500)
            val clipText = ClipboardHelper.getClipboardText(this@ActVideoWatermark)
            logInfo("------clipText$clipText")
            if (!TextUtils.isEmpty(clipText)) {
                if ((clipText.startsWith("http") || clipText.startsWith("Http") || clipText.startsWith(
                        "HTTP"
                    )) && (TextUtils.isEmpty(videoUrl) || videoUrl != clipText)
                ) {
                    // This is set before the user answers, so a declined link is not offered
                    // again.
                    videoUrl = clipText
                    DialogCommonWatermarkFragment.Factory.Builder()
                        .setTitle("快速粘贴")
                        .setMsg(clipText)
                        .setPositiveBtn("粘贴")
                        .setNegativeBtn("取消")
                        .setCallBack(object : DialogCommonWatermarkFragment.ClickCallback<View?> {
                            override fun onAgree(t: View?) {
                                binding.edSwmLink.setText(clipText)
                            }

                            override fun onDisagree(t: View?) {

                            }
                        })
                        .show(supportFragmentManager, "dialogCommonWatermarkFragment")
                }
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written only when non-empty, and a missing key restores to "".
        if (!TextUtils.isEmpty(videoUrl)) {
            outState.putString("videoUrl", videoUrl)
        }
    }


}
