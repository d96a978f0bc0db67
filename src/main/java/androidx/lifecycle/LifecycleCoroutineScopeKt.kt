@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")  // LifecycleCoroutineScopeImpl is lifecycle-common's internal class

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Get [LifecycleCoroutineScope] associated with this [Lifecycle].
 *
 * The scope is created once, stored on the lifecycle and registered before it is returned.
 */
val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        // Another thread may store a scope between the read and compareAndSet; the loser loops and
        // returns the stored one.
        while (true) {
            val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            if (internalScopeRef.compareAndSet(null, newScope)) {
                // Only the compareAndSet winner registers, so registration happens once.
                newScope.register()
                return newScope
            }
        }
    }
