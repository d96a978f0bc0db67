/*
 * Abstract load-more footer whose subclasses build the view once, then redraw it for each
 * LoadMoreStatus.
 */
package app.adapter.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {

    abstract fun createView(parent: ViewGroup): View

    abstract fun convert(holder: BaseViewHolder, position: Int, status: LoadMoreStatus)
}
