package com.zalmevo.module.login.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import w2.a_2

class `ActLogin$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        // The service is fetched and stored, but not used when reading "path".
        serializationService = a_2.c().g(
            SerializationService::class.java
        )
        val substitute = target as ActLogin
        // With no extras, or no "path" key, the existing value stays, since it is also passed as
        // the default.
        substitute.path = if (substitute.intent.extras == null) substitute.path else substitute.intent.extras!!
            .getString("path", substitute.path)
    }
}
