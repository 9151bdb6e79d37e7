// Stand-in for the WordPress REST API (wp-json/wp/v2: posts, categories, tags) and the books catalogue (its books
// endpoint, and the books' EPUB files) that ServiceFactory's base URL names: a small HTTP server on this machine's
// loopback that serves the JSON data files of stubs/wordpress, taking per_page, page and _fields as WordPress does,
// and each folder of stubs/wordpress/books zipped as an EPUB. Links to https://news.example/ come out as its own.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** The stand-in server over the data files of [dir]; [url] is the API's base URL on it. */
class WordPressStandIn(private val dir: File = File("stubs/wordpress")) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val origin get() = "http://127.0.0.1:${server.address.port}/"
    val url get() = origin + "wp-json/wp/v2/"

    init {
        server.createContext("/wp-json/wp/v2/") { exchange ->
            val file = File(dir, exchange.requestURI.path.substringAfterLast('/') + ".json")
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            if (!file.isFile) return@createContext exchange.send(404, "application/json", """{"code":"rest_no_route"}""".toByteArray())
            val data = Json.parseToJsonElement(file.readLines().dropWhile { it.startsWith("//") }.joinToString("\n"))
            exchange.send(200, "application/json; charset=UTF-8", select(data, query).toString().replace("https://news.example/", origin).toByteArray())
        }
        server.createContext("/books/") { exchange ->
            val book = File(dir, "books/" + exchange.requestURI.path.removePrefix("/books/").removeSuffix(".epub"))
            if (book.isDirectory) exchange.send(200, "application/epub+zip", epub(book)) else exchange.send(404, "text/plain", byteArrayOf())
        }
    }

    /** A list's page [query] asks for (per_page, 10 by default; page, from 1), each item with only its _fields. */
    private fun select(data: JsonElement, query: Map<String, String>): JsonElement {
        if (data !is JsonArray) return data
        val perPage = query["per_page"]?.toInt() ?: 10
        val page = data.drop(((query["page"]?.toInt() ?: 1) - 1) * perPage).take(perPage)
        val fields = query["_fields"]?.split(',') ?: return JsonArray(page)
        return JsonArray(page.map { item -> JsonObject((item as JsonObject).filterKeys { it in fields }) })
    }

    /** The folder as an EPUB: the mimetype entry first and stored, then the folder's files. */
    private fun epub(folder: File) = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            val mimetype = "application/epub+zip".toByteArray()
            zip.putNextEntry(ZipEntry("mimetype").apply {
                method = ZipEntry.STORED; size = mimetype.size.toLong(); crc = CRC32().apply { update(mimetype) }.value
            })
            zip.write(mimetype)
            folder.walk().filter { it.isFile }.forEach { zip.putNextEntry(ZipEntry(it.relativeTo(folder).path)); zip.write(it.readBytes()) }
        }
    }.toByteArray()

    private fun HttpExchange.send(status: Int, type: String, body: ByteArray) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(status, body.size.toLong())
        responseBody.use { it.write(body) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
