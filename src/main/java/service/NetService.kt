/*
 * The network client's contract: init configures it with NetOptions, and create makes API
 * instances from interface classes.
 */
package service

import options.NetOptions

interface NetService {
    fun init(netOptions: NetOptions)

    fun <API : Any> create(cls: Class<API>): API
}
