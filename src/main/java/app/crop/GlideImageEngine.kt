/*
 * Lets uCrop load images through Glide: the url overload loads the given string into the
 * ImageView.
 */
package app.crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yalantis.ucrop.UCropImageEngine

class GlideImageEngine : UCropImageEngine {
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // Glide ties the load to the context's lifecycle and replaces any earlier request on the
        // same ImageView.
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context?,
        uri: Uri?,
        maxWidth: Int,
        maxHeight: Int,
        call: UCropImageEngine.OnCallbackListener<Bitmap>?
    ) {
    }

}
