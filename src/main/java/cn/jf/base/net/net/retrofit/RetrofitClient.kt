/*
 * Builds one Retrofit instance on first use and hands out API proxies through NetService.create.
 * init must store the NetOptions before the first create, because the timeouts, the logging switch
 * and the base URL are read from it when the lazy Retrofit is built. Options passed to init after
 * that point are not applied. Requests pass through a parameter interceptor, an optional body
 * logger and then a response interceptor, and Gson converts bodies using a custom String adapter.
 */
package cn.jf.base.net.net.retrofit

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.network.BodyTransformer
import app.network.RequestParamInterceptor
import app.network.ResponseBodyInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import options.NetOptions
import retrofit2.Retrofit
import service.NetService
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitClient : NetService {
    private val okHttpClient: Lazy<OkHttpClient> = lazy { createOkHttpClient() }

    private val retrofit: Lazy<Retrofit> = lazy { createRetrofit() }

    private val executor = Executors.newCachedThreadPool()

    /**
     * Only init sets this, so if the lazy builders run before init they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mConfig: NetOptions

    private var bodyTransformer: BodyTransformer? = null

    /**
     * The transformer is captured when the client is built, so a later change does not affect
     * interceptors that already exist.
     */
    fun setBodyTransformer(transformer: BodyTransformer?) {
        RetrofitClient.bodyTransformer = transformer
    }

    override fun init(netOptions: NetOptions) {
        RetrofitClient.mConfig = netOptions
    }

    /**
     * The first call builds Retrofit through the lazy value, and later calls reuse it, so every
     * API class goes through the same Retrofit.
     */
    override fun <API : Any> create(cls: Class<API>): API = getRetrofit().create(cls)

    private fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
    }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(mConfig.timeout, TimeUnit.SECONDS)
            readTimeout(mConfig.timeout, TimeUnit.SECONDS)
            writeTimeout(mConfig.writeTimeout, TimeUnit.SECONDS)
//            添加请求拦截器
            addInterceptor(RequestParamInterceptor(bodyTransformer))
            // Logging sits between the two interceptors. It records the request as
            // RequestParamInterceptor left it and the response as it comes back out of
            // ResponseBodyInterceptor.
            if (getConfig().logEnabled) {
                addInterceptor(createLoggingInterceptor())
            }
//            添加拦截器
            addInterceptor(ResponseBodyInterceptor(bodyTransformer))
        }.build()
    }

    private fun getConfig(): NetOptions {
        return mConfig
    }

    private fun getRetrofit(): Retrofit {
        return retrofit.value
    }

    private fun createStringAdapter(): TypeAdapter<String> {
        return NullableStringAdapter()
    }

    private fun createRetrofit(): Retrofit {
        // With serializeNulls on, fields that are null, including strings the adapter turns into
        // null, are still written as JSON null.
        val gson = GsonBuilder().registerTypeAdapter(String::class.java, createStringAdapter()).serializeNulls().create()
        return Retrofit.Builder().apply {
            client(createOkHttpClient())
            addConverterFactory(GsonConverterFactory.create(gson))
            baseUrl(mConfig.baseUrl)
        }.build()
    }

    private class NullableStringAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String? {
            // A JSON true is read as the string "true", a number is read as its text through
            // nextString, and an object or array makes nextString throw.
            return when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }
                JsonToken.BOOLEAN -> reader.nextBoolean().toString()
                else -> reader.nextString()
            }
        }

        override fun write(out: JsonWriter, value: String?) {
            // An empty string is sent as null, so a field holding "" goes out as "name": null.
            if (value == null || "" == value) {
                out.nullValue()
            } else {
                out.value(value)
            }
        }
    }
}
