/*
 * Inflates its layout binding and declares a ViewModel scoped to this fragment, but onUiInit does
 * no setup, so the screen shows only what the layout itself defines.
 */
package com.sollaro.tools.mhome.ui.fragments

import android.os.Bundle
import androidx.fragment.app.viewModels
import cn.veldara.and.libapp.base.NTBaseFragment
import cn.veldara.and.libapp.extensions.FBinding
import cn.veldara.and.libapp.extensions.ViewBindingMode
import com.sollaro.tools.mhome.repository.viewmodel.ViewModelHome
import app.binding3.UtilFragBinding

class FragHomeUtil : NTBaseFragment() {
    val binding: UtilFragBinding by FBinding<UtilFragBinding>(ViewBindingMode.INFLATE)
    val viewModel: ViewModelHome by viewModels()
    override fun initViewBinding() = binding

    override fun onUiInit(savedInstanceState: Bundle?) {
    }
}
