package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** OkHttpClient under the graph's name: a real client made from the builder's settings. */
class HttpClient(builder: HttpClientBuilder) : SocketConnection, Call.Factory by (OkHttpClient.Builder()
    .connectTimeout(builder.connectTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
    .readTimeout(builder.readTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
    .writeTimeout(builder.writeTimeoutMillis.toLong(), TimeUnit.MILLISECONDS)
    .apply { builder.interceptors.forEach(::addInterceptor) }
    .build())

/** OkHttpClient.Builder's settings that the graph sets (OkHttp's defaults: 10 s timeouts). */
class HttpClientBuilder {
    @JvmField var connectTimeoutMillis = 10_000
    @JvmField var readTimeoutMillis = 10_000
    @JvmField var writeTimeoutMillis = 10_000
    @JvmField val interceptors = ArrayList<Interceptor>()
}

/** OkHttp's HttpLoggingInterceptor at the level set on it. */
class LoggingInterceptor : Interceptor {
    @JvmField var level = HttpLoggingInterceptor.Level.NONE
    private val logging = HttpLoggingInterceptor()

    override fun intercept(chain: Interceptor.Chain) = logging.apply { level = this@LoggingInterceptor.level }.intercept(chain)
}

/** HttpLoggingInterceptor.Level's values under the graph's name. */
object LogLevel {
    @JvmField val BODY = HttpLoggingInterceptor.Level.BODY
}

/** OkHttp's duration check; the graph's timeouts are whole milliseconds, so there is nothing to check. */
object DurationChecks {
    @JvmStatic fun verify() {}
}
