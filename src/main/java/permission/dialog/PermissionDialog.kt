/*
 * A permission rationale dialog that shows a caller-supplied message. It tells the rationale
 * framework which permissions to request and which bound views act as the accept and decline
 * buttons. The binding is created in onCreate, so the button getters rely on onCreate having run
 * before they are called.
 */
package permission.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import permission.R
import com.permissionx.guolindev.dialog.RationaleDialog
import permission.databinding.PermissionDialogBinding

class PermissionDialog(
    context: Context,
    private val permissions: List<String>,
    private val message: CharSequence
) : RationaleDialog(
    context,
    R.style.DialogStyle_Common
) {

    private lateinit var binding: PermissionDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PermissionDialogBinding.inflate(layoutInflater)
        binding.messageView.text = message
        setContentView(binding.root)
        // The window's default padding and background are removed and it is stretched to full
        // width, so the bound layout alone defines the visible card.
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun getPermissionsToRequest(): List<String> = permissions

    override fun getPositiveButton(): View = binding.positiveView

    override fun getNegativeButton(): View = binding.negativeView
}
