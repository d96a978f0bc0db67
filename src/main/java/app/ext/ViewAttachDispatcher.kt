/*
 * Coroutine interceptor that sends resumptions to the main dispatcher and cancels the coroutine's
 * Job when the view detaches from its window.
 */
package app.ext

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class ViewAttachDispatcher(
    private val targetView: View
) : ContinuationInterceptor {

    override val key: CoroutineContext.Key<*>
        get() = ContinuationInterceptor.Key

    /**
     * Runs on every interception; a continuation whose context has no Job gets no detach listener,
     * and each call adds a new listener.
     */
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        val job = continuation.context[Job]
        if (job != null) {
            targetView.addOnAttachStateChangeListener(
                AttachJobCanceller(targetView, job)
            )
        }
        // Resumption is dispatched to the main thread, which this interceptor replaces in the
        // scope's context.
        return Dispatchers.Main.interceptContinuation(continuation)
    }

    /**
     * Release goes to the same dispatcher that wrapped the continuation.
     */
    override fun releaseInterceptedContinuation(continuation: Continuation<*>) =
        Dispatchers.Main.releaseInterceptedContinuation(continuation)
}
