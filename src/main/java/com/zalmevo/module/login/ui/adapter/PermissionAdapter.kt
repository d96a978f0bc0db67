/*
 * Lists permission entries, each shown as a title and description row built from the
 * item_privacy_permission layout.
 */
package com.zalmevo.module.login.ui.adapter

import android.view.ViewGroup
import app.binding.PrivacyTextBinding
import app.ext.createBindingHolder
import app.ext.getBinding
import app.resources.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevo.module.login.repository.entity.PermissionPolo

class PermissionAdapter : BaseQuickAdapter<PermissionPolo, BaseViewHolder>(
    LayoutRes.item_privacy_permission
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Pairs each new holder with a PrivacyTextBinding of its view, which convert reads back
        // through getBinding.
        return super.onCreateViewHolder(parent, viewType).createBindingHolder(PrivacyTextBinding::bind)
    }

    /**
     * Called for each bound row and copies the item's title and describe into the two text views.
     */
    override fun convert(holder: BaseViewHolder, item: PermissionPolo) {
        holder.getBinding<PrivacyTextBinding>().apply {
            tvPrivacyTitle.text = item.title
            tvPrivacyDesc.text = item.describe
        }
    }
}
