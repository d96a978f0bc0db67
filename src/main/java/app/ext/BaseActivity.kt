/*
 * Sets the activity's title text, and does nothing if the layout has no such view.
 */
package app.ext

import android.widget.TextView
import app.res.ids2.ViewIds
import cn.veldara.and.libapp.base.BaseActivity

fun BaseActivity.setActivityTitle(title: String) {
    findViewById<TextView?>(ViewIds.tv_activity_title)?.text = title
}
