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
import w7.a_2
import w7.b_2
import w7.c_2

/**
 * Call init before the first create: createRetrofit reads the lateinit mConfig, and reading it
 * unset throws UninitializedPropertyAccessException.
 */
internal object RetrofitClient : NetService {
    private val okHttpClient: Lazy<OkHttpClient> = lazy { createOkHttpClient() }

    /**
     * Built once, on the first create; options passed to init after that do not reach this
     * Retrofit.
     */
    private val retrofit: Lazy<Retrofit> = lazy { createRetrofit() }

    private val executor = Executors.newCachedThreadPool()

    private lateinit var mConfig: NetOptions

    private var headerProvider: BodyTransformer? = null

    /**
     * The provider is captured when the client is built, so a later change does not affect
     * interceptors that already exist.
     */
    fun setHeaderProvider(provider: BodyTransformer?) {
        RetrofitClient.headerProvider = provider
    }

    override fun init(netOptions: NetOptions) {
        RetrofitClient.mConfig = netOptions
    }

    override fun <API : Any> create(cls: Class<API>): API = getRetrofit().create(cls)

    private fun createLoggingInterceptor(): Interceptor {
        return ta.a_2().apply {
            b(ta.a_2.a_3.BODY)
        }
    }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // timeout is in seconds and feeds two settings; writeTimeout is set on its own.
            val second = mConfig.timeout
            d(second, TimeUnit.SECONDS)
            K(mConfig.timeout, TimeUnit.SECONDS)
            J(mConfig.writeTimeout, TimeUnit.SECONDS)
//            添加请求拦截器
            a(RequestParamInterceptor(headerProvider))
            // The logging interceptor sits between the two body interceptors only when logEnabled
            // is true.
            if (getConfig().logEnabled) {
                a(createLoggingInterceptor())
            }
//            添加拦截器
            a(ResponseBodyInterceptor(headerProvider))
        }.c()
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
        // Registered for String, so every String value that Gson reads or writes goes through
        // NullableStringAdapter.
        val gson = GsonBuilder().d(String::class.java, createStringAdapter()).g().b()
        return Retrofit.Builder().apply {
            f(createOkHttpClient())
            a(gb.a_2.f(gson))
            b(mConfig.baseUrl)
        }.d()
    }

    /**
     * A JSON null becomes a Kotlin null after its token is consumed; a boolean token becomes its
     * text form instead of failing.
     */
    private class NullableStringAdapter : TypeAdapter<String>() {
        override fun b(readin: a_2): String? {
            return when (readin.A0()) {
                b_2.NULL -> {
                    readin.w0()
                    null
                }
                b_2.BOOLEAN -> readin.n0().toString()
                else -> readin.y0()
            }
        }

        override fun d(out: c_2, value: String?) {
            // Null and the empty string take the same write path, so they are not told apart in
            // the output.
            if (value == null || "" == value) {
                out.V()
            } else {
                out.D0(value)
            }
        }
    }
}
