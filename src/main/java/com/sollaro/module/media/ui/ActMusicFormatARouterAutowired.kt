package com.sollaro.module.media.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.entity.LocalMedia

class ActMusicFormatARouterAutowired : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as ActMusicFormat
        // A missing extra gives null. An extra of another serializable type throws
        // ClassCastException here.
        substitute.mediaList = substitute.intent.getSerializableExtra("localMediaList") as ArrayList<LocalMedia>?
    }
}
