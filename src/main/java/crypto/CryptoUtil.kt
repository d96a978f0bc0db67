/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, using the key and IV fixed in
 * ServerConfig. The ciphertext is returned as lowercase hex, and decrypt parses that same form.
 */
package crypto

import config.ServerConfig
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC with the server's key, carried as lowercase hex. */
object CryptoUtil {
    /**
     * A new Cipher is created and initialised on every call, because a Cipher instance carries
     * state between operations.
     */
    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(mode, SecretKeySpec(ServerConfig.CRYPTO_KEY.toByteArray(), "AES"),
            IvParameterSpec(ServerConfig.CRYPTO_IV.toByteArray()))
    }

    fun encrypt(text: String): String =
        cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun decrypt(hex: String): String {
        // Whitespace at the ends is trimmed, then each pair of characters is parsed as base 16;
        // "ff" gives 255, which becomes the byte -1. Characters that are not hex throw
        // NumberFormatException.
        val bytes = hex.trim().chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        return String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes))
    }
}
