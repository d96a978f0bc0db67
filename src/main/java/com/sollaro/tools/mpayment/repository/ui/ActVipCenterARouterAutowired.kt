package com.sollaro.tools.mpayment.repository.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActVipCenter$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ActVipCenter
        substitute.fromModule = if(substitute.intent.extras == null) substitute.fromModule else substitute.intent.extras!!.getString("fromModule", substitute.fromModule)
        substitute.extraStr = if(substitute.intent.extras == null) substitute.extraStr else substitute.intent.extras!!.getString("extraStr", substitute.extraStr)
        substitute.webUrl = if(substitute.intent.extras == null) substitute.webUrl else substitute.intent.extras!!.getString("web_url", substitute.webUrl)
    }
}
