package com.evtetec.datg.novacorps.auth

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.Authorization
import com.evtetec.datg.novacorps.auth.models.AuthorizationToken
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResourceList
import com.evtetec.datg.novacorps.auth.models.RegistrationCode
import com.evtetec.datg.novacorps.auth.util.AuthUtil
import com.evtetec.datg.rocket.HttpType
import com.evtetec.datg.rocket.RequestBody
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.model
import io.reactivex.Single

object ClientlessManager {

    /**
     * This is read on every call through constructUrl, so a change applies only to requests built
     * afterwards. Paths start with "/", so this value should end without a trailing slash.
     */
    var environment = "https://api.auth.adobe.com"

    private const val PRIVATE_KEY = "YOUR_PRIVATE_KEY"
    private const val PUBLIC_KEY = "YOUR_PUBLIC_KEY"

    private const val REGISTRATION_URL = "/reggie/v1/{requestorId}/regcode"
    private const val AUTHENTICATION_URL = "/api/v1/tokens/authn?requestor={requestorId}&deviceId={deviceId}"
    private const val AUTHORIZATION_URL = "/api/v1/authorize?requestor={requestorId}&deviceId={deviceId}&resource={resource}"
    private const val LOGOUT_URL = "/api/v1/logout?deviceId={deviceId}&requestor={requestorId}"
    private const val PREAUTHORIZE_URL = "/api/v1/preauthorize"
    private const val METADATA_URL = "/api/v1/tokens/usermetadata?requestor={requestorId}&deviceId={deviceId}"
    private const val AUTHORIZATION_TOKEN_URL = "/api/v1/mediatoken?requestor={requestorId}&deviceId={deviceId}&resource={resource}"

    // Sent along with the device ID when requesting a registration code
    private val deviceType by lazy(deviceTypeProvider)

    /**
     * Prepends the current environment to the given endpoint path.
     *
     * @param relativePath endpoint path.
     *
     * @return a URL
     */
    private fun constructUrl(relativePath: String): String {
        // This is plain concatenation; nothing checks or normalizes the separator between host and
        // path.
        return environment + relativePath
    }

    /**
     * Requests authentication from the Adobe Pass server.
     *
     * @param requestorId     An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId        USAGE: This device ID.  Please provide it here.
     *
     * @return Single emitting the Authentication; errors are logged.
     */
    @JvmStatic
    fun retrieveAuthentication(requestorId: String, deviceId: String): Single<Authentication> {
        // Values are substituted as given, with no encoding, so the IDs must already be safe to
        // place in a query string.
        val authenticationUrl = AUTHENTICATION_URL
            .replace("{requestorId}", requestorId)
            .replace("{deviceId}", deviceId)

        val url = constructUrl(authenticationUrl)
        // The signed request_uri is a short endpoint name, separate from the path in the URL. It
        // is passed per call and must match the endpoint being called.
        val signature = generateDigitalSignature(HttpType.GET, requestorId, deviceId, "/tokens/authn")

        return Rocket.get(url)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .create()
            .model(Authentication::class.java)
            .doOnError { error ->
                Groot.error("Adobe Clientless - Check Authentication $error")
            }
    }

    /**
     * Requests a registration code from Adobe.
     *
     * @param requestorId An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId    This device ID; "dummy" is used when none is given.
     * @return Single emitting the RegistrationCode; errors are logged.
     */
    @JvmStatic
    fun requestRegistrationCode(requestorId: String, deviceId: String? = null): Single<RegistrationCode> {
        val registrationUrl = REGISTRATION_URL.replace("{requestorId}", requestorId)
        // A missing device ID becomes "dummy". The same value is used in both the signature nonce
        // and the body, so the two always agree.
        val devId = if (deviceId == null) "dummy" else deviceId
        val url = constructUrl(registrationUrl)

        val signature = generateDigitalSignature(HttpType.POST, requestorId, devId, "/regcode")
        val parameters = encodeParameters(
            hashMapOf(
                "deviceId" to devId,
                "deviceType" to deviceType
            )
        )

        // The body is form-encoded, while the requestor ID travels only in the path.
        return Rocket.post(url)
            .body(parameters, RequestBody.Type.URL_ENCODED)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .create()
            .model(RegistrationCode::class.java)
            .doOnError { error ->
                Groot.error("Adobe Clientless - RequestRegistrationCode $error")
            }
    }

    /**
     * Request authorization from Adobe Pass.
     *
     * @param requestorId     An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId        USAGE: This device ID.
     * @param resourceId      The id of the user's resource.
     * @return Single emitting the Authorization; errors are logged.
     */
    @JvmStatic
    fun initiateAuthorization(requestorId: String, deviceId: String, resourceId: String): Single<Authorization> {
        val url = AUTHORIZATION_URL
            .replace("{requestorId}", requestorId)
            .replace("{deviceId}", deviceId)
            .replace("{resource}", resourceId)

        val clientUrl = constructUrl(url)
        val signature = generateDigitalSignature(HttpType.GET, requestorId, deviceId, "/authorize")

        return Rocket.get(clientUrl)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .create()
            .model(Authorization::class.java)
            .doOnError { error ->
                Groot.error("Adobe Clientless - Initiate Authorization $error")
            }
    }

    /**
     * Logs the device out.
     *
     * @param requestorId     An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId        USAGE: This device ID.  Please provide it here.
     * @return Single emitting the Response; errors are logged.
     */
    @JvmStatic
    fun logout(requestorId: String, deviceId: String): Single<Response> {
        val logoutUrl = LOGOUT_URL
            .replace("{deviceId}", deviceId)
            .replace("{requestorId}", requestorId)

        val url = constructUrl(logoutUrl)
        // The device ID is sent in both the query string and the form body.
        val parameters = encodeParameters(hashMapOf("deviceId" to deviceId))
        val signature = generateDigitalSignature(HttpType.DELETE, requestorId, deviceId, "/logout")

        return Rocket.delete(url)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .body(parameters, RequestBody.Type.URL_ENCODED)
            .create()
            .doOnError { error ->
                Groot.error("Adobe Clientless - Logout $error")
            }
    }

    /**
     * Pre-authorize your resources for adobe pass.
     *
     * @param requestorId An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId    USAGE: This device ID.  Please provide it here.
     * @param resources   The resources desired from the server.
     *
     * @return Single emitting a PreauthorizedResourceList, or an error if no resources are given.
     */
    @JvmStatic
    fun preauthorizeResources(requestorId: String, deviceId: String, resources: List<String>): Single<PreauthorizedResourceList> {
        // An empty list ends here with an error, before any signature is built or request is sent.
        if (resources.isEmpty()) {
            return Single.error(Throwable("Adobe Clientless - Preauthorize Resource, no resources given"))
        }

        // Several resources go in one field as a comma-separated list, e.g. ["a", "b"] gives
        // "a,b".
        val resourcesString = resources.joinToString(",")

        val preauthorizeUrl = constructUrl(PREAUTHORIZE_URL)
        val parameters = encodeParameters(
            hashMapOf(
                "requestor" to requestorId,
                "deviceId" to deviceId,
                "resource" to resourcesString
            )
        )
        // The resources are not part of the signed text; only the requestor, device ID, time and
        // URI are.
        val signature = generateDigitalSignature(HttpType.POST, requestorId, deviceId, "/preauthorize")

        return Rocket.post(preauthorizeUrl)
            .body(parameters, RequestBody.Type.URL_ENCODED)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .create()
            .model(PreauthorizedResourceList::class.java)
            .doOnError { error ->
                Groot.error("Adobe Clientless - Preauthorize Resource $error")
            }
    }

    /**
     * Retrieves metadata for a particular requestor/device
     *
     * @param requestorId An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId    USAGE: This device ID.  Please provide it here.
     *
     * @return Single emitting a Metadata object; errors are logged.
     */
    fun metadata(requestorId: String, deviceId: String): Single<Metadata> {
        val metadataUrl = METADATA_URL
            .replace("{requestorId}", requestorId)
            .replace("{deviceId}", deviceId)

        val url = constructUrl(metadataUrl)
        // The signed request_uri here differs from the final path segment in METADATA_URL.
        val signature = generateDigitalSignature(HttpType.GET, requestorId, deviceId, "/tokens/metadata")

        return Rocket.get(url)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .create()
            .model(Metadata::class.java)
            .doOnError { error ->
                Groot.error("Adobe Clientless - Metadata $error")
            }
    }

    /**
     * Request a mediaToken for a particular resource.
     *
     * @param requestorId An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId    USAGE: This device ID.  Please provide it here.
     * @param resourceId  The resource Id desired.
     * @return Single emitting an AuthorizationToken; errors are logged.
     */
    @JvmStatic
    fun generateAuthToken(requestorId: String, deviceId: String, resourceId: String): Single<AuthorizationToken> {
        val authorizationTokenUrl = AUTHORIZATION_TOKEN_URL
            .replace("{requestorId}", requestorId)
            .replace("{deviceId}", deviceId)
            .replace("{resource}", resourceId)
        val url = constructUrl(authorizationTokenUrl)
        // This signs with the same request_uri as initiateAuthorization, although the URL path
        // differs.
        val signature = generateDigitalSignature(HttpType.GET, requestorId, deviceId, "/authorize")

        return Rocket.get(url)
            .header("Authorization", signature)
            .header("Accept", "application/json")
            .create()
            .model(AuthorizationToken::class.java)
            .doOnError { error ->
                Groot.error("Adobe Clientless - Initiate Authorization $error")
            }
    }


    /**
     * Generates a digital signature
     *
     * @param httpType    type of HTTP request (this should be GET, POST or DELETE)
     * @param requestorId An ID for the requestor. Value should match the requestor value given to the client.
     * @param deviceId    USAGE: This device ID.  Please provide it here.
     * @param requestURI  the endpoint path that is signed
     *
     * @return String representing the signature
     */
    private fun generateDigitalSignature(httpType: HttpType,
                                         requestorId: String,
                                         deviceId: String,
                                         requestURI: String): String {
        // The signature covers only the text built here: method, requestor id, nonce, method name,
        // time and URI, e.g. "GET requestor_id=R, nonce=D, signature_method=HMAC-SHA1,
        // request_time=123, request_uri=/tokens/authn". Fields must stay in this order, since any
        // change alters the signed text.
        var baseString = httpType.toString() +
                            " requestor_id=$requestorId, " +
                            "nonce=$deviceId, " +
                            "signature_method=HMAC-SHA1, " +
                            "request_time=" + System.currentTimeMillis() + ", " +
                            "request_uri=$requestURI"
        // The public key and the signature are appended after signing, so they are not part of the
        // signed text. Signing must happen before this append.
        baseString += ", public_key=$PUBLIC_KEY" +
                        ", signature=${SignatureGenerator.generateSignature(PRIVATE_KEY, baseString)}"

        return baseString
    }

    /**
     * Every pair gets a leading '&', so {"deviceId" to "abc"} gives "&deviceId=abc". An empty map
     * gives "". HashMap iteration order is not fixed, so pair order can differ between calls.
     */
    private fun encodeParameters(parameters: HashMap<String, String>): String {
        val builder = StringBuilder()
        parameters.forEach { entry ->
            builder.append('&')
            builder.append(AuthUtil.encode(entry.key))
            builder.append('=')
            builder.append(AuthUtil.encode(entry.value))
        }

        return builder.toString()
    }
}
