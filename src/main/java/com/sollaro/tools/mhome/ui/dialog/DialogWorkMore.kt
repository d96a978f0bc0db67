/*
 * Presents a bottom-sheet dialog for one LocalWork, with three buttons that close it, report open,
 * or report delete. Callers go through show, which builds the fragment with newInstance, attaches
 * the callback and shows it. initData then reads the work back from the arguments and wires each
 * button to a throttled listener. The callback gets true from the open button and false from the
 * delete button, together with the work, and the dialog closes after either one.
 */
package com.sollaro.tools.mhome.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.res.ids2.ViewIds
import cn.veldara.and.libapp.base.FBaseBottomSheetDialogFragment
import cn.veldara.and.libapp.db.LocalWork
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import app.binding3.WorkMoreDialogBinding
import click.ClickConfig

class DialogWorkMore : FBaseBottomSheetDialogFragment() {

    private var work : LocalWork? = null
    companion object{
        /**
         * The work travels in the arguments Bundle under "work", so initData can read it back once
         * the fragment is created.
         */
        private fun newInstance(work: LocalWork): DialogWorkMore {
            val args = Bundle()
            args.putParcelable("work",work)
            val fragment = DialogWorkMore()
            fragment.arguments = args
            return fragment
        }

        fun show(
            fragmentManager: FragmentManager, work: LocalWork,
            callBack: (Boolean, LocalWork?) -> Any
        ) {
            val dialog = DialogWorkMore.newInstance(work)
            // The callback is set only on this instance and is not stored in the arguments, so a
            // dialog rebuilt by the system keeps the no-op default.
            dialog.callBack = callBack
            dialog.show(fragmentManager, "audioResultFragment")
        }

    }

    // Creates the binding through the binding class's static bind/inflate factory.
    private val binding: WorkMoreDialogBinding by FragmentBindingDelegate {
        val mode = ViewBindingMode.INFLATE
        if (mode == ViewBindingMode.BIND) {
            WorkMoreDialogBinding.bind(requireView())
        } else {
            WorkMoreDialogBinding.inflate(layoutInflater)
        }
    }

    override fun initViewBinding() = binding

    override fun initData(savedInstanceState: Bundle?) {
        // If the "work" argument is missing, this is null and the callback receives null.
        work = arguments?.getParcelable("work")

        binding.tvMoreQuit.setOnClickListener(DismissClickListener(ClickConfig.interval()) {
            dismissAllowingStateLoss()
        })

        binding.tvMoreOpen.setOnClickListener(OpenClickListener(ClickConfig.interval()) {
            // The callback's return value is ignored, and the open button always reports true.
            callBack?.invoke(true, work)
            dismissAllowingStateLoss()
        })

        binding.tvMoreDelete.setOnClickListener(DeleteClickListener(ClickConfig.interval()) {
            callBack?.invoke(false, work)
            dismissAllowingStateLoss()
        })

    }

    /**
     * Makes the bottom sheet's container transparent once the dialog is shown.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The listener runs when the dialog appears, so the view already has the parent container
        // whose background is cleared.
        requireDialog().setOnShowListener {
            (view!!.parent as ViewGroup).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * By default this does nothing, so a dialog with no callback set still closes on open or
     * delete.
     */
    var callBack: (Boolean, LocalWork?) -> Any = { _, _ -> }


    /** Ignores clicks that come sooner than [interval] ms after the last accepted one. */
    class DismissClickListener(private val interval: Long, private val action: (View) -> Unit) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            view?.let {
                // With no tag stored yet, the last time counts as 0, so the first click passes as
                // soon as uptime is at least the interval. All three listeners use this same tag
                // key, but on different views, so each button is throttled separately.
                val lastClickTime = it.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                val currentTime = SystemClock.uptimeMillis()
                // For example, with an interval of 500, a last click at 1000 and a new click at
                // 1300, the gap of 300 is too short and the click is dropped. A click at 1600
                // passes.
                val isClick = currentTime - lastClickTime >= interval
                if (isClick) {
                    it.setTag(
                        ViewIds.tag_single_click_tag_last_click_trigger_millis,
                        SystemClock.uptimeMillis()
                    )
                    // The time is saved before the action runs, so a tap that reaches the listener
                    // while the dismiss is still pending is dropped.
                    action(it)
                }
            }
        }

    }

    /** Ignores clicks that come sooner than [interval] ms after the last accepted one. */
    class OpenClickListener(private val interval: Long, private val action: (View) -> Unit) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            view?.let {
                val lastClickTime = it.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                val currentTime = SystemClock.uptimeMillis()
                val isClick = currentTime - lastClickTime >= interval
                if (isClick) {
                    it.setTag(
                        ViewIds.tag_single_click_tag_last_click_trigger_millis,
                        SystemClock.uptimeMillis()
                    )
                    action(it)
                }
            }
        }

    }

    /** Ignores clicks that come sooner than [interval] ms after the last accepted one. */
    class DeleteClickListener(private val interval: Long, private val action: (View) -> Unit) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            view?.let {
                val lastClickTime = it.getTag(ViewIds.tag_single_click_tag_last_click_trigger_millis) as? Long ?: 0L
                val currentTime = SystemClock.uptimeMillis()
                val isClick = currentTime - lastClickTime >= interval
                if (isClick) {
                    it.setTag(
                        ViewIds.tag_single_click_tag_last_click_trigger_millis,
                        SystemClock.uptimeMillis()
                    )
                    action(it)
                }
            }
        }

    }


}
