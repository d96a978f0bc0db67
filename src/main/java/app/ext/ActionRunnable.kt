/*
 * Adapts a Kotlin lambda to Runnable so Java-style APIs can run it.
 */
package app.ext

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
