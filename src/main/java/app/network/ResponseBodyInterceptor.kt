/*
 * OkHttp interceptor that lets a BodyTransformer replace the body of successful responses from the
 * configured server host. It sends the request first, buffers the whole body, and passes a copy of
 * the text to transformResponse. A non-empty result becomes the new body with the original content
 * type. Otherwise the original response is returned.
 */
package app.network

import config.ServerConfig
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseBodyInterceptor(private var callback: BodyTransformer?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response = chain.proceed(request)
        val url = request.url
        val schemeAndHost = ("${url.scheme}://${url.host}").trim()
        val serverBaseUrl = ServerConfig.current().baseUrl()
        // The host check follows proceed, so requests to other hosts are still sent, just not
        // transformed.
        if (!serverBaseUrl.contains(schemeAndHost)) {
            return response
        }
        if (response.isSuccessful) {
            val body = response.body ?: return response
            try {
                val source = body.source()
                // Requesting Long.MAX_VALUE buffers the full body. Reading a clone leaves that
                // buffer unread, so the original response can still be consumed.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()
                var charset = Charset.forName("UTF-8")
                val contentType = body.contentType()
                if (contentType != null) {
                    charset = contentType.charset(charset)
                }
                val bodyString = buffer.clone().readString(charset)
                val newBody = callback?.transformResponse(bodyString)
                if (!newBody.isNullOrEmpty()) {
                    val newResponseBody = newBody.toResponseBody(contentType)
                    val modifiedResponse = response.newBuilder()
                        .body(newResponseBody)
                        .build()
                    return modifiedResponse
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // The error text goes to transformResponse, its result is ignored, and the
                // original response is returned.
                callback?.transformResponse("$url ——响应解析异常" + e.toString())
            }
        }

        return response
    }
}
