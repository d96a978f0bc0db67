/*
 * Creates API interfaces through the NetService held in service. That property must be assigned
 * before create, or Kotlin throws for an uninitialized lateinit.
 */
package network

import service.NetService

object ServiceCreator {
    lateinit var service: NetService

    fun <API> create(cls: Class<API>): API {
        @Suppress("UNCHECKED_CAST")
        return service.create(cls as Class<Any>) as API
    }
}
