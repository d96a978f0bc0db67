/*
 * Lets a LifecycleOwner observe LiveData with a lambda taking a nullable value.
 */
package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T?) -> Unit) {
    liveData.observe(this) { action(it) }
}
