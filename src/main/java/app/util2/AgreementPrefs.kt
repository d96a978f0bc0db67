/*
 * Reads the agreement flag from KvStore, treating a missing key or any read exception as not
 * passed.
 */
package app.util2

import cn.veltavio.fmmkv.KvStore

object AgreementPrefs {

    private const val KEY_CP_AGREEMENT_PASS = "cp_agreement_pass"

    fun isAgreementPassed(): Boolean {
        return try {
            KvStore.getInstance().getBoolean(KEY_CP_AGREEMENT_PASS, false)
        } catch (e: Exception) {
            false
        }
    }
}
