/*
 * Builds a home screen of tool shortcuts from an activity-scoped view model: an optional hot
 * section with a two-column grid, followed by one titled block per category. onUiInit creates the
 * hot adapter, then subscribes to the function data and error streams, and a pull-to-refresh asks
 * the view model to reload. Each result rebuilds the container, reusing the single hot section
 * view. Both the result path and a non-null error set successFlag and stop the refresh spinner.
 * Tapping an item routes its action through FeatureRouter, and only category taps are also
 * tracked.
 */
package com.sollaro.tools.mhome.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.base.NTBaseFragment
import cn.veldara.and.libapp.extensions.FragmentBindingDelegate
import cn.veldara.and.libapp.helper.analysis.Analytics
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sollaro.tools.mhome.R
import app.binding3.HomeIndexFragmentBinding
import com.sollaro.tools.mhome.helper.FeatureRouter
import com.sollaro.tools.mhome.repository.entity.AllFunction
import com.sollaro.tools.mhome.repository.viewmodel.ViewModelHome
import com.sollaro.tools.mhome.ui.adapter.FastFunctionAdapter
import decoration.GridSpacingItemDecoration
import livedata.observe
import app.common.AppInitializer
import app.util2.StatusBarUtil

class FragHomeIndex : NTBaseFragment() {
    /**
     * Inflated on first access through the delegate; initViewBinding hands this same instance to
     * the base class.
     */
    val binding: HomeIndexFragmentBinding by FragmentBindingDelegate { HomeIndexFragmentBinding.inflate(layoutInflater) }
    private val vmHome by activityViewModels<ViewModelHome>()
    private lateinit var hotAdapter: BaseQuickAdapter<AllFunction.BeanFunction, BaseViewHolder>

    /**
     * Inflated once with no parent and kept for the fragment's life, so indexOfChild can tell
     * whether it is currently attached to the container.
     */
    private val hotSection by lazy { LayoutInflater.from(context).inflate(R.layout.ly_home_main_hot, null, false) }
    /**
     * The first access also inflates hotSection, which happens when initHotAdapter runs.
     */
    private val hotList by lazy { hotSection.findViewById<RecyclerView>(R.id.home_ugc_flex) }

    companion object {
        fun newInstance(): FragHomeIndex = FragHomeIndex().apply { arguments = Bundle() }
    }

    override fun initViewBinding(): ViewBinding = binding

    override fun onUiInit(savedInstanceState: Bundle?) {
        // The hot adapter is built before the observers are registered, so the first result
        // already finds hotAdapter set.
        initHotAdapter()
        observe(vmHome.allFunctionData, ::handleResult)
        observe(vmHome.mainErrorMessage, ::handleErrorResult)

        binding.refreshLayout.setOnRefreshListener {
            vmHome.getMainCustomData()
        }
    }

    /**
     * A null value is ignored. A message leaves the current views in place, marks the load
     * finished and shows a toast.
     */
    private fun handleErrorResult(value: String?) {
        value?.let {
            vmHome.successFlag.value = true
            if (binding.refreshLayout.isRefreshing) {
                binding.refreshLayout.isRefreshing = false
            }
            AppInitializer.showToast(value)
        }
    }

    /**
     * A null result clears every view and adds nothing back. A result with an empty hot list also
     * clears everything, so only the category blocks are rebuilt.
     */
    private fun handleResult(result: AllFunction?) {
        // 保留顶部热门区域，移除其余内容
        if (binding.liHomeMyTools.indexOfChild(hotSection) != -1 && !result?.hot.isNullOrEmpty())
            // Only hotSection can be child 0 here: when it is absent every view is cleared, so it is
            // always the first view added. This drops every category block and spacer but keeps
            // the hot section, which stays only when the new result has hot items.
            binding.liHomeMyTools.removeViews(1, binding.liHomeMyTools.childCount - 1)
        else
            binding.liHomeMyTools.removeAllViews()

        result?.let { functions ->
            functions.hot?.takeIf { it.isNotEmpty() }?.let { hotData ->
                if (binding.liHomeMyTools.indexOfChild(hotSection) == -1)
                    binding.liHomeMyTools.addView(hotSection)

                // onUiInit sets the adapter before observing, so this check only matters if a
                // result could arrive earlier.
                if (::hotAdapter.isInitialized) {
                    hotAdapter.setList(hotData)
                }
            }
            // Every result inflates new blocks and creates new adapters; nothing from the previous
            // categories is reused.
            functions.all?.takeIf { it.isNotEmpty() }?.forEach { data ->
                val child = LayoutInflater.from(context).inflate(R.layout.ly_home_main_all, null, false)
                val tvTitle = child.findViewById<TextView>(R.id.tv_home_custom_title)
                val toolList = child.findViewById<RecyclerView>(R.id.rv_home_item_custom)
                tvTitle.text = data.name
                val adapter = FastFunctionAdapter(requireContext()).apply {
                    setOnItemClickListener { adapter, _, position ->
                        val item = adapter.getItem(position) as AllFunction.BeanFunction
                        FeatureRouter.routeFeature(requireContext(), item.action, requireActivity())
                        // A null tool name is tracked as an empty string.
                        Analytics.getInstance().track(eventID = "Event_Tool_Use", map = hashMapOf(Pair("tool_name", item.name ?: "")))
                    }
                }
                adapter.setList(data.list)
                toolList.adapter = adapter
                binding.liHomeMyTools.addView(child)
                // A 16dp spacer follows every block, including the last one.
                val space = Space(requireContext()).apply {
                    val height = StatusBarUtil.dpToPx(requireContext(), 16f)
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height // 设置高度为16dp
                    )
                }
                binding.liHomeMyTools.addView(space)

            }
        }
        // Runs even for a null result, so the refresh ends whether or not anything was drawn.
        vmHome.successFlag.value = true
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun initHotAdapter() {
        hotAdapter = object : BaseQuickAdapter<AllFunction.BeanFunction, BaseViewHolder>(
            R.layout.item_hot_function_layout,
            ArrayList()
        ) {
            override fun convert(holder: BaseViewHolder, item: AllFunction.BeanFunction) {
                Glide.with(this@FragHomeIndex).load(item.icon).into(holder.getView<ImageView>(R.id.item_func_icon))
                holder.setText(R.id.item_func_title, item.name)
                // When mark is null, the description line repeats the name.
                holder.setText(R.id.item_func_desc, item.mark ?: item.name)
                // Unlike category items, hot items send no analytics event when tapped.
                holder.itemView.setOnClickListener {
                    FeatureRouter.routeFeature(requireContext(), item.action, requireActivity())
                }
            }
        }


        // The grid spacing is 10dp converted to pixels for a span count of 2, and it is added once
        // because this method runs once per onUiInit.
        hotList.addItemDecoration(GridSpacingItemDecoration(2, StatusBarUtil.dpToPx(requireContext(), 10f), false))
        // 设置Adapter
        hotList.adapter = hotAdapter

    }
}
