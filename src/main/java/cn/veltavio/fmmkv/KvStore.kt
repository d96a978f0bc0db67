/*
 * Exposes KvStorage through one entry point and forwards every call unchanged to the storage it
 * wraps. getInstance builds a KvStore around the MmkvStorage held in a companion lazy, so the same
 * MmkvStorage sits behind every KvStore it returns. init has to run before the other calls,
 * because it prepares the wrapped storage.
 */
package cn.veltavio.fmmkv

import android.content.Context
import android.os.Parcelable

class KvStore private constructor(private val storage: KvStorage) : KvStorage {

    companion object {
        @Volatile
        private var instance: KvStore? = null

        /**
         * This is created on first access and then kept, so all KvStore wrappers share this one
         * MmkvStorage.
         */
        private val lazyStorage: Lazy<MmkvStorage> = lazy { MmkvStorage() }

        private fun createDefaultStorage(): KvStorage = lazyStorage.value

        /**
         * Returns instance when it is set. Otherwise it builds a new KvStore, which is not stored
         * in instance.
         */
        private fun peekOrCreate(): KvStore? = instance ?: KvStore(createDefaultStorage())

        @JvmStatic
        @Synchronized
        fun getInstance(): KvStore = requireNotNull(peekOrCreate())
    }


    /**
     * Passes the Context straight to the wrapped storage, which for MmkvStorage initializes MMKV.
     */
    override fun init(context: Context) {
        storage.init(context)
    }

    override fun clearEngine(engineName: String) {
        storage.clearEngine(engineName)
    }

    override fun <T : Parcelable> putParcelableIn(
        engineName: String,
        key: String,
        parcelable: T?
    ): Boolean {
        return storage.putParcelableIn(engineName, key, parcelable)
    }

    override fun putBooleanIn(engineName: String, key: String, value: Boolean): Boolean {
        return storage.putBooleanIn(engineName, key, value)
    }

    override fun <T : Parcelable> getParcelableIn(
        engineName: String,
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T? {
        return storage.getParcelableIn(engineName, key, tClass, defaultValue)
    }

    override fun removeValue(key: String) {
        storage.removeValue(key)
    }

    override fun putStringIn(engineName: String, key: String, value: String?): Boolean {
        return storage.putStringIn(engineName, key, value)
    }

    override fun getStringIn(engineName: String, key: String, defaultValue: String?): String? {
        return storage.getStringIn(engineName, key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return storage.getBoolean(key, defaultValue)
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return storage.putBoolean(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return storage.getInt(key, defaultValue)
    }

    override fun putInt(key: String, value: Int): Boolean {
        return storage.putInt(key, value)
    }
}
