/*
 * adjust forces font scale 1.0 on the given Resources in place and returns that same object.
 * isFontScaleChanged only tests a configuration against 1.0.
 */
package app.util2

import android.content.res.Configuration
import android.content.res.Resources

/** Keeps the app's text at font scale 1.0, whatever the system setting. */
object FontScaleUtil {
    fun adjust(resources: Resources): Resources {
        if (resources.configuration.fontScale != 1.0f) {
            // Edits a copy, then applies it through updateConfiguration.
            val config = Configuration(resources.configuration).apply { fontScale = 1.0f }
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }

    fun isFontScaleChanged(config: Configuration): Boolean = config.fontScale != 1.0f
}
