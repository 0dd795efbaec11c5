/*
 * Stands in for the shop backend, which this project can't have: a small HTTP server (the JDK's
 * HttpServer on 127.0.0.1:18080, the port the manifest's API_BASE_URL names) answering the app's
 * Retrofit calls from the in-memory StubStore. Every call but sign-in resolves its Bearer token to
 * a user and business or answers 401; errors are {"message": ...} with a non-2xx status.
 */
package com.zennenor.shopmanager.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * Serves the app's HTTP calls from the in-memory StubStore on a loopback JDK HttpServer. start
 * keeps the running server in JVM system properties, so a start from another class loader stops
 * the old server before binding its own. Each exchange goes through handle, which runs route while
 * holding the store's lock and turns StubError, JSON parse errors, IllegalStateException and other
 * exceptions into a {"message"} reply with a 4xx or 500 status. route answers auth/login without a
 * token and resolves every other path's Bearer token to a user or answers 401. A ByteArray reply
 * (a stored receipt) goes out as image/jpeg, and all other replies as Gson JSON with nulls kept.
 */
object ShopStub {
    const val PORT = 18080

    val store = StubStore()

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private var server: HttpServer? = null

    private class Reply(val status: Int, val body: Any)

    /**
     * Binds 127.0.0.1:PORT and serves; a second call does nothing. Its threads are daemons. Each
     * Robolectric sandbox loads its own ShopStub, so the JVM-wide system properties remember which
     * server holds the port: a start from another sandbox stops that one and serves its own store.
     */
    @Synchronized
    fun start() {
        val props = System.getProperties()
        if (server != null && props[SERVER_KEY] === server) return
        (props[SERVER_KEY] as? HttpServer)?.stop(0)
        val s = try {
            HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        } catch (e: BindException) {
            System.err.println("ShopStub: port $PORT is already in use; another stub instance serves it")
            return
        }
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "shop-stub").apply { isDaemon = true } }
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread { s.start() }.apply { isDaemon = true; start(); join() }
        server = s
        props[SERVER_KEY] = s
    }

    private const val SERVER_KEY = "com.zennenor.shopmanager.stub.server"

    /** Re-seeds the data and drops every issued token. */
    fun reset() = store.reset()

    private fun handle(ex: HttpExchange) {
        try {
            val reply = try {
                synchronized(store) { route(ex) }
            } catch (e: StubError) {
                Reply(e.status, mapOf("message" to e.message))
            } catch (e: com.google.gson.JsonParseException) {
                Reply(400, mapOf("message" to "Malformed JSON body"))
            } catch (e: IllegalStateException) {
                Reply(400, mapOf("message" to "Malformed request: ${e.message}"))
            } catch (e: Exception) {
                Reply(500, mapOf("message" to "Stub error: $e"))
            }
            val bytes = reply.body as? ByteArray ?: gson.toJson(reply.body).toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", if (reply.body is ByteArray) "image/jpeg" else "application/json; charset=utf-8")
            ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
    }

    private fun ok(data: Any?, message: String = "OK", status: Int = 200) = Reply(status, mapOf("data" to data, "message" to message))

    /** The ProductDto at the top level and under "data", so either reading of the answer works. */
    private fun productReply(p: StubProduct, message: String, status: Int = 200): Reply {
        val dto = store.productJson(p)
        return Reply(status, dto + mapOf("data" to dto, "message" to message))
    }

    private fun route(ex: HttpExchange): Reply {
        val method = ex.requestMethod.uppercase()
        val parts = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
        val path = parts.joinToString("/")
        val q = query(ex.requestURI.rawQuery)
        if (method == "POST" && path == "auth/login") {
            val b = body(ex)
            val user = store.login(b.str("email"), b.str("password")) ?: throw StubError(401, "Invalid email or password")
            val tokens = mapOf(
                "access_token" to store.issueToken(user),
                "refresh_token" to java.util.UUID.randomUUID().toString(),
                "user" to store.userJson(user)
            )
            return ok(tokens, "Login successful")
        }
        val user = ex.requestHeaders.getFirst("Authorization")
            ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }
            ?.let { store.userForToken(it.substring(7).trim()) }
            ?: throw StubError(401, "Unauthenticated")
        val id = parts.getOrNull(1)?.toIntOrNull()
        return when {
            method == "GET" && path == "auth/me" -> ok(store.userJson(user))
            method == "GET" && path == "business/me" -> ok(mapOf("business" to store.businessJson()))
            method == "GET" && path == "dashboard" -> ok(store.dashboard(user))
            method == "GET" && path == "dashboard/profit" -> ok(store.profit(user, q))
            method == "POST" && path == "sales" ->
                ok(store.saleResult(store.recordSale(user, body(ex))), "Sale recorded successfully", 201)
            method == "GET" && path == "inventory" -> ok(store.inventory(user))
            method == "POST" && (path == "inventory/stock-purchase" || path == "inventory/opening-stock") -> {
                store.addStock(user, body(ex))
                val what = if (path.endsWith("opening-stock")) "Opening stock" else "Stock purchase"
                Reply(201, mapOf("message" to "$what recorded successfully"))
            }
            method == "GET" && path == "products" ->
                ok(store.products.filter { it.businessId == user.businessId }.map { store.productJson(it) })
            method == "POST" && path == "products" ->
                productReply(store.saveProduct(user, null, body(ex)), "Product created successfully.", 201)
            parts.size == 2 && parts[0] == "products" && id != null -> when (method) {
                "GET" -> productReply(store.product(user, id), "OK")
                "PUT", "PATCH" -> productReply(store.saveProduct(user, id, body(ex)), "Product updated successfully.")
                "DELETE" -> { store.deleteProduct(user, id); Reply(200, mapOf("message" to "Product deleted successfully.")) }
                else -> throw StubError(405, "Method not allowed")
            }
            method == "GET" && path == "product-categories" ->
                ok(store.categories.filter { it.businessId == user.businessId }.map { mapOf("id" to it.id, "label" to it.label) })
            method == "GET" && path == "expenses" -> ok(store.expenseList(user, q))
            method == "POST" && path == "expenses" ->
                ok(store.expenseJson(store.createExpense(user, body(ex))), "Expense recorded successfully", 201)
            parts.size == 3 && parts[0] == "expenses" && parts[2] == "receipt" && id != null -> {
                val expense = store.expense(user, id)
                when (method) {
                    "GET" -> Reply(200, store.receipts[expense.id] ?: throw StubError(404, "No receipt for this expense"))
                    "POST" -> {
                        val bytes = multipartPart(ex, "receipt")
                        if (bytes == null || bytes.isEmpty()) throw StubError(422, "Missing receipt file")
                        store.receipts[expense.id] = bytes
                        val dto = store.expenseJson(expense)
                        Reply(200, dto + mapOf("data" to dto, "message" to "Receipt uploaded successfully"))
                    }
                    else -> throw StubError(405, "Method not allowed")
                }
            }
            else -> throw StubError(404, "Not found: $method /$path")
        }
    }

    private fun body(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject()
        return JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
            ?: throw StubError(400, "Expected a JSON object")
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { pair ->
            val (k, v) = (pair.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    private fun multipartPart(ex: HttpExchange, name: String): ByteArray? {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: return null
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return null
        val body = ex.requestBody.readBytes()
        val delimiter = "\r\n--$boundary".toByteArray(Charsets.ISO_8859_1)
        val headerEnd = "\r\n\r\n".toByteArray(Charsets.ISO_8859_1)
        // A leading CRLF lets the first delimiter match like the others.
        val data = "\r\n".toByteArray(Charsets.ISO_8859_1) + body
        var pos = indexOf(data, delimiter, 0)
        while (pos >= 0) {
            val start = pos + delimiter.size
            val headersEnd = indexOf(data, headerEnd, start)
            if (headersEnd < 0) return null
            val next = indexOf(data, delimiter, headersEnd + headerEnd.size)
            if (next < 0) return null
            val headers = String(data, start, headersEnd - start, Charsets.ISO_8859_1)
            if (Regex("name=\"?${Regex.escape(name)}\"?(;|\\s|$)").containsMatchIn(headers)) {
                return data.copyOfRange(headersEnd + headerEnd.size, next)
            }
            pos = next
        }
        return null
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

// ── Reading request JSON: a missing or null key reads as null ───────────────

internal fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.arr(key: String): JsonArray? = get(key)?.takeIf { it.isJsonArray }?.asJsonArray

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.int(key: String): Int? = str(key)?.trim()?.let {
    it.toIntOrNull() ?: it.toBigDecimalOrNull()?.toInt() ?: throw StubError(422, "$key must be a number")
}

/** Amounts come as JSON numbers (POST products) or strings (PUT products, sales, stock); blank reads as null. */
internal fun JsonObject.dec(key: String): BigDecimal? = str(key)?.trim()?.takeIf { it.isNotEmpty() }?.let {
    it.toBigDecimalOrNull() ?: throw StubError(422, "$key must be a number")
}
