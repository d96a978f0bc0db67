package app.wechat

import com.tencent.mm.opensdk.openapi.IWXAPI

/** The app's WeChat API handle, made by WXEntryActivity and used for sign-in and pay requests. */
object WxApiHolder {
    @JvmField
    var api: IWXAPI? = null
}
