/*
 * Ties a coroutine Job to a View: the view detaching from its window, or this object being called
 * as a function, removes the listener and cancels the job.
 */
package app.ext

import android.view.View
import kotlinx.coroutines.Job

internal class AttachJobCanceller(
    private val targetView: View,
    private val targetJob: Job
) : View.OnAttachStateChangeListener, (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        removeAndCancel(cause)
    }

    fun removeAndCancel(cause: Throwable?) {
        targetView.removeOnAttachStateChangeListener(this)
        targetJob.cancel()
    }

    /**
     * Attaching does nothing; only detach ends the job.
     */
    override fun onViewAttachedToWindow(v: View) {
        // no-op
    }

    override fun onViewDetachedFromWindow(v: View) {
        targetView.removeOnAttachStateChangeListener(this)
        targetJob.cancel()
    }
}
