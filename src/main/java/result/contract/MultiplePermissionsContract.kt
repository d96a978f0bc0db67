package result.contract

import android.content.Intent

/** Asks for several permissions at once, through the request the activity-result API answers. */
internal class MultiplePermissionsContract {
    companion object Contract {
        fun createIntent(input: Array<String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
