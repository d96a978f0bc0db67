/*
 * Fixes the order of creation steps for every subclass. The steps run as: the pre-super hook,
 * super.onCreate, ARouter field injection, the post-super hook, onExtrasReceived (only when the
 * intent carries extras), the content view from an optional binding, and initView.
 */
package cn.veldara.and.libapp.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        beforeSuperCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Injection comes before afterSuperCreate, onExtrasReceived and initView, so all three can
        // read injected fields.
        ARouter.getInstance().inject(this)
        afterSuperCreate(savedInstanceState)
        intent.extras?.let {
            onExtrasReceived(it)
        }
        // With the default null binding, no content view is set here.
        getContentView()?.let {
            setContentView(it.root)
        }
        initView(savedInstanceState)
    }

    /**
     * super.onCreate 之前的预处理。
     */
    open fun beforeSuperCreate(savedInstanceState: Bundle?) {}

    /**
     * super.onCreate 之后的初始化。
     */
    open fun afterSuperCreate(savedInstanceState: Bundle?) {}

    open fun getContentView(): ViewBinding ?{
        return null
    }

    open fun onExtrasReceived(extras: Bundle) {}

    abstract fun initView(savedInstanceState: Bundle?)
    
}
