/*
 * Asks for storage permissions on a FragmentActivity and reports the outcome through the caller's
 * granted or denied lambdas. Each public method checks the current grant state first. If the
 * permission is missing, it builds a PermissionRequest, hands its permission list to PermissionX,
 * attaches the denial handler and routes PermissionX's result to the lambdas. requestStorageAccess
 * also limits direct requests to one per day through Once under the key "Permission_Storage".
 * After that, it shows a dialog that sends the user to the app's system settings page instead.
 * requestWriteStorage has no such limit.
 */
package cn.veldara.and.libapp.permission.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.common.AppInitializer
import app.ext.PermissionDeniedHandler
import app.ext.PermissionRationaleHandler
import app.ext.logDebug
import cn.veldara.and.libapp.base.CommonDialogFragment
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import jonathanfinerty.once.Once
import java.util.concurrent.TimeUnit

class StoragePermissionHelper {


    /**
     * Fallback shown when the daily direct request is already used. Cancel runs denied, shows a
     * toast and finishes the activity only if finish is true. Both call sites keep the defaults,
     * so cancel there only shows the toast.
     */
    private fun showDialog(
        activity: FragmentActivity,
        msg: String,
        finish: Boolean = false, denied: () -> Unit = {}
    ) {
        CommonDialogFragment.Builder()
            .setMsg(msg)
            .setTitle("权限申请")
            .setPositiveBtn("去授予")
            .setNegativeBtn("取消")
            .setInterceptBackEvent(true)
            .setCallBack(object : CommonDialogFragment.ClickCallback<View?> {
                override fun onDisagree(t: View?) {
                    denied()
                    AppInitializer.showToast("您未授予必要的权限，操作已取消！")
                    if (finish)
                        activity.finish()
                }

                // Opens this package's application details settings page so the user can grant
                // storage by hand. Neither button reports back to the caller's granted lambda.
                override fun onAgree(t: View?) {
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", activity?.packageName, null)
                    activity.startActivity(intent)
                }

            })
            .show(activity.supportFragmentManager)
    }

    /**
     * True only when every listed permission is granted. With no permissions passed, all() returns
     * true.
     */
    private fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { PermissionX.isGranted(context, it) }

    fun requestWriteStorage(
        act: FragmentActivity,
        granted: () -> Unit,
        denied: () -> Unit
    ) {
        // The fast path checks WRITE alone, even though READ is requested below as well.
        if (ContextCompat.checkSelfPermission(
                act.applicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            granted()
            return
        }
        PermissionRequest.create {
            addPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // With isForceRequest false and isRationaleEnabled left at its false default, neither
            // onExplainRequestReason call below runs, so only the forward-to-settings handler gets
            // attached.
            setForceRequest(false)
        }.let { request ->
            val builder = PermissionX.init(act).permissions(request.permissions)
            if (request.isForceRequest) {
                builder.explainReasonBeforeRequest()
                if (!request.isRationaleEnabled) builder.onExplainRequestReason(
                    PermissionRationaleHandler(
                        request,
                        act
                    )
                )
            }
            if (request.isRationaleEnabled) builder.onExplainRequestReason(PermissionRationaleHandler(request, act))
            // PermissionDeniedHandler receives the same request and activity, which lets it use
            // the request's settings when PermissionX forwards to settings.
            builder.onForwardToSettings(PermissionDeniedHandler(request, act))
                .request(object : RequestCallback {
                    override fun onResult(
                        success: Boolean,
                        grantList: List<String>,
                        deniedList: List<String>
                    ) {
                        // Both outcomes are guarded by the activity still being alive. If it is
                        // finishing or destroyed, neither granted nor denied runs.
                        if (success) {
                            act?.takeIf { !it.isFinishing && !it.isDestroyed }?.apply {
                                granted()
                            }
                        } else {
                            act?.takeIf { !it.isFinishing && !it.isDestroyed }?.apply {
                                denied()
                            }
                        }

                    }
                })
        }

    }
    /**
     * 请求应用存储权限
     */
    fun requestStorageAccess(
        act: FragmentActivity,
        granted: () -> Unit,
        denied: () -> Unit
    ) {
        //判断是否是Android11或者以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            logDebug("-----Build.VERSION_CODES.R以上-------")
            // All-files access is asked for through Environment because on Android 11 and above it
            // is granted from a settings page, not the runtime dialog, and never reads as a
            // granted runtime permission.
            val manageExternalStorage = Environment.isExternalStorageManager()
            // Note the inversion: this is true when read and write are not both held. For example,
            // with write granted but read missing, hasPermissions gives false, so this value is
            // true.
            val readWritePermission =
                !hasPermissions(act, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Grants when all-files access is on or both read and write are held. In the example
            // above, with manage false and readWritePermission true, the condition is false, so
            // control goes to the request path.
            if (manageExternalStorage || !readWritePermission) {
                //已授权
                granted()
            } else {
                //未授权，每天最多直接申请一次，否则弹窗引导去设置页授权
                val has =
                    Once.beenDone(TimeUnit.DAYS, 1, "Permission_Storage")
                if (!has) {
                    // Marked before the request starts, so an attempt counts even if the user
                    // dismisses it. Any call within the next day goes to showDialog.
                    Once.markDone("Permission_Storage")
                    PermissionRequest.create {
                        // MANAGE_EXTERNAL_STORAGE goes into the same list that PermissionX
                        // receives, alongside read and write.
                        addPermissions(
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        setForceRequest(false)
                        setMessage("为方便您完整的使用该功能，需要您授予必要的存储权限!")
                    }.let {
                        // Wiring is identical to requestWriteStorage: with force off and the
                        // rationale flag off, only the settings-forwarding handler is attached.
                        val builder =
                            PermissionX.init(act).permissions(it.permissions)
                        if (it.isForceRequest) {
                            builder.explainReasonBeforeRequest()
                            if (!it.isRationaleEnabled) builder.onExplainRequestReason(
                                PermissionRationaleHandler(
                                    it,
                                    act
                                )
                            )
                        }
                        if (it.isRationaleEnabled) builder.onExplainRequestReason(PermissionRationaleHandler(it, act))
                        builder.onForwardToSettings(PermissionDeniedHandler(it, act))
                            .request(object : RequestCallback {
                                override fun onResult(
                                    success: Boolean,
                                    grantList: List<String>,
                                    deniedList: List<String>
                                ) {
                                    // Both branches ignore the success flag and re-query the grant
                                    // state. A partial grant, such as read and write without
                                    // MANAGE, still reaches granted().
                                    if (success) {
                                        val hasReadWrite = hasPermissions(act,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                        // All-files access is checked again here because it can be
                                        // granted on the settings page while the runtime
                                        // permissions stay denied.
                                        val hasManage = Environment.isExternalStorageManager()
                                        // Passes if either kind of access exists. Unlike the other
                                        // branches, this callback does not check whether the
                                        // activity is still alive before calling the lambdas.
                                        if (hasReadWrite || hasManage) {
                                            granted()
                                        } else {
                                            denied()
                                        }
                                    } else {
                                        val hasReadWrite = hasPermissions(act,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )
                                        val hasManage = Environment.isExternalStorageManager()
                                        if (hasReadWrite || hasManage) {
                                            granted()
                                        } else {
                                            denied()
                                        }
                                    }

                                }

                            })
                    }
                } else {
                    // Within a day of the last direct request, a dialog guides the user to
                    // settings instead. No lambda runs unless the user cancels, and even then
                    // denied stays the default no-op.
                    showDialog(act, "为方便您完整的使用该功能，需要您授予必要的存储权限!")
                }
            }
        } else {
            logDebug("-----Build.VERSION_CODES.R 以下-------")
            // Before Android 11 only runtime permissions exist, so a granted WRITE skips both the
            // request and the daily limit.
            if (ContextCompat.checkSelfPermission(
                    act.applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                granted()
                return
            }
            val has =
                Once.beenDone(TimeUnit.DAYS, 1, "Permission_Storage")
            // Same daily gate and shared key as the Android 11 branch.
            if (!has) {
                Once.markDone("Permission_Storage")
                PermissionRequest.create {
                    addPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    setForceRequest(false)
                    setMessage("为方便您完整的使用该功能，需要您授予必要的存储权限!")
                }.let {
                    // The request list holds WRITE and READ. With force and rationale off, only
                    // PermissionDeniedHandler is attached before requesting.
                    val builder = PermissionX.init(act).permissions(it.permissions)
                    if (it.isForceRequest) {
                        builder.explainReasonBeforeRequest()
                        if (!it.isRationaleEnabled) builder.onExplainRequestReason(PermissionRationaleHandler(it, act))
                    }
                    if (it.isRationaleEnabled) builder.onExplainRequestReason(PermissionRationaleHandler(it, act))
                    builder.onForwardToSettings(PermissionDeniedHandler(it, act))
                        .request(object : RequestCallback {
                            override fun onResult(
                                success: Boolean,
                                grantList: List<String>,
                                deniedList: List<String>
                            ) {
                                if (success) {
                                    // Each lambda runs only while the activity is neither
                                    // finishing nor destroyed. Otherwise the result is dropped and
                                    // neither callback fires.
                                    act?.takeIf { !it.isFinishing && !it.isDestroyed }
                                        ?.apply {
                                            granted()
                                        }
                                } else {
                                    act?.takeIf { !it.isFinishing && !it.isDestroyed }
                                        ?.apply {
                                            denied()
                                        }
                                }

                            }
                        })
                }
            } else {
                // Same settings-guidance dialog as the Android 11 branch, with no finish and no
                // denied callback passed.
                showDialog(act, "为方便您完整的使用该功能，需要您授予必要的存储权限!")
            }
        }


    }
}
