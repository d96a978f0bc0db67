/*
 * Declares a router service interface that adds no members to IRouterServer.
 */
package com.sollaro.poxy.phome.service

import cn.veldara.and.libapp.router.IRouterServer

interface IHomeService : IRouterServer
