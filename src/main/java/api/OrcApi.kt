package api

import com.sollaro.tools.mhome.repository.entity.WatermarkPolo
import network.ApiResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The watermark screen's server calls: link analysis and the help list. */
interface OrcApi {
    /** Answers the address of the video found behind the first link in `video_url`. */
    @FormUrlEncoded
    @POST("api/video/analysis")
    suspend fun videoAnalysis(@FieldMap params: HashMap<String, @JvmSuppressWildcards Any>): Response<ApiResponse<String>>?

    @FormUrlEncoded
    @POST("api/watermark/help")
    suspend fun watermarkHelp(@FieldMap params: HashMap<String, @JvmSuppressWildcards Any>): Response<ApiResponse<List<WatermarkPolo>>>?
}
