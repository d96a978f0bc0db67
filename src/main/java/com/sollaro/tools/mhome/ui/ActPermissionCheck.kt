/*
 * Shows one row per permission (notification, storage, camera, microphone, location and overlay)
 * and keeps each row's button in step with whether that permission is granted. Each time the page
 * resumes, the view model is asked to check the permissions again. It publishes the results
 * through LiveData, and the observers registered in initView repaint the matching button. A
 * granted permission gives a disabled "已开启" button with dark text; a missing one gives an enabled
 * "去开启" button with white text. Tapping an enabled button passes through a per-view click throttle
 * to PermissionHelper, which opens a settings screen; when the user comes back, onResume runs the
 * check again.
 */
package com.sollaro.tools.mhome.ui

import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.binding3.PermissionCheckBinding
import app.res.ColorIds
import app.res.DrawableIds
import app.res.ids2.ViewIds
import cn.veldara.and.libapp.base.CommonActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.sollaro.tools.mhome.helper.PermissionHelper
import com.sollaro.tools.mhome.repository.viewmodel.PermissionCheckViewModel
import app.common.AppInitializer
import click.ClickConfig

/**
 * 权限检查页面
 */
@Route(path = "/home/act/ActPermissionCheck")
class ActPermissionCheck : CommonActivity() {
    // viewBinding 对象
    private val bindingLazy: Lazy<PermissionCheckBinding> = lazy(BindingProvider(this))
    // viewModel 对象
    private val viewModelLazy: Lazy<PermissionCheckViewModel> =
        ViewModelLazy(
            PermissionCheckViewModel::class,
            ViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this)
        )

    /**
     * 返回 viewBinding 对象
     */
    private val binding
        get() = bindingLazy.value

    /**
     * 返回 viewModel 对象
     */
    private val viewModel
        get() = viewModelLazy.value

    /**
     * 刷新当前页面权限
     */
    private fun refreshPermissions() {
        // The flag is true on Android 12 (API 31) and later and false below that. Nothing is
        // returned here: results reach the screen only through the LiveData observers registered
        // in observeViewModel, so those must be registered first, which initView does.
        viewModel.checkPermission(
            applicationContext,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        )
    }

    /**
     * 更新相机按钮的状态
     *
     * @param state 状态
     */
    private fun updateCameraButtonState(state: Boolean) {
        // True means granted, so the button is disabled and its click listener can no longer fire.
        // False turns it back into an active "去开启" button. All six update methods share this
        // pattern and differ only in which view they change.
        if (state) {
            binding.cameraPermissionStateView.apply {
                text = "已开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_normal_bg)
                isEnabled = false
                setTextColor(resources.getColor(ColorIds.color_000000))
            }
        } else {
            binding.cameraPermissionStateView.apply {
                text = "去开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_selected_bg)
                isEnabled = true
                setTextColor(resources.getColor(ColorIds.white))
            }
        }
    }

    /**
     * 更新悬浮窗按钮的状态
     *
     * @param state 状态
     */
    private fun updateOverlayButtonState(state: Boolean) {
        // Same mapping as the camera button. A granted state disables the button, so the overlay
        // listener is reachable only while the permission is missing.
        if (state) {
            binding.floatingWindowPermissionStateView.apply {
                text = "已开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_normal_bg)
                isEnabled = false
                setTextColor(resources.getColor(ColorIds.color_000000))
            }
        } else {
            binding.floatingWindowPermissionStateView.apply {
                text = "去开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_selected_bg)
                isEnabled = true
                setTextColor(resources.getColor(ColorIds.white))
            }
        }
    }

    /**
     * 更新定位按钮的状态
     *
     * @param state 状态
     */
    private fun updateLocationButtonState(state: Boolean) {
        // This branch sets the text color before the background, unlike the others. The calls
        // touch independent properties, so the resulting look is the same.
        if (state) {
            binding.locationPermissionStateView.apply {
                text = "已开启"
                setTextColor(resources.getColor(ColorIds.color_000000))
                setBackgroundResource(DrawableIds.shape_permission_check_state_normal_bg)
                isEnabled = false
            }
        } else {
            binding.locationPermissionStateView.apply {
                text = "去开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_selected_bg)
                isEnabled = true
                setTextColor(resources.getColor(ColorIds.white))
            }
        }
    }

    /**
     * 更新麦克风按钮的状态
     *
     * @param state 状态
     */
    private fun updateMicrophoneButtonState(state: Boolean) {
        // Same mapping as the camera button: true disables the button and shows the granted style,
        // false re-enables it.
        if (state) {
            binding.microphonePermissionStateView.apply {
                text = "已开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_normal_bg)
                isEnabled = false
                setTextColor(resources.getColor(ColorIds.color_000000))
            }
        } else {
            binding.microphonePermissionStateView.apply {
                text = "去开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_selected_bg)
                isEnabled = true
                setTextColor(resources.getColor(ColorIds.white))
            }
        }
    }

    /**
     * 更新通知按钮的状态
     *
     * @param state 状态
     */
    private fun updateNotificationButtonState(state: Boolean) {
        // Same mapping as the camera button, applied to the notification row.
        if (state) {
            binding.notificationPermissionStateView.apply {
                text = "已开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_normal_bg)
                isEnabled = false
                setTextColor(resources.getColor(ColorIds.color_000000))
            }
        } else {
            binding.notificationPermissionStateView.apply {
                text = "去开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_selected_bg)
                isEnabled = true
                setTextColor(resources.getColor(ColorIds.white))
            }
        }
    }

    /**
     * 更新存储按钮的状态
     *
     * @param state 状态
     */
    private fun updateStorageButtonState(state: Boolean) {
        // Same mapping as the camera button, applied to the storage row.
        if (state) {
            binding.storagePermissionStateView.apply {
                text = "已开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_normal_bg)
                isEnabled = false
                setTextColor(resources.getColor(ColorIds.color_000000))
            }
        } else {
            binding.storagePermissionStateView.apply {
                text = "去开启"
                setBackgroundResource(DrawableIds.shape_permission_check_state_selected_bg)
                isEnabled = true
                setTextColor(resources.getColor(ColorIds.white))
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Reading binding here inflates the layout if nothing has read it yet, and later reads
        // reuse that instance. Every listener stores its last-click time under the same tag id,
        // but tags live on each view. Each button is therefore throttled on its own, so tapping
        // one does not block another.
        with(binding) {
            notificationPermissionStateView.setOnClickListener(
                NotificationSingleClickListener(
                    // 点击之间的间隔
                    ClickConfig.getInterval(),
                    // 点击回调
                    // 点击 binding.notificationPermissionStateView 按钮，进入通知相关设置页面
                    {
                        // The application context is passed to start the settings screen. The
                        // callback keeps a reference to this activity only so it can check whether
                        // the page is still alive before logging a failure.
                        PermissionHelper.openNotificationSettings(
                            applicationContext,
                            // 启动通知设置页面回调
                            NotificationSettingsResultCallback(this@ActPermissionCheck)
                        )
                    }
                )
            )

            // Storage, camera, microphone and location all open the general app settings page with
            // callbacks that do nothing. Their new state is picked up only by the check that
            // onResume runs when the user comes back.
            storagePermissionStateView.setOnClickListener(
                StorageSingleClickListener(
                    // 点击之间的间隔
                    ClickConfig.getInterval(),
                    // 点击回调
                    // 点击 binding.storagePermissionStateView 按钮，打开应用设置页面
                    { PermissionHelper.openAppSettings(applicationContext, StorageSettingsResultCallback) }
                )
            )

            cameraPermissionStateView.setOnClickListener(
                CameraSingleClickListener(
                    // 点击之间的间隔
                    ClickConfig.getInterval(),
                    // 点击回调
                    // 点击 binding.cameraPermissionStateView 按钮，打开应用设置页面
                    { PermissionHelper.openAppSettings(applicationContext, CameraSettingsResultCallback) }
                )
            )

            microphonePermissionStateView.setOnClickListener(
                MicrophoneSingleClickListener(
                    // 点击之间的间隔
                    ClickConfig.getInterval(),
                    // 点击回调
                    // 点击 binding.microphonePermissionStateView 按钮，打开应用设置页面
                    { PermissionHelper.openAppSettings(applicationContext, MicrophoneSettingsResultCallback) }
                )
            )

            locationPermissionStateView.setOnClickListener(
                LocationSingleClickListener(
                    // 点击之间的间隔
                    ClickConfig.getInterval(),
                    // 点击回调
                    // 点击 binding.locationPermissionStateView 按钮，打开应用设置页面
                    { PermissionHelper.openAppSettings(applicationContext, LocationSettingsResultCallback) }
                )
            )

            // Unlike the others, the overlay click is a shared object, not a lambda. It takes its
            // context from the clicked view instead of this activity.
            floatingWindowPermissionStateView.setOnClickListener(
                OverlaySingleClickListener(
                    // 点击之间的间隔
                    ClickConfig.getInterval(),
                    // 点击回调
                    // 点击 binding.floatingWindowPermissionStateView 按钮，打开悬浮窗权限设置页面
                    OverlayButtonClick
                )
            )
        }
    }

    /**
     * 观察 viewModel 的数据变化
     */
    private fun observeViewModel() {
        // observe(this) binds each observer to this activity's lifecycle: values are delivered
        // only while the page is at least started, and the observer is removed on destroy. A
        // LiveData that already holds a value delivers it as soon as the observer becomes active.
        viewModel.loadingLiveData.observe(this) { state -> onPermissionChecked(state) }
        viewModel.notificationLiveData.observe(this) { state -> onNotificationStateChanged(state) }
        viewModel.storageLiveData.observe(this) { state -> onStorageStateChanged(state) }
        viewModel.cameraLiveData.observe(this) { state -> onCameraStateChanged(state) }
        viewModel.microphoneLiveData.observe(this) { state -> onMicrophoneStateChanged(state) }
        viewModel.locationLiveData.observe(this) { state -> onLocationStateChanged(state) }
        viewModel.overlayLiveData.observe(this) { state -> onOverlayStateChanged(state) }
    }

    /**
     * 当权限检查完后
     *
     * @param state 加载状态
     */
    private fun onPermissionChecked(state: Boolean) {
        // The guard keeps the loading dialog from being shown or dismissed on a window that is
        // closing. True shows the dialog and false dismisses it.
        if (!isFinishing && !isDestroyed) {
            if (state) {
                showLoadingDialog()
            } else {
                dismissLoading()
            }
        }
    }

    /**
     * 当权限检查完后，悬浮窗按钮的状态改变的回调
     *
     * @param state 悬浮窗按钮的状态
     */
    private fun onOverlayStateChanged(state: Boolean) {
        // Updates that arrive while the activity is finishing or destroyed are dropped, so no
        // views of a closing page are touched. Each state callback below uses the same guard.
        if (!isFinishing && !isDestroyed) {
            updateOverlayButtonState(state)
        }
    }

    /**
     * 当权限检查完后，定位按钮的状态改变的回调
     *
     * @param state 定位按钮的状态
     */
    private fun onLocationStateChanged(state: Boolean) {
        // Same lifecycle guard as the overlay callback, before the location button is repainted.
        if (!isFinishing && !isDestroyed) {
            updateLocationButtonState(state)
        }
    }

    /**
     * 当权限检查完后，麦克风按钮的状态改变的回调
     *
     * @param state 麦克风按钮的状态
     */
    private fun onMicrophoneStateChanged(state: Boolean) {
        // Same lifecycle guard, before the microphone button is repainted.
        if (!isFinishing && !isDestroyed) {
            updateMicrophoneButtonState(state)
        }
    }

    /**
     * 当权限检查完后，通知按钮的状态改变的回调
     *
     * @param state 通知按钮的状态
     */
    private fun onNotificationStateChanged(state: Boolean) {
        // Same lifecycle guard, before the notification button is repainted.
        if (!isFinishing && !isDestroyed) {
            updateNotificationButtonState(state)
        }

    }

    /**
     * 当权限检查完后，存储按钮的状态改变的回调
     *
     * @param state 存储按钮的状态
     */
    private fun onStorageStateChanged(state: Boolean) {
        // Same lifecycle guard, before the storage button is repainted.
        if (!isFinishing && !isDestroyed) {
            updateStorageButtonState(state)
        }

    }

    /**
     * 当权限检查完后，相机按钮的状态改变的回调
     *
     * @param state 相机按钮的状态
     */
    private fun onCameraStateChanged(state: Boolean) {
        // Same lifecycle guard, before the camera button is repainted.
        if (!isFinishing && !isDestroyed) {
            updateCameraButtonState(state)
        }

    }

    /**
     * 获取 contentView
     *
     * @return 返回 ViewBinding
     */
    override fun getContentView() = binding

    /**
     * 初始化 View
     *
     * @param savedInstanceState 状态
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        setTitleText("权限检查")
        // 初始化返回按钮相关
        initBackButton()
        // 绑定点击事件
        bindClickListeners()
        // 初始化 viewModel 并观察数据变化
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Checking here rather than in initView re-reads every permission on first display and
        // again after each return from a settings screen. That is the only way the buttons learn
        // that the user changed a permission there.
        refreshPermissions()
    }

    /**
     * 防止重复点击的监听，两次点击间隔不足时忽略
     */
    private class NotificationSingleClickListener(
        private val interval:Long,
        private val callback: (view: View) -> Unit
    ): View.OnClickListener {
        /**
         * A null view is ignored. Otherwise the view's own tag holds the uptime of the last
         * accepted click.
         */
        override fun onClick(view: View?) {
            view ?: return

            // If no tag is stored, or it is not a Long, the last click counts as 0. The first tap
            // then passes as long as the device uptime is at least the interval.
            val lastClickTriggerMillis = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L

            // Example with an interval of 500: after an accepted click at 10_000, a tap at 10_300
            // gives 300, which is ignored and leaves the tag unchanged. A tap at 10_600 gives 600,
            // which is accepted and stores 10_600. uptimeMillis is not affected by changes to the
            // wall clock.
            if (SystemClock.uptimeMillis().minus(lastClickTriggerMillis) >= interval) {
                // The time is stored before the callback runs, so further taps made while the
                // callback is running fall inside the new window and are ignored.
                view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                callback.invoke(view)
            }

        }
    }

    /**
     * 防止重复点击的监听，两次点击间隔不足时忽略
     */
    private class StorageSingleClickListener(
        private val interval:Long,
        private val callback: (view: View) -> Unit
    ): View.OnClickListener {
        /**
         * Same throttling as the notification listener. The window is measured from the last
         * accepted click on the storage button only.
         */
        override fun onClick(view: View?) {
            view ?: return

            val lastClickTriggerMillis = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L

            if (SystemClock.uptimeMillis().minus(lastClickTriggerMillis) >= interval) {
                view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                callback.invoke(view)
            }

        }
    }

    /**
     * 防止重复点击的监听，两次点击间隔不足时忽略
     */
    private class CameraSingleClickListener(
        private val interval:Long,
        private val callback: (view: View) -> Unit
    ): View.OnClickListener {
        /**
         * Same throttling as the notification listener. The window is measured from the last
         * accepted click on the camera button only.
         */
        override fun onClick(view: View?) {
            view ?: return

            val lastClickTriggerMillis = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L

            if (SystemClock.uptimeMillis().minus(lastClickTriggerMillis) >= interval) {
                view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                callback.invoke(view)
            }

        }
    }

    /**
     * 防止重复点击的监听，两次点击间隔不足时忽略
     */
    private class MicrophoneSingleClickListener(
        private val interval:Long,
        private val callback: (view: View) -> Unit
    ): View.OnClickListener {
        /**
         * Same throttling as the notification listener. The window is measured from the last
         * accepted click on the microphone button only.
         */
        override fun onClick(view: View?) {
            view ?: return

            val lastClickTriggerMillis = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L

            if (SystemClock.uptimeMillis().minus(lastClickTriggerMillis) >= interval) {
                view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                callback.invoke(view)
            }

        }
    }

    /**
     * 防止重复点击的监听，两次点击间隔不足时忽略
     */
    private class LocationSingleClickListener(
        private val interval:Long,
        private val callback: (view: View) -> Unit
    ): View.OnClickListener {
        /**
         * Same throttling as the notification listener. The window is measured from the last
         * accepted click on the location button only.
         */
        override fun onClick(view: View?) {
            view ?: return

            val lastClickTriggerMillis = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L

            if (SystemClock.uptimeMillis().minus(lastClickTriggerMillis) >= interval) {
                view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                callback.invoke(view)
            }

        }
    }

    /**
     * 防止重复点击的监听，两次点击间隔不足时忽略
     */
    private class OverlaySingleClickListener(
        private val interval:Long,
        private val callback: (view: View) -> Unit
    ): View.OnClickListener {
        /**
         * Same throttling as the notification listener. The callback here is OverlayButtonClick,
         * which receives the clicked view.
         */
        override fun onClick(view: View?) {
            view ?: return

            val lastClickTriggerMillis = view.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L

            if (SystemClock.uptimeMillis().minus(lastClickTriggerMillis) >= interval) {
                view.setTag(ViewIds.tag_single_click_tag_last_click_trigger_millis, SystemClock.uptimeMillis())
                callback.invoke(view)
            }

        }
    }

    /**
     * 启动通知设置页面回调
     *
     * @property activity 当前操作上下文
     */
    private class NotificationSettingsResultCallback(private val activity: ActPermissionCheck) : (Boolean) -> Unit {
        /**
         * The argument tells whether the notification settings screen was started. Only a false
         * result, received while the activity is still alive, leads to a log line. A true result,
         * or a closing page, ends the call without effect.
         */
        override fun invoke(state: Boolean) {
            // 如果当前上下文为空，则直接返回
            activity ?: return

            // 如果当前上下文正在结束，或者上下文已销毁，则直接返回
            if (activity.isFinishing || activity.isDestroyed) return

            // 如果成功跳转到通知设置页面，则直接返回
            if (state) return

            // 启动通知设置页面失败
            AppInitializer.log("启动通知设置页面失败")
        }
    }

    /**
     * 空回调，不做任何处理
     */
    private object StorageSettingsResultCallback : (Boolean) -> Unit {
        /**
         * The result is ignored. The storage button is repainted only by the check that runs in
         * onResume.
         */
        override fun invoke(state: Boolean) { }
    }

    /**
     * 空回调，不做任何处理
     */
    private object CameraSettingsResultCallback : (Boolean) -> Unit {
        /**
         * The result is ignored. The camera button is refreshed by the next onResume check.
         */
        override fun invoke(state: Boolean) { }
    }

    /**
     * 空回调，不做任何处理
     */
    private object MicrophoneSettingsResultCallback : (Boolean) -> Unit {
        /**
         * The result is ignored. The microphone button is refreshed by the next onResume check.
         */
        override fun invoke(state: Boolean) { }
    }

    /**
     * 空回调，不做任何处理
     */
    private object LocationSettingsResultCallback : (Boolean) -> Unit {
        /**
         * The result is ignored. The location button is refreshed by the next onResume check.
         */
        override fun invoke(state: Boolean) { }
    }

    /**
     * 悬浮窗按钮点击回调
     */
    private object OverlayButtonClick : (View) -> Unit {
        override fun invoke(view: View) {
            // view.context is the context the button was inflated with, which is this activity's
            // layout inflater context. Because this is a singleton object, it holds no reference
            // of its own to the activity.
            PermissionHelper.openOverlaySettings(view.context, OverlaySettingsResultCallback)
        }
    }

    /**
     * 空回调，不做任何处理
     */
    private object OverlaySettingsResultCallback : (Boolean) -> Unit {
        /**
         * The result is ignored. The overlay button is refreshed by the next onResume check.
         */
        override fun invoke(state: Boolean) { }
    }

    /**
     * 获取ViewModelStore
     *
     * @property activity 组件化Activity
     */
    private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
        /**
         * ViewModelLazy calls this only on the first read of viewModel. Because it uses the
         * activity's own store, the same PermissionCheckViewModel instance is returned across
         * configuration changes, such as rotation, until the activity is finally finished.
         */
        override fun invoke() = activity.viewModelStore
    }

    /**
     * 获取默认的ViewModel的工厂
     *
     * @property activity 组件化Activity
     */
    private class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
        /**
         * ViewModelLazy also reads this only on the first read of viewModel, and uses it only when
         * the store does not already hold a PermissionCheckViewModel.
         */
        override fun invoke() = activity.defaultViewModelProviderFactory
    }

    /**
     * BindingProvider 类用于提供视图层封装实体对象
     *
     * @param activity ComponentActivity 表示当前的组件化Activity，用于获取布局填充器
     */
    private class BindingProvider(private val activity: ComponentActivity) : () -> PermissionCheckBinding {
        /**
         * The binding is built by calling the static method "inflate" of PermissionCheckBinding by
         * reflection with a null receiver, which requires that method to be static and to take
         * only a LayoutInflater. The lazy wrapper means inflation happens on the first read of
         * binding, and later reads reuse the same instance.
         */
        override fun invoke() = PermissionCheckBinding.inflate(activity.layoutInflater)
    }

}
