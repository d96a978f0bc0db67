/*
 * Contract for inserting, deleting and listing all stored LocalWork records.
 */
package app.data.dao

import cn.veldara.and.libapp.db.LocalWork

interface LocalWorkDao {
    fun insert(work: LocalWork)
    fun delete(work: LocalWork)

    fun getAll(): List<LocalWork>
}
