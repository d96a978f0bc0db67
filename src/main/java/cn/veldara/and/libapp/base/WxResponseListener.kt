/*
 * Implementers receive each BaseResp together with a nullable Activity.
 */
package cn.veldara.and.libapp.base

import android.app.Activity
import com.tencent.mm.opensdk.modelbase.BaseResp

interface WxResponseListener {
    /**
     * 微信 SDK 回调入口。
     */
    fun onWxResponse(activity: Activity?, resp: BaseResp)
}
