/*
 * Runs the geolocation workflows against a local HTTP server that the shared Guardians
 * configuration points at, and checks how each answer becomes a GeoStatus. setUp starts the server
 * on a free port and configures the geolocation URL. Each test sets the answer body, starts a
 * workflow, and then reads the query string the handler recorded. tearDown stops the server and
 * resets Guardians, so no configuration carries over between tests.
 */
package com.evtetec.datg.novacorps.geo

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.GuardiansConfiguration
import com.evtetec.datg.nebula.geo.model.Error
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * The geo check decides whether the viewer's location may watch: an allowed answer carries the
 * location, affiliates and server time and no error; a refused one is out of country; the
 * location-based check sends the device's position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoWorkflowTest {

    private lateinit var server: HttpServer
    /**
     * This is the body returned to every /geo request. Tests assign it before starting a workflow,
     * and the handler reads it at request time.
     */
    private var answer = ""
    /**
     * Holds the raw query of the latest request, or null until one arrives. Tests read it with
     * orEmpty, so a missing query simply contains nothing.
     */
    private var lastQuery: String? = null
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/geo") { exchange ->
            lastQuery = exchange.requestURI.rawQuery
            val bytes = answer.toByteArray()
            // The length sent is the byte count rather than the string length, so any multi-byte
            // text is sent whole.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}/geo"
        // The workflows take the service URL from this process-wide configuration.
        // noConfiguredServiceFails resets it to exercise the case with no URL.
        Guardians.configure(GuardiansConfiguration.parse(JSONObject("""{"webServices":{"geolocation":{"url":"$url"}}}""")))
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Guardians is shared state, so leaving it configured would leak this server's URL into
        // other tests.
        Guardians.reset()
    }

    @Test
    fun allowedLocationCarriesItsPlaceAndNoError() {
        answer = """{"user":{"allowed":true,"country":"US","zipcode":"10001","ip":"10.0.0.7","isp":"Net"},
            "affiliates":[{"id":"WABC","name":"ABC 7","dma":"New York","channelAvailable":true}],
            "serverTime":1700000000000}"""
        val status = NonLbsGeoWorkflow.start(context).blockingGet()

        assertTrue(status.isAllowed)
        val geo = status.geo!!
        assertNull(geo.error)
        assertEquals("US", geo.country)
        assertEquals("10001", geo.zipCode)
        assertEquals("10.0.0.7", geo.ipAddress)
        assertEquals(listOf("WABC"), geo.affiliates.map { it.id })
        assertEquals(1700000000000L, geo.serverTime.time)
        // The plain check sends no position.
        assertFalse(lastQuery.orEmpty().contains("latitude"))
    }

    @Test
    fun refusedLocationIsOutOfCountryUnlessTheServiceSaysWhy() {
        // serverTime is given here in seconds: 1700000000 must come out as 1700000000000 ms, the
        // same value the allowed test sends directly in milliseconds.
        answer = """{"user":{"allowed":false,"country":"FR"},"serverTime":1700000000}"""
        val refused = NonLbsGeoWorkflow.start(context).blockingGet()
        assertFalse(refused.isAllowed)
        assertEquals(Error.Type.OUT_OF_COUNTRY, refused.geo!!.error!!.type)
        // Seconds are read as seconds.
        assertEquals(1700000000000L, refused.geo!!.serverTime.time)

        // When the answer carries an explicit error object, its type and message replace the
        // out-of-country default.
        answer = """{"user":{"allowed":false},"error":{"type":"wifi_only","message":"Use Wi-Fi"}}"""
        val wifi = NonLbsGeoWorkflow.start(context).blockingGet()
        assertEquals(Error.Type.WIFI_ONLY, wifi.geo!!.error!!.type)
        assertEquals("Use Wi-Fi", wifi.geo!!.error!!.message)
    }

    @Test
    fun locationCheckSendsTheDevicePositionWhenAllowedToReadIt() {
        answer = """{"user":{"allowed":true}}"""
        // Before any permission is granted, the location check still completes, just without a
        // position in the query.
        LbsGeoWorkflow.start(context).blockingGet()
        assertFalse("no permission, no position", lastQuery.orEmpty().contains("latitude"))

        // Granting fine location, enabling GPS and simulating a fix are what let the workflow add
        // latitude and longitude to the query.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.75
            longitude = -73.99
            time = System.currentTimeMillis()
        })
        val status = LbsGeoWorkflow.start(context).blockingGet()

        assertNotNull(status.geo)
        assertTrue(lastQuery.orEmpty().contains("latitude=40.75"))
        assertTrue(lastQuery.orEmpty().contains("longitude=-73.99"))
    }

    @Test
    fun noConfiguredServiceFails() {
        Guardians.reset()
        // test() collects the failure instead of throwing it, and exactly one error is expected.
        val error = NonLbsGeoWorkflow.start(context).test().errors()
        assertEquals(1, error.size)
    }
}
