package options

/** What the network client is built with; timeouts in seconds. */
open class NetOptions(
    var baseUrl: String,
    var logEnabled: Boolean = false,
    var timeout: Long = 30,
    var writeTimeout: Long = 30,
)
