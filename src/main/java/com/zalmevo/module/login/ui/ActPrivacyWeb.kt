/*
 * An activity whose content comes from a lazily inflated binding. It takes its title from the
 * "title" extra and loads the "url" extra into the web view with JavaScript turned off.
 */
package com.zalmevo.module.login.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.binding.PrivacyWebBinding
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Route

/** Shows an agreement page (or any page opened through AgreementNavigator.openUrl) in the app. */
@Route(path = "/login/act/ActPrivacyWeb")
class ActPrivacyWeb : CommonActivity() {

    /**
     * Inflated on first access and then reused, so getContentView and initView both work on the
     * same view tree.
     */
    private val binding: PrivacyWebBinding by lazy { PrivacyWebBinding.inflate(layoutInflater) }

    override fun getContentView(): ViewBinding = binding

    override fun initView(savedInstanceState: Bundle?) {
        initBackButton()
        // If the title extra is missing, the title is empty.
        setTitleText(intent.getStringExtra("title") ?: "")
        binding.webView.settings.javaScriptEnabled = false
        // If the url extra is missing, nothing is loaded.
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }
}
