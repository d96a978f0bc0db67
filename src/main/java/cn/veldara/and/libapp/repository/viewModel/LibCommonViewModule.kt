/*
 * Routes deletion and insertion of a LocalWork record through the inherited doDbRun, pairing each
 * repository call with success and error lambdas that only write a debug log, so callers get no
 * result or error back.
 */
package cn.veldara.and.libapp.repository.viewModel

import androidx.lifecycle.MutableLiveData
import app.ext.logDebug
import cn.jf.base.net.base.repository.BaseViewModel
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.repository.repo.RepoCommon

class LibCommonViewModule : BaseViewModel() {

    /**
     * Built lazily on first access; every reader then shares this one instance.
     */
    val progressLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    // -------------------------- work --------------------------------
    val workRepository by lazy { RepoCommon() }

    fun deleteWork(localWork: LocalWork) {
        doDbRun(block = {
            workRepository.deleteWork(localWork)
        }, {
            logDebug("-------删除成功")
        }, { error ->
            logDebug("-------error:$error")
        })
    }

    fun insertWork(localWork: LocalWork) {
        doDbRun(block = {
            workRepository.insertWork(localWork)
        }, {
            logDebug("-------保存成功")
        }, { error ->
            logDebug("-------error:$error")
        })
    }

}
