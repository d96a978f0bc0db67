package com.sollaro.proxy.media.service

import androidx.fragment.app.FragmentActivity
import cn.veldara.and.libapp.router.IRouterServer

/**
 * Router service that opens media features by action and selection mode.
 */
interface IMediaService : IRouterServer {
    /**
     * FeatureRouter passes the sign as action, with selection mode 1 or 2.
     */
    fun openFeature(activity: FragmentActivity, action: String, selectMode: Int)
}
