package app.component

import cn.veldara.and.libapp.base.BaseApplication

/** App-wide parts, built once per application. */
class AppComponent(val app: BaseApplication)
