package bootstrap

import config.ServerConfig
import netconfig.RequestConfig
import network.ServiceCreator
import service.NetService

object NetBootstrap {
    /** Sets the client up with the config and makes it the one every repository uses. */
    fun init(service: NetService, config: RequestConfig) {
        service.init(config)
        ServerConfig.use(config.baseUrl)
        ServiceCreator.service = service
    }
}
