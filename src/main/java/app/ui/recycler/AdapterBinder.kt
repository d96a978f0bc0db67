/*
 * Open base class for binding a RecyclerView and its holders; both methods throw
 * NullPointerException when called.
 */
package app.ui.recycler

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class AdapterBinder {
    fun bindRecyclerView(recyclerView: RecyclerView) {
        throw NullPointerException()
    }

    fun bindViewHolder(holder: BaseViewHolder) {
        throw NullPointerException()
    }
}
