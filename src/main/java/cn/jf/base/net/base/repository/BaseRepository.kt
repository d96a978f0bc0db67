/*
 * Lets repository subclasses get API service instances through ServiceCreator.
 */
package cn.jf.base.net.base.repository

import network.ServiceCreator

abstract class BaseRepository {
    fun <API> createService(clazz: Class<API>): API {
        return ServiceCreator.create(clazz)
    }
}
