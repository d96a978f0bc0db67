/*
 * Implements KvStorage on MMKV and opens the store for an engine name, in multi-process mode, on
 * every call. Methods with an engine name use that store, and the rest use the store named by
 * defaultEngineName. MMKV.initialize, called from init, must run before any read or write.
 */
package cn.veltavio.fmmkv

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MmkvStorage : KvStorage {
    private val defaultEngineName = "local_data_mmkv_def"

    /**
     * The store is opened in MULTI_PROCESS_MODE, so other processes of the app see the same data.
     * If mmkvWithID returns null, requireNotNull throws IllegalArgumentException.
     */
    fun getMmkv(id: String = defaultEngineName): MMKV = requireNotNull(MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE))

    override fun init(context: Context) {
        MMKV.initialize(context)
    }

    override fun clearEngine(engineName: String) {
        getMmkv(engineName).clear()
    }

    override fun <T : Parcelable> putParcelableIn(
        engineName: String,
        key: String,
        parcelable: T?
    ): Boolean {
        return getMmkv(engineName).encode(key, parcelable)
    }

    override fun putBooleanIn(engineName: String, key: String, value: Boolean): Boolean {
        return getMmkv(engineName).encode(key, value)
    }

    override fun <T : Parcelable> getParcelableIn(
        engineName: String,
        key: String,
        tClass: Class<T>,
        defaultValue: T?
    ): T? {
        return getMmkv(engineName).decodeParcelable(key, tClass, defaultValue)
    }

    /**
     * Removes the key from the default store only, so a key written with putStringIn under another
     * engine stays.
     */
    override fun removeValue(key: String) {
        getMmkv().removeValueForKey(key)
    }

    override fun putStringIn(engineName: String, key: String, value: String?): Boolean {
        return getMmkv(engineName).encode(key, value)
    }

    override fun getStringIn(engineName: String, key: String, defaultValue: String?): String? {
        // Returns defaultValue when the key is not present in that engine.
        return getMmkv(engineName).decodeString(key, defaultValue)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getMmkv().decodeBool(key, defaultValue)
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return getMmkv().encode(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return getMmkv().decodeInt(key, defaultValue)
    }

    override fun putInt(key: String, value: Int): Boolean {
        return getMmkv().encode(key, value)
    }

}
