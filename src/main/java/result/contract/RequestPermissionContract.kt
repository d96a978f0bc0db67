/*
 * A contract for requesting a single runtime permission that returns whether it was granted. It
 * returns true at once when the permission is already held. Otherwise it reuses the
 * multi-permission request intent and reads the grant results from the reply.
 */
package result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.core.content.ContextCompat

internal class RequestPermissionContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        // The single permission is wrapped in a one-element array to build the request intent.
        return MultiplePermissionsContract.Contract.createIntent(arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Boolean>? {
        if (ContextCompat.checkSelfPermission(
                context,
                input
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return SynchronousResult(true)
        }
        // Null signals that the permission is not yet held, so the launcher carries out the real
        // request.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A missing intent or a non-OK result code, such as a dismissed request, counts as denied.
        if (intent == null) return false
        if (resultCode != Activity.RESULT_OK) return false
        val grantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                ?: return false
        // With one permission requested the array holds one entry, so this is true only if that
        // entry is granted; an empty array gives false.
        return grantResults.any { it == PackageManager.PERMISSION_GRANTED }
    }
}
