package com.zalmevo.module.login.repository.entity

import androidx.annotation.Keep
import q7.c_2

@Keep
data class ShanYanAuthPolo(
    @c_2("token")
    val token: String
)
