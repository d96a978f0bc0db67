/*
 * Base dialog fragment that builds one cancelable Dialog in a full-screen style and reuses it.
 * After the content view exists, it makes the window transparent, centred and full width, and
 * gives it a style-resource animation. onCreateDialog runs before onViewCreated, so initDialog
 * works on the Dialog built here. show first removes any fragment already held under the same tag,
 * so a repeated call does not stack two copies. It only logs an IllegalStateException, such as the
 * one a commit throws after the host has saved its state.
 */
package cn.veldara.and.libapp.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import app.res.ids2.StyleIds

abstract class CloudBaseDialogFragment : FBaseDialogFragment() {
    /**
     * Once set, this same instance is returned by every later onCreateDialog call instead of a new
     * Dialog.
     */
    open var mDialog: Dialog? = null

    @SuppressLint("ResourceType")
    open fun initDialog() {
        @Suppress("DEPRECATION")
        dialog?.window?.apply {
            setBackgroundDrawable(
                ColorDrawable(
                    ResourcesCompat.getColor(
                        this@CloudBaseDialogFragment.resources,
                        android.R.color.transparent,
                        null
                    )
                )
            )
            // The window's attributes are read, edited and assigned back; the assignment is what
            // applies the new gravity and size to the window.
            val lp = attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
            setWindowAnimations(StyleIds.CenterInDialogAnimation)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (mDialog == null) {
            mDialog = Dialog(requireActivity(), StyleIds.DialogFullScreen)
        }
        mDialog?.setCanceledOnTouchOutside(true)
        mDialog?.setCancelable(true)
        mDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Sets the fragment-level flag, which DialogFragment applies to its dialog, so it matches
        // the setCancelable call above.
        isCancelable = true
        // mDialog was assigned just above, so the superclass fallback is reached only if the open
        // property reads back null.
        return mDialog ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateDialog has already run by now, so initDialog styles the window of the Dialog
        // returned there.
        initDialog()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val existingFragment = manager.findFragmentByTag(tag)
            if (existingFragment != null) {
                // 如果已存在，移除这个 DialogFragment
                val transaction = manager.beginTransaction()
                transaction.remove(existingFragment)
                // Both this removal and super.show commit on the same manager, so the removal is
                // queued ahead of the new add.
                transaction.commit()
            }
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The exception is only logged; the dialog is then not shown, and the caller is not
            // told.
            e.printStackTrace()
        }
    }
}
