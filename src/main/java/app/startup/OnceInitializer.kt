/*
 * Startup task that initialises the Once library with the application when the task runner calls
 * run.
 */
package app.startup

import android.app.Application
import cn.veldara.and.libapp.tasks.FAsyncTasks
import jonathanfinerty.once.Once

class OnceInitializer(private val application: Application): FAsyncTasks.Task{
    override fun run() {
        Once.initialise(application)
    }
}
