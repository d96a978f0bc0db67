package netconfig

import config.ServerConfig
import options.NetOptions

/**
 * The app's network options. The base URL given here is the default: the setting
 * [ServerConfig.PROPERTY] points the app at another server.
 */
class RequestConfig(baseUrl: String, logEnabled: Boolean) :
    NetOptions(System.getProperty(ServerConfig.PROPERTY) ?: baseUrl, logEnabled) {

    fun setTimeout(seconds: Int) {
        timeout = seconds.toLong()
        writeTimeout = seconds.toLong()
    }
}
