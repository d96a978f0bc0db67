/*
 * Returns one cached scope per view, stored in a view tag, whose coroutines resume on the main
 * thread and are cancelled when the view detaches.
 */
package app.ext

import android.view.View
import app.res.ids2.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun View.getViewLifecycleScope(): CoroutineScope {
    (getTag(ViewIds.tag_view_lifecycle_scope) as? CoroutineScope)?.let { return it }

    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main + ViewAttachDispatcher(this)
    )
    setTag(ViewIds.tag_view_lifecycle_scope, scope)
    return scope
}
