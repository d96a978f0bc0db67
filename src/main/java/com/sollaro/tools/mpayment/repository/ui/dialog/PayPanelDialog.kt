/*
 * A bottom sheet that offers two payment options, closes itself when either is tapped and passes
 * the tapped view to the matching caller-supplied callback. The init block inflates the layout and
 * wires both click listeners before any callback is assigned. Because of that, the lateinit
 * callbacks are checked with isInitialized only at click time, and a tap with no callback set just
 * dismisses the sheet. The companion show() assigns both callbacks before displaying the sheet.
 */
package com.sollaro.tools.mpayment.repository.ui.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import payment.R

/**
 * 支付方式选择弹窗
 *
 */
class PayPanelDialog(context: Context) : BottomSheetDialog(context) {

    private var dialogView: View? = null
    private var wxPayView: View? = null
    private var aliPayView: View? = null

    init {
        initView()
    }

    private fun initView() {
        dialogView = layoutInflater.inflate(R.layout.dialog_pay_panel, null)
        wxPayView = dialogView?.findViewById(R.id.panel_wx_pay)
        aliPayView = dialogView?.findViewById(R.id.panel_ali_pay)
        wxPayView?.setOnClickListener { onWxPayClick(it) }
        aliPayView?.setOnClickListener { onAliPayClick(it) }
        // The sheet content is set only when inflation produced a view.
        dialogView?.let { setContentView(it) }
    }

    lateinit var onWxPayClickedListener: (view: View) -> Unit
    lateinit var onAliPayClickedListener: (view: View) -> Unit

    private fun onWxPayClick(view: View) {
        // The sheet is dismissed first, so the callback runs after closing has begun and may open
        // another screen without the sheet on top.
        dismiss()
        if (::onWxPayClickedListener.isInitialized) {
            onWxPayClickedListener.invoke(view)
        }
    }

    private fun onAliPayClick(view: View) {
        dismiss()
        if (::onAliPayClickedListener.isInitialized) {
            onAliPayClickedListener.invoke(view)
        }
    }

    companion object {
        fun show(
            context: Context,
            onWxPayClickedListener: (view: View) -> Unit,
            onAliPayClickedListener: (view: View) -> Unit
        ) {
            PayPanelDialog(context).apply {
                this.onAliPayClickedListener = onAliPayClickedListener
                this.onWxPayClickedListener = onWxPayClickedListener
            }.show()
        }
    }
}
