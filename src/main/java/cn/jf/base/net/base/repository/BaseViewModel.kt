/*
 * Runs repository calls in viewModelScope coroutines and turns each Resource result into
 * callbacks: success with the data, failed with a message, and complete at the end. doDbRun is for
 * database reads, where an empty result counts as success with null data. doNetRun is for network
 * calls and also passes on the response code and message.
 */
package cn.jf.base.net.base.repository

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import exception.ApiException
import exception.DatabaseEmptyException
import exception.RequestTimeoutException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import resource.Resource

open class BaseViewModel : ViewModel() {
    /**
     * Each callback is a suspend lambda run inside the launched coroutine, and each defaults to a
     * no-op, so callers pass only the ones they need.
     */
    fun <T> doDbRun(block: suspend () -> Resource<T>, success: suspend (T?) -> Unit = {}, failed: suspend (String) -> Unit = {}, complete: suspend () -> Unit = {}) {
        viewModelScope.launch {
            try {
                val result = block()
                when (result) {
                    is Resource.Success -> {
                        success(result.data)
                    }

                    is Resource.Error -> {
                        // An empty database result is reported as success without data
                        if (result.exception is DatabaseEmptyException) {
                            Log.e("-----exception--","--DatabaseEmptyException-")
                            success(null)
                        } else {
                            // Other errors are rethrown so the catch block below turns them into a
                            // failed message.
                            throw result.exception
                        }
                    }
                    else -> {
                        // A result that is neither Success nor Error ends in failed with
                        // "---NoResult", since that becomes the exception's message.
                        throw Exception("---NoResult")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // ApiException reports its own msg, or a fixed text when that is null; any other
                // exception reports its message or a generic text.
                when (e) {
                    is ApiException -> failed(e.msg ?: "服务器异常")
                    is RequestTimeoutException -> failed("请求超时")
                    is DatabaseEmptyException -> success(null)
                    else -> failed(e.message ?: "未知错误")
                }
            } finally {
                // Runs after success or failed, even when one of those callbacks throws.
                complete()
            }
        }
    }

    fun <T> doNetRun(block: suspend () -> Resource<T>, success: suspend (T?, Int, String) -> Unit = { _,_,_->}, failed: suspend (Int, String) -> Unit = { _,_->}, complete: suspend () -> Unit = {}) {
        viewModelScope.launch {
            try {
                val result = block()
                when (result) {
                    is Resource.Success -> {
                        // Unlike doDbRun, success here also gets the code and msg from the Success
                        // result.
                        success(result.data, result.code, result.msg)
                    }
                    is Resource.Error -> {
                        throw result.exception
                    }
                }
            } catch (e: Exception) {
                // A cleared ViewModel's request is cancelled on, not reported as failed.
                ensureActive()
                e.printStackTrace()
                // Every failure reports code 1001 whatever the exception type; only the message
                // changes.
                when (e) {
                    is ApiException -> failed(1001, e.msg ?: "服务器异常")
                    is RequestTimeoutException -> failed(1001, "请求超时")
                    else -> failed(1001, e.message ?: "未知错误")
                }
            } finally {
                // Still runs when ensureActive rethrows on cancellation, so cleanup in complete
                // happens either way.
                complete()
            }
        }
    }
}
