package cn.veldara.and.libapp.router

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 路由接口
 */
interface IRouterServer : IProvider {

}
