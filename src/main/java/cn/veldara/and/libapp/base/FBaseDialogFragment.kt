/*
 * Base DialogFragment whose content is the root of the ViewBinding returned by getViewBinding. The
 * context is kept from onAttach. After the view is created, onViewCreated passes arguments to
 * onBundleExtras, then calls initView and then initData.
 */
package cn.veldara.and.libapp.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class FBaseDialogFragment : DialogFragment() {

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    open fun getViewBinding(): ViewBinding? = null

    open fun onBundleExtras(extras: Bundle) {}

    lateinit var mContext: Context


    /**
     * This method is private and cannot be overridden, so getViewBinding is the only way a
     * subclass supplies content.
     */
    private fun initLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return getViewBinding()?.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return initLayout(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before both init hooks so they see values parsed from the arguments.
        arguments?.let { onBundleExtras(it) }
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

}
