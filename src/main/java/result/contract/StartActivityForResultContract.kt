/*
 * Uses the caller's intent unchanged as the launch intent and wraps the returned result code and
 * data in an ActivityResult, with no synchronous shortcut.
 */
package result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

internal class StartActivityForResultContract : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    final override fun parseResult(resultCode: Int, intent: Intent?) =
        ActivityResult(resultCode, intent)

    companion object
}
