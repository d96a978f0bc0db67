package update.api

import cn.veldara.and.libapp.xupdate.AppUpdateInfo
import hb.f_2
import hb.u_2
import net.ApiResponse

/**
 * getVersion is a suspend call, so it must run inside a coroutine.
 */
interface VersionService {

    /**
     * 获取版本信息
     */
    @f_2("base/version")
    suspend fun getVersion(@u_2 map: Map<String, Any>): ApiResponse<AppUpdateInfo>
}
