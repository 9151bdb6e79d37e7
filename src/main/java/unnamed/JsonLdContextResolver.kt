package unnamed

/** Recognises JSON content that declares the W3C publication context. */
public object JsonLdContextResolver : m42 {

    /**
     * Returns the format unchanged if it already matches g76.o or the source check fails. Read and
     * decode errors become failures, except s01, which counts as empty text.
     */
    override suspend fun c(format: j42, source: va5): Any? {
        val baseSpec = g76.o
        if (jz5.q(format, baseSpec)) {
            return aw6(format)
        }
        if (!(jz5.c(source) as Boolean)) {
            return aw6(format)
        }
        val text: bw6
        val read = source.q(null) as bw6
        if (read is aw6) {
            val bytes = read.b as ByteArray
            val decoded = ia0.q(bytes) as bw6
            if (decoded is aw6) {
                text = aw6(decoded.b)
            } else if (decoded is zv6) {
                val error = decoded.b as u01
                if (error is t01) {
                    text = zv6(ka5(error.c))
                } else if (error is s01) {
                    text = aw6("")
                } else {
                    vg0.d()
                    return null
                }
            } else {
                vg0.d()
                return null
            }
        } else if (read is zv6) {
            text = zv6(read.b)
        } else {
            vg0.d()
            return null
        }

        if (text is aw6) {
            val content = text.b as String
            // Both strings must appear. This is a plain substring test, not JSON parsing, so a
            // match anywhere in the content counts.
            if (zb6.M(content, "@context", false) && zb6.M(content, "https://www.w3.org/ns/wp-context", false)) {
                val detected = j42(up.Z0(arrayOf<i76>(baseSpec, h76.f)), gz3.e0, "json")
                return aw6(detected)
            }
            return aw6(format)
        }
        if (text is zv6) {
            val failure = text.b as ma5
            return zv6(failure)
        }
        vg0.d()
        return null
    }
}
