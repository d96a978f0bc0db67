package config

/**
 * The server settings: its address (the system property [PROPERTY] overrides the address the
 * app gives) and the keys of the request signing and encryption.
 */
class ServerConfig private constructor(private val baseUrl: String) {
    fun baseUrl(): String = baseUrl

    companion object {
        const val PROPERTY = "jftools.server"
        const val CRYPTO_KEY = "jft0ols2k3y4sEcr"
        const val CRYPTO_IV = "jft0ols1v5678901"
        const val SIGN_SECRET = "jhgf-sign-secret"

        @Volatile
        private var current = ServerConfig(System.getProperty(PROPERTY) ?: "")

        @JvmStatic
        fun current(): ServerConfig = current

        fun use(baseUrl: String) {
            current = ServerConfig(baseUrl)
        }
    }
}
