/*
 * OkHttp interceptor that, only for requests to the configured server host, hands the query or
 * body to a BodyTransformer and rewrites the request with its result. GET and DELETE pass the
 * encoded query and get a rebuilt URL. Other methods pass the body text, and POST and PUT get a
 * replaced body. Multipart bodies go through unchanged. Each rewrite goes through applyParams,
 * which copies parsed parameters into URL-encoded headers. IOExceptions are rethrown, while other
 * failures still send the request without the transformer's output.
 */
package app.network

import android.text.TextUtils
import okio.Buffer
import config.ServerConfig
import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import util.ParamUtils

/**
 * With a null callback nothing is transformed, but applyParams still runs on the original body
 * text.
 */
class RequestParamInterceptor(private var callback: BodyTransformer?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // UTF-8 is the default, replaced below by the body's declared charset when it has one.
        var charset = Charset.forName("UTF-8")
        val method = request.method.lowercase(Locale.ROOT).trim()
        val url = request.url
        val urlWithoutQuery: String =
            ("${url.scheme}://${url.host}:${url.port}${url.encodedPath}").trim()
        val schemeAndHost: String =
            "${url.scheme}://${url.host}"
        // schemeAndHost has no port or path, so any base URL under this scheme and host matches (with
        // or without a port, as ResponseBodyInterceptor checks), and other hosts pass through
        // untouched.
        if (!ServerConfig.current().baseUrl().contains(schemeAndHost)) {
            return chain.proceed(request)
        }
        if (method == "get" || method == "delete") {
            // 无查询参数
            if (url.encodedQuery == null) {
                var response: Response
                try {
                    // A null argument tells the transformer there is no query. A non-empty result
                    // becomes the whole new query.
                    val newQuery = callback?.transformRequest(null)
                    if (!newQuery.isNullOrEmpty()) {
                        return chain.proceed(applyParams(null, request, "$urlWithoutQuery?$newQuery").build())
                    }
                    response = chain.proceed(applyParams(null, request).build())
                } catch (e: Exception) {
                    // Errors from the chain are rethrown as they are, so only transformer or
                    // parsing failures take the fallback below.
                    if (e is IOException) throw e
                    e.printStackTrace()
                    // On any other failure, the request is still sent without the callback's output.
                    response = chain.proceed(applyParams(null, request).build())
                }
                return response
            } else {
                var response: Response
                try {
                    // The query goes to the callback still encoded, so an encoded '&', '=' or '+'
                    // inside a value stays part of that value.
                    val encodedQuery: String? = request.url.encodedQuery
                    val newQuery: String? = callback?.transformRequest(encodedQuery)
                    if (!newQuery.isNullOrEmpty()) {
                        // Headers are derived from the transformer's query, not from the original
                        // one.
                        return chain.proceed(applyParams(newQuery, request, "$urlWithoutQuery?$newQuery").build())
                    }
                    // newQuery is null or empty here, so the request keeps its URL.
                    response = chain.proceed(applyParams(newQuery, request).build())
                } catch (e: Exception) {
                    if (e is IOException) throw e
                    response = chain.proceed(applyParams(null, request).build())
                }
                return response
            }
        } else {
            var body = request.body
            if (body != null) {
                var type: MediaType? = body.contentType()
                if (type != null) {
                    // For a type such as application/json; charset=GBK, the body is read as GBK.
                    charset = type.charset(charset)
                    var topLevelType = type.type.lowercase(Locale.ROOT)
                    // Any multipart type, such as multipart/form-data, is sent untouched and the
                    // callback is never called.
                    if (topLevelType == "multipart") {
                        return chain.proceed(request)
                    }
                }
                try {
                    var buffered = Buffer()
                    // The body is copied into memory so its text can be read without consuming the
                    // request.
                    body.writeTo(buffered)
                    // The body goes to the callback as sent (still encoded), so an encoded '&' or a
                    // literal '+' keeps its meaning.
                    val bodyText = buffered.readString(charset).trim()
                    if (!bodyText.isNullOrEmpty()) {
                        // 处理原始body
                        val newBodyText: String? =
                            callback?.transformRequest(bodyText)
                        if (!newBodyText.isNullOrEmpty()) {
                            var newBody = newBodyText.let {
                                // The new body keeps the original content type, which may be null.
                                it.toRequestBody(
                                    type
                                )
                            }
                            // Parameters are parsed from the original body, not from the
                            // callback's result.
                            request = applyParams(bodyText, request)
                                .apply {
                                    // For methods other than POST and PUT, such as PATCH, the
                                    // headers are added but the original body is kept.
                                    when (method) {
                                        "post" -> {
                                            post(newBody)
                                        }
                                        "put" -> {
                                            put(newBody)
                                        }
                                    }
                                }
                                .build()
                        }
                        // If the transformer returned nothing, the original request is sent.
                        return chain.proceed(request)
                    }
                    // An empty body skips the callback.
                    return chain.proceed(applyParams(null, request).build())
                } catch (e: Exception) {
                    // A network failure of the send is not retried: the request may have reached
                    // the server.
                    if (e is IOException) throw e
                    e.printStackTrace()

                    // The failure text goes to transformRequest as if it were a body, and its
                    // return value is ignored.
                    callback?.transformRequest("$url ——请求解析异常：$e")
                    return chain.proceed(request)
                }

            } else {
                try {
                    // With no body, the transformer may supply one, which is sent as
                    // form-urlencoded.
                    val newBodyText = callback?.transformRequest(null)

                    if (!newBodyText.isNullOrEmpty()) {
                        var newBody = newBodyText.let {
                            it.toRequestBody(
                                "application/x-www-form-urlencoded".toMediaType()
                            )
                        }
                        // Here the headers come from the transformer's body, because there is no
                        // original one to parse.
                        request = applyParams(newBodyText, request)
                            .apply {
                                when (method) {
                                    "post" -> {
                                        post(
                                            newBody
                                        )
                                    }
                                    "put" -> {
                                        put(
                                            newBody
                                        )
                                    }
                                }
                            }.build()
                        return chain.proceed(request)
                    }
                    request =
                        applyParams(null, request)
                            .build()
                    return chain.proceed(request)
                } catch (e: Exception) {
                    if (e is IOException) throw e
                    e.printStackTrace()
                    return chain.proceed(request)
                }
            }
        }
    }

    /**
     * Parses bodyParams with ParamUtils and sets each entry with a non-empty key and value as a
     * header. header() replaces an existing header of that name. A non-empty urlParams replaces
     * the whole URL. A parsed entry a → x y gives the header a: x+y.
     */
    private fun applyParams(bodyParams: String?, req: Request, urlParams: String = ""): Request.Builder {
        val paramsMap = ParamUtils.parseParams(bodyParams)
        var modifiedRequest =
            req.newBuilder()
        paramsMap.forEach {
            val key = it.key
            var value = it.value
            if (key.isNotEmpty()) {
                if (!value.isNullOrEmpty()) {
                    // Encoding keeps values within the ASCII characters OkHttp accepts in header
                    // values.
                    val encodedValue = URLEncoder.encode(value, "utf-8")
                    modifiedRequest.header(key, encodedValue)
                }
            }
        }
        if (!TextUtils.isEmpty(urlParams)) {
            modifiedRequest.url(urlParams)
        }
        return modifiedRequest
    }


}
