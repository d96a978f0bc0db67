package app.common

import android.content.Context
import android.content.Intent

/** The system share sheet for a text (and an optional image address, appended to the text). */
object ShareHelper {
    @JvmStatic
    fun share(context: Context, title: String, text: String, image: String) {
        val body = if (image.isEmpty()) text else "$text\n$image"
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        val chooser = Intent.createChooser(send, title)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
