/*
 * Base bottom sheet that takes its content from an optional ViewBinding and runs a fixed setup
 * order once the view exists. onAttach stores the context. onCreateView returns the binding root.
 * onViewCreated passes any arguments to onBundleExtras, then calls initView and then initData.
 */
package cn.veldara.and.libapp.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBinding

abstract class FBaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData(savedInstanceState: Bundle?)
    /**
     * Returning null gives onCreateView no view, so the sheet has no content unless initLayout is
     * overridden.
     */
    open fun initViewBinding(): ViewBinding? = null

    open fun onBundleExtras(extras: Bundle) {}

    lateinit var mContext: Context

    open fun initLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return initViewBinding()?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return initLayout(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Extras are read first so initView and initData can rely on fields set by onBundleExtras.
        arguments?.let { onBundleExtras(it) }
        initView(savedInstanceState)
        initData(savedInstanceState)
    }
}
