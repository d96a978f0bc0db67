package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import q7.c_2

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
    @c_2("innerCode")
    var innerCode: Int = 0,
    @c_2("innerDesc")
    var innerDesc: String? = null,
    @c_2("message")
    var message: String? = null,
    @c_2("number")
    var number: String? = null,
    @c_2("telecom")
    var telecom: String? = null,
    @c_2("protocolName")
    var protocolName: String? = null,
    @c_2("protocolUrl")
    var protocolUrl: String? = null,
)
