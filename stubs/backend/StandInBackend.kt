// Stands in for the shop's backend, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the app's calls (ApiService) from a ShopState loaded from stubs/backend/seed.json,
// and serves the media paths under any ".../files/..." address and the link posts' web pages.
// Start: mvn -B -ntp -q compile exec:java [-Dbackend.port=8080] [-Dbackend.seed=stubs/backend/seed.json]
package backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StandInBackend(seedFile: File, private val requestedPort: Int) {
    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)
    val state = ShopState(load(seedFile))
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Starts listening on 127.0.0.1 and gives the port (a free one when the setting is 0). */
    fun start(): Int {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        executor = Executors.newFixedThreadPool(4).also { http.executor = it }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        try {
            if (exchange.requestMethod == "GET" && path.contains("/files/")) {
                val bytes = state.file(path.substring(path.indexOf("/files/") + "/files".length))
                    ?: throw HttpError(404, "No file $path")
                reply(exchange, 200, bytes, contentType(path))
                return
            }
            val page = if (exchange.requestMethod == "GET") state.page(path) else null
            if (page != null) {
                reply(exchange, 200, page, "text/html; charset=utf-8")
                return
            }
            if (exchange.requestMethod != "POST") throw HttpError(405, "${exchange.requestMethod} is not served")
            val body = exchange.requestBody.readBytes()
            val answer = when (path.substringAfterLast('/')) {
                "updateNotificationId" -> state.notificationId(read(body))
                "fetchChannels", "getChannels" -> state.channels(read(body))
                "getFeeds" -> state.feed(read(body), byChannel = true)
                "getFeedsWithoutChannel" -> state.feed(read(body), byChannel = false)
                "getQueue" -> state.post(read(body))
                "saveBookmark" -> state.saveBookmarks(read(body))
                "app_get_product_categories" -> state.categories(read(body))
                "app_get_associate_products" -> state.associatedProducts(read(body))
                "app_get_products" -> state.storeProducts(read(body))
                "app_get_settings" -> state.settings(read(body))
                "app_get_user" -> state.user(read(body))
                "app_validate_user_coupons" -> state.validateCoupon(read(body))
                "app_get_myorders" -> state.orders(read(body))
                "phoneNumberCheck" -> state.checkPhoneNumber(read(body))
                "checkUserExists" -> state.checkUser(read(body))
                "signUp" -> state.signUp(read(body))
                "updateProfile" -> state.updateProfile(read(body))
                "app_set_user" -> state.setUser(read(body))
                "app_change_clientid" -> state.changeClientId(read(body))
                "uploadFile" -> upload(exchange, body)
                "app_place_order" -> state.placeOrder(read(body))
                "app_update_payment" -> state.updatePayment(read(body))
                "app_use_coupon" -> state.useCoupon(read(body))
                "app_request_service" -> state.requestService(read(body))
                "app_get_myservices" -> state.services(read(body))
                else -> throw HttpError(404, "No call $path")
            }
            reply(exchange, 200, json.toJson(answer).toByteArray(), "application/json; charset=utf-8")
        } catch (e: HttpError) {
            replyError(exchange, e.code, e.message ?: "")
        } catch (e: JsonDataException) {
            replyError(exchange, 400, e.message ?: "Bad request")
        } catch (e: IOException) {
            replyError(exchange, 400, e.message ?: "Bad request")
        } catch (e: RuntimeException) {
            replyError(exchange, 500, e.toString())
        }
    }

    private fun upload(exchange: HttpExchange, body: ByteArray): Obj {
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (!contentType.startsWith("multipart/form-data") || boundary.isEmpty()) {
            throw HttpError(400, "A multipart/form-data body is expected")
        }
        val file = multipartParts(body, boundary).firstOrNull { it.name == "file" && it.fileName != null }
            ?: throw HttpError(400, "The part \"file\" is missing")
        return state.upload(file.fileName!!, file.bytes)
    }

    private class Part(val name: String, val fileName: String?, val bytes: ByteArray)

    /** Splits a multipart body into its parts; ISO-8859-1 keeps every byte as one char. */
    private fun multipartParts(body: ByteArray, boundary: String): List<Part> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { chunk ->
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val headers = chunk.substring(0, headerEnd)
            val name = Regex("""name="([^"]*)"""").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            val fileName = Regex("""filename="([^"]*)"""").find(headers)?.groupValues?.get(1)
            Part(name, fileName, chunk.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun read(body: ByteArray): Obj =
        (json.fromJson(String(body, Charsets.UTF_8)) as? Map<String, Any?>)?.toMutableMap()
            ?: throw HttpError(400, "A JSON object is expected")

    private fun replyError(exchange: HttpExchange, code: Int, message: String) {
        val body = json.toJson(mapOf("message" to message, "status" to "error")).toByteArray()
        reply(exchange, code, body, "application/json; charset=utf-8")
    }

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun contentType(path: String): String = when (path.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "pdf" -> "application/pdf"
        else -> "application/octet-stream"
    }

    /** Reads the seed; whole numbers become Long so that they are written back without ".0". */
    @Suppress("UNCHECKED_CAST")
    private fun load(seedFile: File): Obj {
        fun whole(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0) value.toLong() else value
            is Map<*, *> -> value.entries.associate { it.key.toString() to whole(it.value) }.toMutableMap()
            is List<*> -> value.map(::whole)
            else -> value
        }
        return whole(json.fromJson(seedFile.readText())) as Obj
    }

    companion object {
        const val PORT_PROPERTY = "backend.port"
        const val SEED_PROPERTY = "backend.seed"
        const val DEFAULT_SEED = "stubs/backend/seed.json"

        @JvmStatic
        fun main(args: Array<String>) {
            val port = System.getProperty(PORT_PROPERTY, "8080").toInt()
            val backend = StandInBackend(File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED)), port)
            println("Stand-in shop backend on http://127.0.0.1:${backend.start()}/")
            Thread.currentThread().join()
        }
    }
}
