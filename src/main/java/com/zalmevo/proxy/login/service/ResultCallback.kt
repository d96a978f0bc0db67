/*
 * Single-method callback that hands one result of type T back to the caller.
 */
package com.zalmevo.proxy.login.service

fun interface ResultCallback<T> {
    fun onResult(result: T)  // 自定义回调方法
}
