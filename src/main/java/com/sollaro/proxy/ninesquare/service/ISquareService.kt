/*
 * Declares a router service type that inherits everything from IRouterServer and adds nothing.
 */
package com.sollaro.proxy.ninesquare.service

import cn.veldara.and.libapp.router.IRouterServer

interface ISquareService : IRouterServer
