/*
 * Builds a new mutable map of shared request parameters on each call.
 */
package app.ext

import cn.jf.base.net.base.repository.BaseViewModel

/**
 * 封装常用参数
 * */
fun BaseViewModel.commonParams(): java.util.HashMap<String, Any> {
    return hashMapOf(
        "app" to "jhgf"
    )
}
