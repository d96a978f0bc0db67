/*
 * Base Fragment that builds its view from an optional ViewBinding. Once the view exists, it passes
 * arguments to onBundleExtras and then runs the single onUiInit hook. mContext is assigned in
 * onAttach, so it can only be used from that point on.
 */
package cn.veldara.and.libapp.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class FBaseFragment : Fragment() {

    abstract fun onUiInit(saveInstanceState: Bundle?)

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
        // Runs before onUiInit so UI setup sees values parsed from the arguments.
        arguments?.let { onBundleExtras(it) }
        onUiInit(savedInstanceState)
    }
}
