/*
 * Forwards logging, debug mode, setup and instance lookup to ARouter, and holds one shared
 * subscriber set.
 */
package app.router

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections
import java.util.WeakHashMap

object ARouterHolder {
    /** The screens that registered for app events; nothing posts to it yet. */
    val eventBus = EventBus()

    fun enableLog() = ARouter.openLog()

    fun enableDebug() = ARouter.openDebug()

    fun init(app: Application) = ARouter.init(app)

    fun getInstance(): ARouter = ARouter.getInstance()

    class EventBus {
        // A weak-keyed set: a subscriber no longer referenced elsewhere leaves the set without
        // unregister, and the set has no locking.
        private val subscribers = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

        fun register(subscriber: Any) {
            subscribers.add(subscriber)
        }

        fun unregister(subscriber: Any) {
            subscribers.remove(subscriber)
        }
    }
}
