/*
 * Deletes and inserts LocalWork rows through the DBLocalWork DAO and reports the outcome as a
 * Resource. Both methods follow the same pattern. The DAO call runs on Dispatchers.IO, so the
 * caller's thread is never blocked. A null result becomes an Error carrying a ResourceException,
 * and any other result becomes a Success. Any exception thrown by the database is caught and
 * returned as an Error.
 */
package cn.veldara.and.libapp.repository.repo

import cn.veldara.and.libapp.base.BaseApplication
import cn.veldara.and.libapp.db.DBLocalWork
import cn.veldara.and.libapp.db.LocalWork
import cn.jf.base.net.base.repository.BaseRepository
import exception.ResourceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.Resource

class RepoCommon : BaseRepository() {

    suspend fun deleteWork(work: LocalWork): Resource<Unit> {
      return  try {
          withContext(Dispatchers.IO) {
              DBLocalWork.getInstance(BaseApplication.getAppHolder()).dao.delete(work)
          }.let {
              if (it == null) Resource.Error(ResourceException("data is null")) else Resource.Success(it)
          }
      }catch (ex:Exception){
          Resource.Error(ex)
      }
    }

    suspend fun insertWork(work: LocalWork): Resource<Unit> {
        return  try {
            withContext(Dispatchers.IO) {
                DBLocalWork.getInstance(BaseApplication.getAppHolder()).dao.insert(work)
            }.let {
                if (it == null) Resource.Error(ResourceException("data is null")) else Resource.Success(it)
            }
        }catch (ex:Exception){
            Resource.Error(ex)
        }
    }
}
