package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 闪验实体类
 *
 * @property innerCode Int 内部错误码
 * @property innerDesc String? 内部描述信息
 * @property message String? 拉起授权页失败原因
 * @property number String? 手机号码
 * @property telecom String? 返回运营商类型
 * @property protocolName String?  运营商协议的名称
 * @property protocolUrl String? 运营商协议地址
 */
@Keep
data class ShanYanPolo(
    @SerializedName("innerCode")
    var innerCode: Int = 0,
    @SerializedName("innerDesc")
    var innerDesc: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("telecom")
    var telecom: String? = null,
    @SerializedName("protocolName")
    var protocolName: String? = null,
    @SerializedName("protocolUrl")
    var protocolUrl: String? = null,
)
