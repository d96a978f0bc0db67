/*
 * Maps a feature sign string to the screen that opens it. Three video signs go to the media
 * service with selection mode 1 or 2, and the other known signs go to the tool, agreement or home
 * navigators. Any unknown or null sign shows an upgrade toast.
 */
package com.sollaro.tools.mhome.helper

import navigation.AgreementNavigator
import android.content.Context
import androidx.fragment.app.FragmentActivity
import feature.HomeFeatureNavigator
import media.MediaServiceLocator
import app.common.AppInitializer
import tool.ToolNavigator

object FeatureRouter {

    fun routeFeature(ctx: Context, sign: String?, activity: FragmentActivity) {
        // If mediaService() returns null, the safe call skips the media case silently and shows no
        // toast.
        when (sign) {
            "video_reverse" -> MediaServiceLocator.mediaService()?.openFeature(activity,sign, 1)
            "video_multiple" -> MediaServiceLocator.mediaService()?.openFeature(activity,sign, 1)
            "nine_square" -> ToolNavigator.openNineSquare()
            "login" -> AgreementNavigator.navigateTo()
            "video_water_mark" -> HomeFeatureNavigator().showWaterMark()
            "festival_head" -> HomeFeatureNavigator().showFestivalHead()
            "device_crop" -> ToolNavigator.openDeviceCrop()
            "video_2_audio" -> MediaServiceLocator.mediaService()?.openFeature(activity,sign, 2)
            else -> AppInitializer.showToast("当前版本不支持，请升级至最新版！")
        }
    }
}
