/*
 * Shows the user's saved works in a list fed by the activity-scoped ViewModelHome. Loads are
 * requested on resume, on pull-to-refresh and after deletes, and the results come back through the
 * worksData observer into WorksAdapter. A sort popup reorders the adapter in place. A batch mode,
 * whose on/off state is read from the deleteText label, lets the user check items and delete them
 * after a confirm dialog. Tapping an item outside batch mode opens a PictureSelector preview.
 * onUiInit must call initAdapter before anything else, so that the isInitialized guards in the
 * observers and click handlers pass.
 */
package com.sollaro.tools.mhome.ui.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import cn.veldara.and.libapp.extensions.ViewBindingMode
import cn.veldara.and.libapp.extensions.FBinding
import cn.veldara.and.libapp.base.CommonDialogFragment
import cn.veldara.and.libapp.base.NTBaseFragment
import cn.veldara.and.libapp.db.LocalWork
import com.sollaro.tools.mhome.R
import app.binding3.HomeWorksBinding
import app.binding3.PopSortListBinding
import com.sollaro.tools.mhome.repository.viewmodel.ViewModelHome
import com.sollaro.tools.mhome.ui.adapter.WorksAdapter
import com.sollaro.tools.mhome.ui.dialog.DialogWorkMore
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import click.setSingleClick
import engine.ImageEngineProvider
import livedata.observe

class FragWorks : NTBaseFragment() {
    /**
     * Scoped to the host activity, so writes here to selectedTab and bottomBarVisible reach views
     * outside this fragment.
     */
    private val mVmHome by activityViewModels<ViewModelHome>()
    private lateinit var worksAdapter: WorksAdapter
    /**
     * Each sortText click builds a new PopupWindow, and this field holds only the latest one.
     */
    private var sortPopWindow: PopupWindow? = null
    private val binding: HomeWorksBinding by FBinding(ViewBindingMode.INFLATE)
    /**
     * Inflated once, and its root is reused as the content of every sort popup, so the sort click
     * listeners set in onUiInit need registering only once.
     */
    private val sortListBinding: PopSortListBinding by FBinding(ViewBindingMode.INFLATE)
    /**
     * Set by a share click and cleared by the next onResume. For example, share click sets it
     * true, returning clears it and skips getAllWorks, and the resume after that reloads again.
     */
    private var showShareBoard = false

    /**
     * Results of getAllWorks arrive asynchronously through the worksData observer, not as a return
     * value here.
     */
    override fun onResume() {
        super.onResume()
        // Returning from the share board skips one reload
        if (showShareBoard) {
            showShareBoard = false
        } else {
            mVmHome.getAllWorks()
        }
    }

    companion object {
        fun newInstance(): FragWorks {
            return FragWorks().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Every click callback is set here once, before the adapter is attached to the list.
     */
    private fun initAdapter() {
        worksAdapter = WorksAdapter().apply {
            // In batch mode a click only refreshes the delete label from the adapter's selection.
            // For example, three selected items give an enabled "删除(3)", and none gives a disabled
            // "删除".
            onClickListener = { workBean, position, inSelectMode ->
                if (inSelectMode) {
                    if (::worksAdapter.isInitialized) {
                        val size = worksAdapter.selectedWorks.size
                        if (size > 0) {
                            binding.allDeleteText.isEnabled = true
                            binding.allDeleteText.text = "删除(${size})"
                        } else {
                            binding.allDeleteText.isEnabled = false
                            binding.allDeleteText.text = "删除"
                        }
                    }
                } else {
                    previewWork(worksAdapter.data, position, workBean)
                }

            }
            onShareClick = { _, _ ->
                showShareBoard = true
            }
            // The dialog's boolean picks preview or delete. A delete's outcome comes back through
            // toastMessage or successMessage into onDeleteResult.
            onMoreClick = { workBean, position ->
                DialogWorkMore.show(childFragmentManager, workBean) { isPreview, _ ->
                    if (isPreview) {
                        previewWork(worksAdapter.data, position, workBean)
                    } else {
                        mVmHome.deleteWork(workBean)
                    }
                }
            }
        }
        binding.worksList.adapter = worksAdapter
    }

    /**
     * The preview list holds only this work, which is why startActivityPreview opens at index 0. A
     * null duration or fileSize becomes 0.
     */
    fun previewWork(data: List<LocalWork>, position: Int, workBean: LocalWork) {
        val selectList = ArrayList<LocalMedia>()
        val media = LocalMedia()
        media.path = workBean.filePath
        media.mimeType = workBean.mimeType
        media.duration = workBean.duration ?: 0
        media.size = workBean.fileSize ?: 0
        media.dateAddedTime = workBean.timeMillis
        media.fileName = workBean.title
        selectList.add(media)
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(ImageEngineProvider.get())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(p0: Int) {

                }

                override fun onLongPressDownload(context: android.content.Context, media: LocalMedia): Boolean {
                    return false
                }
            })
            .startActivityPreview(0, false, selectList)
    }


    /**
     * Compares by reference, so only the tapped sort label is marked selected and the other three
     * are cleared.
     */
    private fun updateSortTvStatus(clicked: View) {
        sortListBinding.titleSortText.isSelected = sortListBinding.titleSortText == clicked
        sortListBinding.typeSortText.isSelected = sortListBinding.typeSortText == clicked
        sortListBinding.sizeSortText.isSelected = sortListBinding.sizeSortText == clicked
        sortListBinding.timeSortText.isSelected = sortListBinding.timeSortText == clicked
    }

    /**
     * Null and empty data both show the empty layout. Each load is re-sorted by date, whatever
     * sort option was chosen before.
     */
    fun updateWorks(data: MutableList<LocalWork>?) {
        binding.emptyLayout.visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.refreshLayout.isRefreshing = false
        if (::worksAdapter.isInitialized) {
            worksAdapter.run {
                setList(data)
                sortByDate()
            }
        }
    }

    /**
     * Serves both toastMessage and successMessage. If the label reads "取消", batch mode is on, so
     * it is left by replaying a deleteText click, which also restores the bottom bar. The list is
     * then reloaded.
     */
    fun onDeleteResult(msg: String) {
        showToast(msg)
        if (::worksAdapter.isInitialized) {
            worksAdapter.notifyDataSetChanged()
        }
        if ("取消" == binding.deleteText.text.toString()) {
            binding.deleteText.performClick()
        }
        mVmHome.getAllWorks()
    }

    override fun initViewBinding(): ViewBinding {
        return binding
    }

    override fun onUiInit(savedInstanceState: Bundle?) {
        initAdapter()
        // Passes a mutable copy, so setList gets a list it may reorder.
        observe(mVmHome.worksData) { updateWorks(it?.toMutableList()) }
        observe(mVmHome.toastMessage) { it?.let(::onDeleteResult) }
        observe(mVmHome.successMessage) { it?.let(::onDeleteResult) }
        binding.worksToHomeText.setSingleClick {
            // Changes the shared tab index to 1, and whatever observes selectedTab reacts to it.
            mVmHome.selectedTab.value = 1
        }

        binding.refreshLayout.setOnRefreshListener {
            mVmHome.getAllWorks()
        }

        // The four sort labels share one pattern: mark the clicked label, then reorder the
        // adapter, or toast "暂不可用" if the adapter isn't ready.
        sortListBinding.sizeSortText.setSingleClick {
            if (::worksAdapter.isInitialized) {
                updateSortTvStatus(this)
                worksAdapter.sortBySize()
            } else {
                showToast("暂不可用")
            }
        }
        sortListBinding.timeSortText.setSingleClick {
            if (::worksAdapter.isInitialized) {
                updateSortTvStatus(this)
                worksAdapter.sortByDate()
            } else {
                showToast("暂不可用")
            }
        }
        sortListBinding.titleSortText.setSingleClick {
            if (::worksAdapter.isInitialized) {
                updateSortTvStatus(this)
                worksAdapter.sortByTitle()
            } else {
                showToast("暂不可用")
            }
        }
        sortListBinding.typeSortText.setSingleClick {
            if (::worksAdapter.isInitialized) {
                updateSortTvStatus(this)
                worksAdapter.sortByType()
            } else {
                showToast("暂不可用")
            }
        }
        binding.sortText.setSingleClick {
            // The popup opens only when there are works to sort. It drops 10 px below sortText.
            // Focusable together with outsideTouchable lets a touch outside dismiss it.
            if (::worksAdapter.isInitialized && worksAdapter.data.isNotEmpty()) {
                sortPopWindow = PopupWindow(requireContext()).apply {
                    contentView = sortListBinding.root
                    isOutsideTouchable = true
                    isFocusable = true
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setBackgroundDrawable(this@setSingleClick.resources.getDrawable(R.drawable.bg_pop_sort_list))
                }
                sortPopWindow?.showAsDropDown(binding.sortText, 0, 10)
            } else {
                showToast("暂不可用")
            }
        }
        // The label text is the mode flag. "批量" enters batch mode: sort is hidden, the shared
        // bottom bar is hidden and the delete frame is shown. Any other label reverses all of
        // that. Both directions need a non-empty list.
        binding.deleteText.setSingleClick {
            if (::worksAdapter.isInitialized && worksAdapter.data.isNotEmpty()) {
                if ("批量" == binding.deleteText.text.toString()) {
                    if (::worksAdapter.isInitialized) {
                        binding.sortText.visibility = View.INVISIBLE
                        mVmHome.bottomBarVisible.value = false
                        binding.deleteText.text = "取消"
                        worksAdapter.setSelectMode(true)
                        binding.allDeleteFrame.visibility = View.VISIBLE
                    } else {
                        showToast("暂不可用")
                    }
                } else {
                    if (::worksAdapter.isInitialized) {
                        binding.sortText.visibility = View.VISIBLE
                        mVmHome.bottomBarVisible.value = true
                        binding.deleteText.text = "批量"
                        worksAdapter.setSelectMode(false)
                        binding.allDeleteFrame.visibility = View.GONE
                    } else {
                        showToast("暂不可用")
                    }
                }
            } else {
                showToast("暂不可用")
            }
        }
        binding.allSelectedLayout.setSingleClick {
            // Toggling the box here fires the checked-change listener below, so the row and the
            // box behave the same.
            binding.allSelectedCheckBox.isChecked = !binding.allSelectedCheckBox.isChecked
        }
        binding.allSelectedCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (::worksAdapter.isInitialized) {
                // The callback runs after the adapter updates selectedWorks, so the label count
                // matches the new state.
                worksAdapter.allItemSelected(isChecked) {
                    val size = worksAdapter.selectedWorks.size
                    if (size > 0) {
                        binding.allDeleteText.isEnabled = true
                        binding.allDeleteText.text = "删除(${size})"
                    } else {
                        binding.allDeleteText.isEnabled = false
                        binding.allDeleteText.text = "删除"
                    }
                }
            } else {
                showToast("暂不可用")
            }
        }
        // On confirm, the selected works go to the ViewModel, and batch mode is left later in
        // onDeleteResult. On cancel, batch mode is left right away by replaying the deleteText
        // click.
        binding.allDeleteText.setSingleClick {
            if (::worksAdapter.isInitialized) {
                CommonDialogFragment.Builder().setTitle("请注意！")
                    .setMsg("您正在删除记录和相关文件，确定要删除吗？")
                    .setPositiveBtn("确定")
                    .setNegativeBtn("取消")
                    .setCallBack(object : CommonDialogFragment.ClickCallback<View?> {
                        override fun onAgree(t: View?) {
                            mVmHome.deleteSomeWorks(worksAdapter.selectedWorks)
                        }

                        override fun onDisagree(t: View?) {
                            if ("取消" == binding.deleteText.text.toString()) {
                                binding.deleteText.performClick()
                            }
                        }
                    })
                    .show(childFragmentManager)
            } else {
                showToast("暂不可用")
            }
        }
    }
}
