package com.sollaro.module.media.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class ActVideoMultipleARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as ActVideoMultiple
        // A missing extra leaves media null, which makes initView finish the activity.
        substitute.media = substitute.intent.getParcelableExtra("localMedia")
    }
}
