package app.component

import cn.veldara.and.libapp.base.BaseApplication

/** App-wide parts, built once per application. */
class AppComponent(val app: BaseApplication) {
    /** The address to play [url] from: no video cache is kept, so it is the address itself. */
    fun getProxyUrl(url: String): String? = url
}
