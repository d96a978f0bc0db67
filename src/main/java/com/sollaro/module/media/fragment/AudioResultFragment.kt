/*
 * Shows a bottom sheet that reports a count of items and lets the user confirm or cancel. Callers
 * use show, which puts the count into the fragment arguments and attaches the callback. initData
 * reads the count back and sets the label and button text, and initView wires both buttons to that
 * callback. Confirm reports whether the count was positive and cancel always reports false. Both
 * buttons ignore repeat taps that come within ClickConfig.interval().
 */
package com.sollaro.module.media.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import click.ClickConfig
import cn.veldara.and.libapp.base.FBaseBottomSheetDialogFragment
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.extensions.ViewBindingMode
import com.sollaro.module.media.databinding.DialogAudioResultBinding

class AudioResultFragment : FBaseBottomSheetDialogFragment(){

    private var count = 0

    // The binding is created by its static method: bound to the existing view in BIND mode, inflated otherwise
    private val binding: DialogAudioResultBinding by FragmentBindingDelegate<DialogAudioResultBinding> {
        val mode = ViewBindingMode.INFLATE
        if (mode == ViewBindingMode.BIND) {
            DialogAudioResultBinding.bind(requireView())
        } else {
            DialogAudioResultBinding.inflate(layoutInflater)
        }
    }

    override fun initViewBinding(): ViewBinding {
        return binding
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing bundle or key gives 0, which the next lines treat as the failure case.
        count = arguments?.getInt("count")?:0
        binding.tvCount.text = "${count}项"
        binding.btnConfirm.text = if(count>0) "保存" else "操作失败"
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnConfirm.setOnClickListener(ConfirmClickListener(ClickConfig.interval()){
            // For count 3 this reports true, but for count 0 the button reads as failed and
            // reports false.
            callBack?.invoke(count>0)
        })

        binding.btnCancel.setOnClickListener(CancelClickListener(ClickConfig.interval()){
            callBack?.invoke(false)
        })

        // Runs once the dialog is shown and makes the container that holds this fragment's view
        // transparent.
        requireDialog().setOnShowListener {
            val parent = view!!.parent as ViewGroup
            parent.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    var callBack:(Boolean)->Any = {}

    companion object{
        private fun newInstance(count: Int): AudioResultFragment {
            val args = Bundle()
            args.putInt("count", count)
            val fragment = AudioResultFragment()
            fragment.arguments = args
            return fragment
        }

        fun show(fragmentManager: FragmentManager, count:Int, callBack:(Boolean)->Any){
            newInstance(count).apply {
                this.callBack = callBack
            }.show(fragmentManager,"audioResultFragment")
        }
    }
}
