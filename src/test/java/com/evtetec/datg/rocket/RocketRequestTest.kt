/*
 * Tests the Rocket HTTP client against a JDK HttpServer started on a free local port before each
 * test. The /echo route answers with a JSON object holding the request's method, Authorization
 * header, Content-Type header and body, so each assertion reads what Rocket actually sent. The
 * /missing route always answers 404 with a JSON message. The global header is removed in tearDown,
 * so later tests start without it.
 */
package com.evtetec.datg.rocket

import android.app.Application
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/**
 * Requests carry the global headers (a request's own header wins), bodies go out with their
 * content type, answers outside 2xx fail with the response, and JSON answers are read into models.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RocketRequestTest {

    /**
     * This is the model read from /echo. Its one constructor takes the parsed JSON answer, and
     * optString gives "" where a key is absent.
     */
    class Echo(json: JSONObject) {
        val method: String = json.getString("method")
        val authorization: String = json.optString("authorization")
        val body: String = json.optString("body")
    }

    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/echo") { exchange ->
            val answer = JSONObject()
                .put("method", exchange.requestMethod)
                .put("authorization", exchange.requestHeaders.getFirst("Authorization") ?: "")
                .put("contentType", exchange.requestHeaders.getFirst("Content-Type") ?: "")
                .put("body", exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                .toString().toByteArray()
            // The length is declared before the body is written and matches answer's byte count.
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.createContext("/missing") { exchange ->
            val answer = """{"message":"not here"}""".toByteArray()
            exchange.sendResponseHeaders(404, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun tearDown() {
        Rocket.removeGlobalHeader("Authorization")
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0)
    }

    @Test
    fun headersBodiesErrorsAndModels() {
        Rocket.addGlobalHeader("Authorization", "BEARER global")
        val plain = Rocket.get("$base/echo").create().model(Echo::class.java).blockingGet()
        assertEquals("GET", plain.method)
        assertEquals("BEARER global", plain.authorization)

        // The request's own Authorization replaces the global one, as the echoed value below
        // confirms.
        val posted = Rocket.post("$base/echo")
            .header("Authorization", "APIKEY own")
            .body("""{"a":1}""", RequestBody.Type.JSON)
            .create()
            .json()
            .blockingGet()
        assertEquals("POST", posted.getString("method"))
        assertEquals("APIKEY own", posted.getString("authorization"))
        // startsWith is used because a charset parameter may follow the media type.
        assertTrue(posted.getString("contentType").startsWith("application/json"))
        assertEquals("""{"a":1}""", posted.getString("body"))

        // awaitDone bounds the wait at 5 s, so a stalled request fails the test rather than
        // hanging it.
        val observer = Rocket.get("$base/missing").create().test().awaitDone(5, TimeUnit.SECONDS)
        observer.assertError(RocketException::class.java)
        val failure = observer.errors().single() as RocketException
        // The error carries the response, and here its code is the 404 and its body is the
        // server's message.
        assertEquals(404, failure.response.code)
        assertEquals("not here", JSONObject(failure.response.stringBody!!).getString("message"))
    }
}
