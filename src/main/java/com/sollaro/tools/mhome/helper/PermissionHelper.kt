/*
 * Checks runtime permissions and special access, and opens the matching system settings page. The
 * open methods build their intents through a fallback chain: the private builders probe with
 * canResolveIntent and drop back to app details, then general application settings, then the
 * manage-applications list. The outcome reaches the caller through an optional callback. Every
 * check catches exceptions and reports false, so a failure reads the same as a denial.
 */
package com.sollaro.tools.mhome.helper

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    /**
     * Asks the package manager for default-category activities that handle the intent. A null or
     * empty list, or any thrown exception, counts as unresolvable.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun canResolveIntent(context: Context, intent: Intent): Boolean {
        return try {
            val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            list != null && list.isNotEmpty()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * The app-details and overlay intents need this package: URI as data to target this app.
     */
    private fun packageUri(context: Context): Uri = Uri.parse("package:${context.packageName}")

    /**
     * Tries the app's own details page first, then the general application settings. The last
     * option is returned without probing, so starting it can still fail.
     */
    private fun buildAppSettingsIntent(context: Context): Intent {
        val appDetails = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { data = packageUri(context) }
        if (canResolveIntent(context, appDetails)) return appDetails

        val appGeneral = Intent(Settings.ACTION_APPLICATION_SETTINGS)
        if (canResolveIntent(context, appGeneral)) return appGeneral

        return Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
    }

    private fun buildOverlaySettingsIntent(context: Context): Intent {
        val overlay = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply { data = packageUri(context) }
        // If nothing handles the per-app overlay page, the app settings chain takes over.
        return if (canResolveIntent(context, overlay)) overlay else buildAppSettingsIntent(context)
    }

    private fun buildNotificationSettingsIntent(context: Context): Intent {
        // The per-app notification screen is only used from API 26 (O). Older versions get null
        // and go straight to the app settings chain.
        val notif = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        } else {
            null
        }
        return if (notif != null && canResolveIntent(context, notif)) notif else buildAppSettingsIntent(context)
    }

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean {
        // Any exception from the notification manager is read as notifications being off.
        return try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * NEW_TASK is added so a non-activity context can start the page. The callback gets true once
     * startActivity returns, and false if building or starting the intent throws.
     */
    @JvmStatic
    fun openAppSettings(context: Context, callback: ((Boolean) -> Unit)?) {
        try {
            context.startActivity(buildAppSettingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            callback?.invoke(true)
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    @JvmStatic
    fun openOverlaySettings(context: Context, callback: ((Boolean) -> Unit)?) {
        try {
            // Below API 23 (M) the overlay screen is not used, so app settings open instead.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) buildOverlaySettingsIntent(context) else buildAppSettingsIntent(context)
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            callback?.invoke(true)
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    @JvmStatic
    fun openNotificationSettings(context: Context, callback: ((Boolean) -> Unit)?) {
        try {
            context.startActivity(buildNotificationSettingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            callback?.invoke(true)
        } catch (e: Exception) {
            callback?.invoke(false)
        }
    }

    /**
     * Like the other has-checks, this queries through the application context and turns any
     * exception into false.
     */
    fun hasCameraPermission(context: Context): Boolean {
        return try {
            val appCtx = context.applicationContext
            ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }

    fun hasStoragePermission(context: Context): Boolean {
        return try {
            val appCtx = context.applicationContext
            // From API 30 (R) only all-files access counts, so granted read and write permissions
            // alone give false there. Below R, both READ and WRITE must be granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                android.os.Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Picks one of three checks by API level: reflection into AppOpsManager below 23,
     * Settings.canDrawOverlays for 23 to 25, and the SYSTEM_ALERT_WINDOW app op from 26 on.
     */
    fun canDrawOverlays(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val contextClass = Class.forName("android.content.Context")
                val appOpsServiceField = contextClass.getDeclaredField("APP_OPS_SERVICE")
                appOpsServiceField.isAccessible = true
                // The field is static, so get() ignores the object passed. A non-String value ends
                // the check with false.
                val appOpsServiceRaw: Any? = appOpsServiceField.get(contextClass)
                val appOpsServiceName = (appOpsServiceRaw as? String) ?: return false

                val getSystemServiceMethod = contextClass.getMethod("getSystemService", String::class.java)
                val appOpsManager = getSystemServiceMethod.invoke(context, appOpsServiceName)

                val appOpsManagerClass = Class.forName("android.app.AppOpsManager")
                val modeAllowedField = appOpsManagerClass.getDeclaredField("MODE_ALLOWED")
                modeAllowedField.isAccessible = true

                val checkOpMethod = appOpsManagerClass.getMethod(
                    "checkOp",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java
                )

                // 24 is the hidden OP_SYSTEM_ALERT_WINDOW op code
                val result = checkOpMethod.invoke(
                    appOpsManager,
                    24,
                    Binder.getCallingUid(),
                    context.packageName
                ) as Int
                // The check passes only when the returned mode equals MODE_ALLOWED, which is read
                // reflectively from the class.
                val modeAllowed = modeAllowedField.getInt(appOpsManagerClass)
                result == modeAllowed
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Settings.canDrawOverlays(context)
            } else {
                val appCtx = context.applicationContext
                // A missing service, or one that is not an AppOpsManager, returns false from the
                // whole method.
                val appOps = appCtx.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
                @SuppressLint("NewApi")
                val mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                    android.os.Process.myUid(),
                    context.packageName
                )
                mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED
            }
        } catch (_: Exception) {
            false
        }
    }

    fun hasLocationPermission(context: Context): Boolean {
        return try {
            val appCtx = context.applicationContext
            // From API 29 (Q) background location is also required, so an app holding only
            // foreground location reports false there. Below Q, fine and coarse must both be
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            }
        } catch (e: Exception) {
            false
        }
    }

    fun hasAudioPermission(context: Context): Boolean {
        return try {
            val appCtx = context.applicationContext
            ContextCompat.checkSelfPermission(appCtx, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            false
        }
    }

}
