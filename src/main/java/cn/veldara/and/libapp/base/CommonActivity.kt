/*
 * Extends BaseActivity with shared screen behaviour: loading and progress dialogs, toasts, and
 * title-bar menu, title and back views looked up by id. It also gives access to the application's
 * initStage. The activity is its own main-thread coroutine scope, which onDestroy cancels, so
 * delayed dismissals and finishDelayed jobs end with it. When shouldClearSavedState is true, both
 * creation and saving strip the fragment state key from the bundle. Event bus registration in
 * beforeSuperCreate pairs with unregistration in onDestroy under needsEventBus. Font scale is
 * pinned to 1.0 in attachBaseContext, and returned resources pass through FontScaleUtil.adjust.
 */
package cn.veldara.and.libapp.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.AppInitializer
import app.ext.showLoadingDialog
import app.ext.showProgressDialog
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds
import app.router.ARouterHolder
import app.util2.FontScaleUtil
import com.luck.picture.lib.R
import com.luck.picture.lib.config.InjectResourceSource
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 所有业务 Activity 的基类，统一加载/进度弹窗与生命周期管理。
 */
abstract class CommonActivity : BaseActivity(), CoroutineScope by MainScope() {
    /**
     * Assigned in onCreate before super.onCreate, so dialogs opened from the hooks or from
     * initView can use it. The weak reference does not keep the activity alive.
     */
    protected var activityRef: WeakReference<CommonActivity>? = null
        private set
    private var loadingDialog: LoadingDialog? = null
    private var progressDialog: ProgressDialog? = null
    private var menuView : TextView? = null
    private var titleView : TextView? = null
    private var backView : View? =null
    /**
     * Removed at the top level and inside the saved-state registry bundle, both on create and on
     * save, whenever shouldClearSavedState is true.
     */
    private val savedStateKey = "android:support:fragments"
    protected val worksTabStage = 2
    private fun dismissLoadingDialog(dialog: LoadingDialog) {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * Dismissal is posted through the root of getContentView(). When that returns null, nothing is
     * posted.
     */
    open fun dismissLoading(delay: Long = 100L) {
        loadingDialog?.let { dialog ->
            getContentView()?.root?.postDelayed({
                dismissLoadingDialog(dialog)
            },delay)
        }
    }

    /**
     * A null delay falls back to 100 ms. The wait runs in this activity's scope, so it is dropped
     * if onDestroy cancels first.
     */
    fun dismissProgressLoading(delay:Long?=100L){
        progressDialog?.let {
            launch {
                delay(delay?:100)
                it.dismissAllowingStateLoss()
            }
        }
    }

    fun showLoadingDialog() {
        // Returns early while a dialog is already showing, so repeated calls do not open a second
        // one. Otherwise the field is replaced with the newly shown dialog.
        if (loadingDialog?.mDialog?.isShowing == true) return
        loadingDialog = showLoadingDialog(activityRef?.get() ?: this)
    }

    fun onLoadingChanged(loading: Boolean?) {
        // Null is treated like false and leads to a dismissal.
        if (loading == true) showLoadingDialog()
        else dismissLoading()
    }

    fun onMessage(message: Any?) {
        // Only String messages are shown; values of any other type are ignored.
        if (message is String) showToast(message)
    }

    fun showProgressDialog() {
        if (progressDialog?.mDialog?.isShowing == true) return
        progressDialog = showProgressDialog(activityRef?.get() ?: this)
    }

    protected fun showToast(msg: String?) {
        msg?.let {
            AppInitializer.showToast(it)
        }
    }

    protected fun setAppStage(stage: Int) {
        // Writes the application-wide value, which every activity then sees through getAppStage.
        BaseApplication.mInstance.initStage = stage
    }

    protected fun getAppStage(): Int {
        return BaseApplication.mInstance.initStage
    }

    /** The stage a finished job left for the home screen (the tab to return to). */
    protected fun getAppStageCode(): Int = getAppStage()

    /** The home screen's works tab: the stage the saving jobs set (worksTabStage). */
    protected fun getWorksTabIndex(): Int = worksTabStage

    protected fun showMessage(msg: String?) = showToast(msg)

    fun resetTitle(title: String) = setTitleText(title)

    override fun attachBaseContext(newBase: Context?) {
        // setToDefaults followed by fontScale 1.0 builds an override configuration. Passing it to
        // createConfigurationContext makes this activity use font scale 1.0 whatever the system
        // setting is.
        val config = Configuration().apply {
            setToDefaults()
            fontScale = 1.0F
        }
        super.attachBaseContext(newBase?.createConfigurationContext(config))
    }

    override fun beforeSuperCreate(savedInstanceState: Bundle?) {
        super.beforeSuperCreate(savedInstanceState)
        // Registration happens before super.onCreate, and onDestroy unregisters under the same
        // check. An override must therefore return the same value both times.
        if (needsEventBus()) ARouterHolder.eventBus.register(this)
        // The key is removed before super.onCreate reads the bundle, so the fragment manager finds
        // no saved fragment state to restore.
        if (savedInstanceState != null && shouldClearSavedState()) {
            savedInstanceState.remove(savedStateKey)
            savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
                ?.remove(savedStateKey)
        }
    }

    override fun getResources(): Resources {
        return FontScaleUtil.adjust(super.getResources())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (FontScaleUtil.isFontScaleChanged(newConfig)) {
            // Reading resources calls the overridden getResources, so FontScaleUtil.adjust runs
            // again before super handles the change.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityRef = WeakReference(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (needsEventBus()) ARouterHolder.eventBus.unregister(this)
        // Cancels the MainScope, which stops pending progress dismissals and finishDelayed jobs.
        cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
       super.onSaveInstanceState(outState)
        // This runs after super.onSaveInstanceState, because only then has the key been written.
        if (shouldClearSavedState()) {
            outState.remove(savedStateKey)
            outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")?.remove(savedStateKey)
        }
    }

    /**
     * 是否在创建时注册到事件总线，默认开启。
     */
    open fun needsEventBus(): Boolean {
        return true
    }

    protected open fun shouldClearSavedState(): Boolean = false

    fun setMenu(menu: String, listener: View.OnClickListener?){
        // The view is looked up on every call, and nothing happens if the layout lacks it. A null
        // listener leaves any earlier click listener in place, and the menu is always made
        // visible.
        menuView = findViewById(ViewIds.tv_activity_menu)
        menuView?.run {
            text = menu
            listener?.apply {
                menuView?.setOnClickListener(this)
            }
            visibility = View.VISIBLE
        }
    }

    fun setTitleText(title:String) {
        // Does nothing when the layout has no tv_activity_title view.
        titleView = findViewById(ViewIds.tv_activity_title)
        titleView?.run {
            text = title
        }
    }
    fun initBackButton() {
        backView = findViewById(ViewIds.tv_activity_back)
        backView?.run {
            // Back clicks are routed to onBackPressed through onBackClicked.
            setOnClickListener(this@CommonActivity::onBackClicked)
        }
    }



    /**
     * Matches by exact class name, so subclasses of the requested class are not found. Only
     * NTBaseFragment instances count, and the result is the first match or null.
     */
    fun <T : Fragment> findFragment(fragmentManager: FragmentManager, fragment: Class<T>): T? {
        val fragments: List<Fragment> = fragmentManager.fragments
        if (fragments.isEmpty()) return null
        val target = fragments.firstOrNull {
            it is NTBaseFragment && it.javaClass.name == fragment.name
        }
        return target as T?
    }

    protected fun finishDelayed(delay: Long): Unit {
        // finish runs after delay milliseconds unless onDestroy cancels the scope first.
        launch {
            delay(delay)
            finish()
        }
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    class LayoutResourceProvider(style: Int) : OnInjectLayoutResourceListener {
        // 按 PictureSelector 请求的布局类型返回自定义布局，未定制的类型返回 0
        override fun getLayoutResourceId(context: Context, resourceType: Int): Int = when (resourceType) {
            InjectResourceSource.MAIN_SELECTOR_LAYOUT_RESOURCE -> LayoutIds.ps_custom_fragment_selector
            InjectResourceSource.PREVIEW_LAYOUT_RESOURCE -> LayoutIds.ps_custom_fragment_preview
            InjectResourceSource.MAIN_ITEM_IMAGE_LAYOUT_RESOURCE -> LayoutIds.ps_custom_item_grid_image
            InjectResourceSource.MAIN_ITEM_VIDEO_LAYOUT_RESOURCE -> LayoutIds.ps_custom_item_grid_video
            InjectResourceSource.MAIN_ITEM_AUDIO_LAYOUT_RESOURCE -> LayoutIds.ps_custom_item_grid_audio
            InjectResourceSource.ALBUM_ITEM_LAYOUT_RESOURCE -> LayoutIds.ps_custom_album_folder_item
            // This entry alone takes its id from the library's own R.layout instead of LayoutIds.
            InjectResourceSource.PREVIEW_ITEM_IMAGE_LAYOUT_RESOURCE -> R.layout.ps_custom_preview_image
            InjectResourceSource.PREVIEW_ITEM_VIDEO_LAYOUT_RESOURCE -> LayoutIds.ps_custom_preview_video
            InjectResourceSource.PREVIEW_GALLERY_ITEM_LAYOUT_RESOURCE -> LayoutIds.ps_custom_preview_gallery_item
            else -> InjectResourceSource.DEFAULT_LAYOUT_RESOURCE
        }
    }
}
