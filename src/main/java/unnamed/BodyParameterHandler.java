/*
 * Turns one method argument into the HTTP request body. applyBody rejects null, converts the value
 * with the held BodyConverter and stores the result as the builder's body. An IOException from
 * conversion is rethrown as a parameter failure that names the method, the parameter position and
 * the value.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

public final class BodyParameterHandler extends RequestParameterHandler {
    public final Method method;
    public final int parameterIndex;
    public final BodyConverter converter;

    public BodyParameterHandler(Method method, int parameterIndex, BodyConverter converter) {
        this.method = method;
        this.parameterIndex = parameterIndex;
        this.converter = converter;
    }

    @Override
    public final void applyBody(HttpRequestBuilder builder, Object value) {
        int i = this.parameterIndex;
        Method method = this.method;
        if (value == null) {
            throw ServiceErrors.parameterError(method, i, "Body parameter value must not be null.");
        }
        try {
            // The converter may throw IOException without declaring it.
            if (false) {
                throw new IOException();
            }
            // The cast assumes the converter returns an HttpBody for this parameter.
            builder.body = (HttpBody) this.converter.convert(value);
        } catch (IOException e) {
            throw ServiceErrors.parameterFailure(method, e, i, "Unable to convert " + value + " to RequestBody");
        }
    }
}
