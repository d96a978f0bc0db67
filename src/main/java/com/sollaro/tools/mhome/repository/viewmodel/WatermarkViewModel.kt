/*
 * Exposes screen state as LiveData and fills it from two network requests made through doNetRun,
 * each given three lambdas: one builds the common parameters and calls RepoOrc, one takes the
 * returned data, and one takes an error code and message. A video analysis result goes to
 * analysisState, and the help list goes to watermarks. Failures from either request end up in the
 * shared message field.
 */
package com.sollaro.tools.mhome.repository.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.jf.base.net.base.repository.BaseViewModel
import com.zalmevo.proxy.login.service.ILoginService
import com.sollaro.tools.mhome.repository.entity.WatermarkPolo
import com.sollaro.tools.mhome.repository.repo.RepoOrc
import app.ext.commonParams
import navigation.AgreementNavigator

class WatermarkViewModel : BaseViewModel() {
    /**
     * Created on first access, so each view model instance has its own RepoOrc.
     */
    val repository: RepoOrc by lazy {
        RepoOrc()
    }
    private val loginService: ILoginService by lazy {
        AgreementNavigator.loginService()
    }
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val message: MutableLiveData<String> by lazy { MutableLiveData() }
    private val uri: MutableLiveData<Uri> by lazy { MutableLiveData() }

    // Result of the video analysis request
    val analysisState: MutableLiveData<String> by lazy { MutableLiveData() }
    val watermarks: MutableLiveData<List<WatermarkPolo>> by lazy { MutableLiveData() }
    private val helpMessage: MutableLiveData<String> by lazy { MutableLiveData() }
    private val saveState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val progress: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val helpLoading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val helpProgress: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    fun requestVideoAnalysis(url: String) {
        doNetRun({
            // Set inside the request block and cleared in both the data and error lambdas, so the
            // indicator is reset whichever way the call ends.
            loading.value = true
            val params = this.commonParams()
            params["video_url"] = url
            repository.requestVideoAnalysis(params)

        }, { data, code, errorMsg ->
            loading.value = false
            analysisState.value = data
        }, { code, errorMsg ->
            loading.value = false
            // TextUtils.isEmpty is true for both null and "", so the fixed text covers both cases
            // and the !! is only reached with a non-empty message.
            message.value = if (TextUtils.isEmpty(errorMsg)) "获取数据为空" else errorMsg!!
        })
    }

    /**
     * Unlike the analysis request, this one never touches loading.
     */
    fun requestWatermarkHelp() {
        doNetRun(
            {
                val params = this.commonParams()
                this.repository.requestWatermarkHelp(params)

            }, { data, code, errorMsg ->
                watermarks.value = data
            }, { code, errorMsg ->
                message.value = if (TextUtils.isEmpty(errorMsg)) "获取数据为空" else errorMsg!!
            }
        )
    }
}
