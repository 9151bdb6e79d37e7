package unnamed

import java.lang.reflect.Method
import okhttp3.RequestBody
import retrofit2.Converter

/** Retrofit's ParameterHandler: applies one method parameter to the request being built. */
abstract class ParameterWriter {
    abstract fun apply(target: RequestTarget, value: Any?)
}

/** ParameterHandler under the name its body handler extends; apply hands on to applyBody. */
abstract class RequestParameterHandler : ParameterWriter() {
    abstract fun applyBody(builder: HttpRequestBuilder, value: Any?)

    override fun apply(target: RequestTarget, value: Any?) = applyBody(target as HttpRequestBuilder, value)
}

/** Retrofit's RequestBuilder: the request that a call's parameters are applied to. */
open class RequestTarget

/** RequestBuilder with the body that a @Body parameter sets. */
class HttpRequestBuilder : RequestTarget() {
    @JvmField var body: HttpBody? = null
}

/** OkHttp's RequestBody under the name the body handler casts to. */
abstract class HttpBody : RequestBody()

/** Retrofit's Converter from a parameter value to a request body. */
interface BodyConverter : Converter<Any?, Any?>

/** Retrofit's Utils.parameterError: the errors that name the method and parameter. */
object ServiceErrors {
    @JvmStatic
    fun parameterError(method: Method, index: Int, message: String) = parameterFailure(method, null, index, message)

    @JvmStatic
    fun parameterFailure(method: Method, cause: Throwable?, index: Int, message: String) = IllegalArgumentException(
        "$message (parameter #${index + 1})\n    for method ${method.declaringClass.simpleName}.${method.name}", cause
    )
}
