/*
 * Declares the app's key-value storage contract. Methods ending in In work on a named engine that
 * the caller passes in. The others take no engine name and leave the choice of store to the
 * implementation.
 */
package cn.veltavio.fmmkv

import android.content.Context
import android.os.Parcelable

/**
 * android 本地缓存统一入口
 */
interface KvStorage {
    fun init(context: Context)

    /**
     * Clears the whole engine named [engineName].
     */
    fun clearEngine(engineName: String)
    /**
     * Takes no engine name, so it can only reach the store the implementation treats as its
     * default.
     */
    fun removeValue(key: String)

    fun putStringIn(engineName: String, key: String, value: String?): Boolean
    fun getStringIn(engineName: String, key: String, defaultValue: String?): String?

    fun putBooleanIn(engineName: String, key: String, value: Boolean): Boolean
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean): Boolean
    fun <T : Parcelable> getParcelableIn(
        engineName: String,
        key: String,
        tClass: Class<T>,
        defaultValue: T? = null
    ): T?

    fun <T : Parcelable> putParcelableIn(
        engineName: String,
        key: String,
        parcelable: T?
    ): Boolean

    fun getInt(key: String, defaultValue: Int): Int
    fun putInt(key: String, value: Int): Boolean
}
