package com.sollaro.proxy.media.service

import androidx.fragment.app.FragmentActivity
import cn.veldara.and.libapp.router.IRouterServer

/**
 * Router service that opens media features by style and target selector.
 */
interface IMediaService : IRouterServer {
    /**
     * FeatureRouter passes the sign as style, with selector 1 or 2.
     */
    fun openFeature(activity: FragmentActivity, style: String, targetSelector: Int)
}
