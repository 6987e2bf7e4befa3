/*
 * Checks ClientlessAuthorizationWorkflow against a local HttpServer. setUp starts the server on a
 * free port, then configures Guardians with requestorId "FF", points ClientlessManager.environment
 * at the server and stores a device id; tearDown stops the server and resets Guardians. The
 * mutable fields change how the handlers answer, so each test can choose delay and status code
 * before calling the workflow.
 */
package com.evtetec.datg.novacorps.auth

import android.app.Application
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.GuardiansConfiguration
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.util.DeviceUtil
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Whether a signed-in user may watch: the provider's answer per brand, every brand refused when
 * the check outlasts its configured timeout, and a refused video carrying the provider's reason.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientlessAuthorizationWorkflowTest {

    private lateinit var server: HttpServer
    /**
     * The preauthorize handler sleeps this long before answering, so a test can make the answer
     * arrive after the workflow's timeout.
     */
    private var preauthDelayMs = 0L
    /**
     * The HTTP status of every authorize answer; 403 brings back the provider's refusal body.
     */
    private var authorizeCode = 403
    /**
     * The Authorization header of the last preauthorize request, read after the call completes.
     */
    private var signed: String? = null
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The length is sent before the body, and closing the response body ends the exchange.
     */
    private fun HttpExchange.answer(code: Int, body: String) {
        val bytes = body.toByteArray()
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which setUp then reads back for the base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/api/v1/preauthorize") { exchange ->
            signed = exchange.requestHeaders.getFirst("Authorization")
            Thread.sleep(preauthDelayMs)
            // "ff" is authorized and "ngc" is refused.
            exchange.answer(200, """{"resources":[{"id":"ff","authorized":true},{"id":"ngc","authorized":false}]}""")
        }
        server.createContext("/api/v1/authorize") { exchange ->
            exchange.answer(authorizeCode, """{"details":"Not in your package","message":"refused"}""")
        }
        server.start()
        Guardians.configure(GuardiansConfiguration.parse(JSONObject("""{"auth":{"requestorId":"FF"}}""")))
        // Requests go to the local server on the port it was given.
        ClientlessManager.environment = "http://127.0.0.1:${server.address.port}"
        // The stored device id appears in the signed header as the nonce.
        DeviceUtil.storeDeviceId(context, "device-1")
    }

    @After
    fun tearDown() {
        server.stop(0)
        Guardians.reset()
    }

    @Test
    fun preauthorizationAnswersEachBrandAsTheProviderDoes() {
        val answer = ClientlessAuthorizationWorkflow
                .checkPreauthorizedResources(context, listOf(Brand.FREEFORM, Brand.NAT_GEO), 5_000L, true)
                .blockingGet()

        // Each result pairs a brand code with the provider's answer, in request order.
        assertEquals(listOf("ff" to true, "ngc" to false), answer.map { it.brand to it.authorized })
        // The request is signed with HMAC-SHA1 over the requestor and device.
        val signature = signed.orEmpty()
        // The header starts with the method, requestor id, nonce and signature method; the
        // signature value itself is checked only for presence.
        assertTrue(signature, signature.startsWith("POST requestor_id=FF, nonce=device-1, signature_method=HMAC-SHA1"))
        assertTrue(signature, signature.contains(", signature="))
    }

    @Test
    fun aCheckThatOutlastsItsTimeoutRefusesEveryBrand() {
        // A 1_500 ms delay against the 200 ms timeout passed below means every brand comes back
        // refused rather than the call failing.
        preauthDelayMs = 1_500L
        val answer = ClientlessAuthorizationWorkflow
                .checkPreauthorizedResources(context, listOf(Brand.FREEFORM, Brand.NAT_GEO), 200L, true)
                .blockingGet()

        assertEquals(listOf("ff" to false, "ngc" to false), answer.map { it.brand to it.authorized })
    }

    @Test
    fun aRefusedVideoCarriesTheProvidersReason() {
        val refused = ClientlessAuthorizationWorkflow
                .authorizeVideo(context, "ff", "VDKA1", "Pilot", RatingScheme.VCHIP, "TV-14")
                .blockingGet()
        // A 403 answer becomes NotAuthorized carrying the body's "details" text and reason
        // NOT_AUTHORIZED.
        assertEquals(NotAuthorized("Not in your package", NotAuthorized.Reason.NOT_AUTHORIZED), refused)

        // A 500 answer becomes NotAuthorized with reason SERVICE_ERROR.
        authorizeCode = 500
        val failed = ClientlessAuthorizationWorkflow
                .authorizeVideo(context, "ff", "VDKA1", "Pilot", RatingScheme.VCHIP, "TV-14")
                .blockingGet()
        assertEquals(NotAuthorized.Reason.SERVICE_ERROR, (failed as NotAuthorized).reason)
    }
}
