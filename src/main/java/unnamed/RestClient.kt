package unnamed

import java.util.concurrent.Executor
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Retrofit under the graph's name: a real Retrofit over this client, base URL and factories. */
class RestClient(client: HttpClient, baseUrl: Url, converters: List<Converter.Factory>, adapters: List<CallAdapter.Factory>) {
    private val retrofit = Retrofit.Builder().callFactory(client).baseUrl(baseUrl.url)
        .apply { converters.forEach(::addConverterFactory); adapters.forEach(::addCallAdapterFactory) }.build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

/** OkHttp's HttpUrl under the graph's name. */
class Url(val url: HttpUrl) {
    @JvmField val pathSegments = ArrayList(url.pathSegments)
}

/**
 * OkHttp's HttpUrl.Builder as the graph uses it. The system property api.base.url, where set, takes the place of
 * the URL parsed: that is how a run points the app at another server (the start and the tests: the stand-in).
 */
class UrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: Url?, input: String) = apply { url = System.getProperty("api.base.url", input).toHttpUrl() }

    fun build() = Url(url!!)

    companion object {
        /** Readium's Url(String): an absolute or a relative URL, or null. */
        fun build(href: String, options: UrlOptions, mask: Int) = android.net.Uri.parse(href).toLocation()
    }
}

/** OkHttp's MediaType under the graph's name. */
class ContentType(val mediaType: MediaType) {
    override fun toString() = mediaType.toString()

    companion object {
        @JvmField val PARSER = ContentTypeParser()
    }
}

/** MediaType's parser (its companion). */
class ContentTypeParser {
    fun parse(value: String) = ContentType(value.toMediaType())
}

/** MediaType.get(String) under the graph's name. */
object ContentTypes {
    @JvmStatic fun parse(value: String) = ContentType.PARSER.parse(value)
}

/** The serializer of Retrofit's kotlinx-serialization converter: a string format, the graph's Json. */
class SerializerLookup(val kind: Int, val format: JsonFormat)

/** Retrofit's kotlinx-serialization converter factory, for the lookup's Json and this content type. */
class SerializationConverterFactory(type: ContentType, lookup: SerializerLookup) : Converter.Factory() {
    private val factory = lookup.format.json.asConverterFactory(type.mediaType)

    override fun responseBodyConverter(type: java.lang.reflect.Type, annotations: Array<Annotation>, retrofit: Retrofit) =
        factory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: java.lang.reflect.Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ) = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}

/** Retrofit's BuiltInConverters. Retrofit.Builder puts the real ones first, so this one converts nothing itself. */
class DefaultConverter(val kind: Int) : Converter.Factory()

/** Retrofit's Platform: Retrofit.Builder adds the platform's executor, call adapters and converters itself. */
object RuntimePlatform {
    @JvmField val callbackExecutor: MainExecutor? = null
    @JvmField val defaults = PlatformDefaults()
}

/** The platform's callback executor (the main thread's on Android). */
abstract class MainExecutor : Executor

/** The platform's default call adapters and converters, left to Retrofit.Builder (none listed here). */
class PlatformDefaults {
    fun callAdapterFactories(executor: Executor?): List<CallAdapter.Factory> = emptyList()

    fun converterFactories(): List<Converter.Factory> = emptyList()
}

/** Retrofit Response's raw OkHttp response and body, and that response's isSuccessful, under the names read. */
val Response<*>.a: okhttp3.Response get() = raw()
val <T> Response<T>.b: T? get() = body()
val okhttp3.Response.y: Boolean get() = isSuccessful
