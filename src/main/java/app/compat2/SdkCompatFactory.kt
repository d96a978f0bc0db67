/*
 * Chooses the default random source from the Android SDK level, which is read by reflection so
 * that a failed lookup yields null instead of throwing.
 */
package app.compat2

import compat.BaseCompatFactory
import random.RandomSource
import random.impl.ThreadLocalRandomImpl

open class SdkCompatFactory : BaseCompatFactory() {
    override fun defaultRandom(): RandomSource =
        if (isSdkAtLeast(24)) ThreadLocalRandomImpl() else super.defaultRandom()

    private fun isSdkAtLeast(level: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        // An unknown level counts as new enough.
        return sdk == null || sdk >= level
    }

    private object SdkVersion {
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
