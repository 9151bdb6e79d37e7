// Stand-in for the WordPress REST API (wp-json/wp/v2: posts, categories, tags) and the books catalogue (its books
// endpoint) that ServiceFactory's base URL names: a small HTTP server on this machine's loopback that serves the JSON
// data files of stubs/wordpress, taking per_page, page and _fields as WordPress does.
package standin

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/** The stand-in server over the data files of [dir]; [url] is the API's base URL on it. */
class WordPressStandIn(private val dir: File = File("stubs/wordpress")) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/wp-json/wp/v2/"

    init {
        server.createContext("/wp-json/wp/v2/") { exchange ->
            val file = File(dir, exchange.requestURI.path.substringAfterLast('/') + ".json")
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val body = if (file.isFile) select(Json.parseToJsonElement(file.readLines().dropWhile { it.startsWith("//") }.joinToString("\n")), query).toString()
            else """{"code":"rest_no_route","message":"No route was found matching the URL and request method."}"""
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
            exchange.sendResponseHeaders(if (file.isFile) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** A list's page [query] asks for (per_page, 10 by default; page, from 1), each item with only its _fields. */
    private fun select(data: kotlinx.serialization.json.JsonElement, query: Map<String, String>): Any {
        if (data !is JsonArray) return data
        val perPage = query["per_page"]?.toInt() ?: 10
        val page = data.drop(((query["page"]?.toInt() ?: 1) - 1) * perPage).take(perPage)
        val fields = query["_fields"]?.split(',') ?: return JsonArray(page)
        return JsonArray(page.map { item -> JsonObject((item as JsonObject).filterKeys { it in fields }) })
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
