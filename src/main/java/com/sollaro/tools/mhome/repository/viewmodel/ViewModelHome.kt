/*
 * Backs the home screen: it loads the feature list and sorts it into a hot list and categories,
 * deletes the account, and lists and deletes saved works. Network calls go through doNetRun and
 * database calls through doDbRun, each taking a work block, a success callback and an error
 * callback. Results and messages are posted to MutableLiveData fields that the screen observes.
 * Batch deletion wraps each single delete in a suspending call, so works are removed one after
 * another and one combined message is posted at the end.
 */
package com.sollaro.tools.mhome.repository.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ext.logDebug
import navigation.AgreementNavigator
import app.util2.MediaSaver
import cn.jf.base.net.base.repository.BaseViewModel
import cn.veldara.and.libapp.db.LocalWork
import com.blankj.utilcode.util.FileUtils
import com.sollaro.tools.mhome.repository.entity.AlertBean
import com.sollaro.tools.mhome.repository.entity.AllFunction
import com.sollaro.tools.mhome.repository.repo.RepoHome
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The LiveData fields and the repository are lazy and are created on first access.
 */
class ViewModelHome : BaseViewModel() {

    /**
     * Null, any name not listed, and the listed names with an empty key all yield an empty string;
     * a name matching the video-reverse entry returns video_reverse, which is then stored on that
     * item's BeanFunction.
     */
    private fun mapFunctionKey(funcName: String?): String {
        var func = ""
        when (funcName) {
            // compression tools have no function key
            "文件压缩","解压缩" -> {
                func = ""
            }
            "图片压缩" -> {
                func = ""
            }
            "文件解压缩" -> {
                func = ""
            }
            "视频压缩" -> {
                func = ""
            }
            "视频去水印" -> {
                func = "video_water_mark"
            }
            "音频压缩" -> {
                func = ""
            }
            "视频转音频" -> {
                func = "video_2_audio"
            }
            "视频倒放" -> {
                func = "video_reverse"
            }
            "视频倍速" -> {
                func = "video_multiple"
            }
            "九宫格切图" -> {
                func = "nine_square"
            }
            "带壳截图" -> {
                func = "device_crop"
            }
            "节日头像" -> {
                func = "festival_head"
            }
        }
        return func
    }

    val allFunctionData: MutableLiveData<AllFunction> by lazy { MutableLiveData() }
    private val alertData: MutableLiveData<AlertBean> by lazy { MutableLiveData() }
    /**
     * One RepoHome instance, created on first use, serves every network and database call in this
     * view model.
     */
    private val repository: RepoHome by lazy { RepoHome() }

    val deleteAccountResult: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    val deleteAccountError: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * The token is sent as user_auth_code only when it is non-empty, so a call with no token sends
     * an empty map. The repository's data goes to deleteAccountResult and the error message to
     * deleteAccountError.
     */
    fun deleteAccount() {
        doNetRun({
            val token = AgreementNavigator.loginService().getToken()
            val params = mutableMapOf<String, String>()
            if (!TextUtils.isEmpty(token)) {
                params["user_auth_code"] = token ?: ""
            }
            repository.deleteAccount(params)
        }, { data, _, _ ->
            deleteAccountResult.value = data
        }, { _, errMessage ->
            deleteAccountError.value = errMessage
        })
    }

    fun getMainCustomData() {
        doNetRun({
            val token = AgreementNavigator.loginService().getToken()
            val uid = AgreementNavigator.loginService().getUserId()
            val params = mutableMapOf<String, String>()
            // uid is added only together with a non-empty token, and falls back to an empty string
            // when the user id is null.
            if (!TextUtils.isEmpty(token)) {
                params["user_auth_code"] = token ?: ""
                params["uid"] = uid ?: ""
            }
            repository.getHomeData(params)
        }, { data, _, _ ->
            val hotList: MutableList<AllFunction.BeanFunction> = mutableListOf()
            val categoryList: MutableList<AllFunction.BeanAllFunction> = mutableListOf()
            val compressionList: MutableList<AllFunction.BeanFunction> = mutableListOf()
            val editList: MutableList<AllFunction.BeanFunction> = mutableListOf()
            // A null response leaves allFunctionData untouched, so observers see no update.
            data?.run {

                for (item in this) {
                    // Group "0" and any unrecognised group go to the hot list. Groups "1" and
                    // "2" fill their own lists.
                    when (item.group) {
                        "0" -> {
                            hotList.add(
                                AllFunction.BeanFunction(
                                    item.domainPic,
                                    item.name,
                                    item.desc,
                                    mapFunctionKey(item.name)
                                )
                            )
                        }
                        "1" -> {
                            compressionList.add(
                                AllFunction.BeanFunction(
                                    item.domainPic,
                                    item.name,
                                    item.desc,
                                    mapFunctionKey(item.name)
                                )
                            )
                        }
                        "2" -> {
                            editList.add(
                                AllFunction.BeanFunction(
                                    item.domainPic,
                                    item.name,
                                    item.desc,
                                    mapFunctionKey(item.name)
                                )
                            )
                        }
                        else -> {
                            hotList.add(
                                AllFunction.BeanFunction(
                                    item.domainPic,
                                    item.name,
                                    item.desc,
                                    mapFunctionKey(item.name)
                                )
                            )
                        }
                    }
                }
                // The compression category appears only when at least one group "1" item arrived,
                // while the edit category is always added, even when empty. Items in groups 0, 2
                // and 5 give a hot list holding the 0 and 5 items, no compression category, and
                // one edit category holding the group 2 item.
                if (compressionList.isNotEmpty()) {
                    categoryList.add(AllFunction.BeanAllFunction("压缩工具", compressionList))
                }
                categoryList.add(AllFunction.BeanAllFunction("视图编辑", editList))
                allFunctionData.value = AllFunction(null, hotList, categoryList)
            }

        }, { _, errMessage ->
            mainErrorMessage.value = errMessage
        })
    }

    // Suspends until the record delete has reported success or failure
    suspend fun deleteOneWork(localWork: LocalWork) = suspendCoroutine<Boolean> { continuation ->
        doDbRun({
            // The database record is removed first, and the file on disk is touched only after
            // that succeeds, so a failed record delete leaves the file in place.
            repository.deleteWork(localWork)
        }, {
            logDebug("-------删除记录成功")
            // File deletion or scan errors are only logged and the call still resumes with true,
            // so callers treat the work as deleted once its record is gone.
            try {
                val delete = FileUtils.delete(localWork.filePath)
                MediaSaver.scanMediaFile(File(localWork.filePath))
                logDebug("-----删除文件成功:$delete--")
            } catch (e: Exception) {
                logDebug("-----deleteFile-Exception:$e--")
            }
            continuation.resume(true)
        }, { errMessage ->
            logDebug("-------error:$errMessage")
            // Resuming with an exception makes the suspended caller throw, carrying the error
            // message as the Throwable's message.
            continuation.resumeWithException(Throwable(errMessage))
        })
    }

    /**
     * Works are deleted in list order, and because deleteOneWork suspends until its callback
     * fires, each starts only after the previous one finishes; flowOn runs that upstream onEach on
     * Dispatchers.IO. The first failure stops the flow: with three works where the second fails,
     * the first is deleted, the third is left alone, and the failure text with the second's
     * message is posted. An empty list completes at once with the success text. The empty catch
     * keeps the exception from escaping the launched coroutine after onCompletion has reported it.
     */
    fun deleteSomeWorks(works: ArrayList<LocalWork>) {
        viewModelScope.launch {
            works.asFlow().onEach {
                    deleteOneWork(it)
                }.flowOn(Dispatchers.IO)
                .onCompletion { cause ->
                    // A failed deletion ends the run and reports the failure.
                    successMessage.value = if (cause == null) "操作成功！" else "操作失败，${cause.message}"
                }.catch {
                }.collect()

        }
    }

    /**
     * Uses the same record-then-file order as deleteOneWork, but reports through toastMessage
     * instead of suspending. A file error after a successful record delete still shows the success
     * toast.
     */
    fun deleteWork(localWork: LocalWork) {
        doDbRun({
            repository.deleteWork(localWork)
        }, {
            logDebug("-------删除记录成功")
            try {
                val delete = FileUtils.delete(localWork.filePath)
                logDebug("-----删除文件成功:$delete--")
                MediaSaver.scanMediaFile(File(localWork.filePath))
            } catch (e: Exception) {
                logDebug("-----deleteFile-Exception:$e--")
            }
            toastMessage.value = "操作成功，文件已删除！"
        }, { errMessage ->
            logDebug("-------error:$errMessage")
            toastMessage.value = "，操作失败，$errMessage"
        })
    }


    /**
     * Filled by getAllWorks.
     */
    val worksData: MutableLiveData<List<LocalWork>> by lazy { MutableLiveData() }

    /**
     * On failure an empty list is posted, so observers get a list they can show as empty rather
     * than no update.
     */
    fun getAllWorks() {
        doDbRun({
            repository.getAllWorks()
        }, {
            worksData.value = it
        }, {
            logDebug("-----error:$it-----")
            worksData.value = arrayListOf()
        })
    }

    val successFlag: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Receives the error message from getMainCustomData.
     */
    val mainErrorMessage: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * toastMessage is set by deleteWork and successMessage by deleteSomeWorks.
     */
    val toastMessage: MutableLiveData<String> by lazy { MutableLiveData() }
    val successMessage: MutableLiveData<String> by lazy { MutableLiveData() }
    val bottomBarVisible: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val selectedTab: MutableLiveData<Int> by lazy { MutableLiveData() }
}
