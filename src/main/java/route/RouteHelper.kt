package route

import androidx.fragment.app.FragmentActivity
import app.router.ARouterHolder
import com.luck.picture.lib.entity.LocalMedia
import media.MediaServiceLocator

/** Routes of the media screens: picking again for a feature, and handing picked videos to the audio extraction. */
class RouteHelper {
    /** Opens the picker of the media service (`/media/service`) for [action], as the home's tools do. */
    fun navigate(activity: FragmentActivity, action: String, selectMode: Int) {
        MediaServiceLocator.mediaService()?.openFeature(activity, action, selectMode)
    }

    companion object {
        private val instance = RouteHelper()

        fun getInstance(): RouteHelper = instance

        /** Opens the audio extraction with the videos to turn into MP3. */
        fun openMusicExtraction(list: ArrayList<LocalMedia>) {
            ARouterHolder.getInstance().build("/media/act/ActMusicExtraction")
                .withParcelableArrayList("localMediaList", list)
                .navigation()
        }
    }
}
