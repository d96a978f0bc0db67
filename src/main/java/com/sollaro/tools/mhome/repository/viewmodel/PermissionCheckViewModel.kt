/*
 * Checks the device permissions the app relies on and publishes each result through its own
 * LiveData. checkPermission raises the loading flag, then on an IO coroutine queries
 * PermissionHelper for notifications, storage, camera, microphone, location and overlay, posting
 * each result and clearing loading last. The public properties return the same MutableLiveData
 * instances as the private lazy fields, so observers and the view model share one state.
 */
package com.sollaro.tools.mhome.repository.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollaro.tools.mhome.helper.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PermissionCheckViewModel : ViewModel() {

    /**
     * Each field is created on first access, whether that comes from a public getter or from
     * checkPermission.
     */
    private val loading by lazy { MutableLiveData<Boolean>() }
    private val notification by lazy { MutableLiveData<Boolean>() }
    private val storage by lazy { MutableLiveData<Boolean>() }
    private val camera by lazy { MutableLiveData<Boolean>() }
    private val microphone by lazy { MutableLiveData<Boolean>() }
    private val location by lazy { MutableLiveData<Boolean>() }
    private val overlay by lazy { MutableLiveData<Boolean>() }

    val loadingLiveData: MutableLiveData<Boolean>
        get() = loading

    val notificationLiveData: MutableLiveData<Boolean>
        get() = notification

    val storageLiveData: MutableLiveData<Boolean>
        get() = storage

    val cameraLiveData: MutableLiveData<Boolean>
        get() = camera

    val microphoneLiveData: MutableLiveData<Boolean>
        get() = microphone

    val locationLiveData: MutableLiveData<Boolean>
        get() = location

    val overlayLiveData: MutableLiveData<Boolean>
        get() = overlay

    fun checkPermission(context: Context, force: Boolean) {
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            notification.postValue(PermissionHelper.isNotificationEnabled(context))
            storage.postValue(PermissionHelper.hasStoragePermission(context))
            camera.postValue(PermissionHelper.hasCameraPermission(context))
            microphone.postValue(PermissionHelper.hasAudioPermission(context))
            location.postValue(PermissionHelper.hasLocationPermission(context))
            overlay.postValue(PermissionHelper.canDrawOverlays(context))
            // Posted after all six results, so an observer that sees false can read every result;
            // because postValue keeps only the latest pending value, a fast run may deliver false
            // without the earlier true.
            loading.postValue(false)
        }
    }
}
