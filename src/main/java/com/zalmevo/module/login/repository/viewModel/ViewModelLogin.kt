/*
 * A view model that runs login-related network requests through doNetRun and reports their
 * outcomes to observers through LiveData. Each request starts from commonParams(), and its success
 * and failure callbacks update the loading, result and message LiveData. A login result goes to
 * loginDataLiveData, where null means the login failed. Fetched user info and the WeChat nickname
 * are saved in KvStore under the "fdata_engine_login_user" group.
 */
package com.zalmevo.module.login.repository.viewModel

import androidx.lifecycle.MutableLiveData
import app.ext.commonParams
import cn.jf.base.net.base.repository.BaseViewModel
import cn.veltavio.fmmkv.KvStore
import com.zalmevo.module.login.repository.entity.BeanWxUserInfo
import com.zalmevo.module.login.repository.entity.LoginData
import com.zalmevo.module.login.repository.repo.RepoLogin
import navigation.AgreementNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewModelLogin : BaseViewModel() {
  /**
   * Holds user-facing error text, set only by the failure paths of fetchAppConfig and the two
   * login requests.
   */
  val messageLiveData by lazy { MutableLiveData<String>() }
  private val anyLiveData by lazy { MutableLiveData<Any>() }
  val loginDataLiveData by lazy { MutableLiveData<LoginData>() }
  private val repository by lazy { RepoLogin() }

  val loadingLiveData by lazy { MutableLiveData<Boolean>() }
  private val loginService by lazy { AgreementNavigator.loginService() }
  private val flagLiveData by lazy { MutableLiveData<Boolean>() }

  fun fetchAppConfig() {
    doNetRun(
      block = { repository.getAppConfig(commonParams()) },
      success = { bean, _, _ ->
        repository.keepConfig(bean)
      },
      failed = { _, msg ->
        messageLiveData.value = "APP获取配置失败：$msg"
      }
    )
  }

  /**
   * Reports only through callBack: true once the user info has been written to KvStore on the IO
   * dispatcher, and false on failure. No LiveData changes here.
   */
  fun getUserInfo(callBack: (b: Boolean) -> Unit) {
    doNetRun(
      block = { repository.getUserInfo(commonParams()) },
      success = { bean, _, _ ->
        withContext(Dispatchers.IO) { KvStore.getInstance().putParcelableIn("fdata_engine_login_user", "user_info", bean) }
        callBack.invoke(true)
      },
      failed = { _, _ ->
        callBack.invoke(false)
      }
    )
  }

  fun requestTokenLogin() {
    // Loading is turned on before the request starts, and both the success and failure paths set
    // it back to false.
    loadingLiveData.postValue(true)
    doNetRun(
      block = { repository.requestTokenLogin(commonParams()) },
      success = { bean, _, _ ->
        loadingLiveData.value = false
        loginDataLiveData.value = bean
      },
      failed = { _, msg ->
        loadingLiveData.value = false
        loginDataLiveData.value = null
        messageLiveData.value = "登录出现错误：$msg"
      }
    )
  }

  fun requestWxLogin(wxUser: BeanWxUserInfo) {
    loadingLiveData.value = true
    doNetRun(
      block = { repository.requestWxLogin(commonParams().apply { putAll(wxUser.toMap()) }) },
      success = { bean, _, _ ->
        KvStore.getInstance().putStringIn("fdata_engine_login_user", "wx_name", wxUser.nickname)
        loadingLiveData.value = false
        loginDataLiveData.value = bean
      },
      failed = { _, msg ->
        loadingLiveData.value = false
        loginDataLiveData.value = null
        messageLiveData.value = "微信登录出现错误：$msg"
      }
    )
  }
}
