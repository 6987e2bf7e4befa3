package params

/**
 * The player of one video: [resource] is the video's id (null when the request's URL names the
 * video already), the rest tell the ad server who is watching on what (user id [swId], the
 * advertising id when the user allows it, the device and app) and what the player does.
 */
class VideoPlayerParams(
    val resource: String?,
    val swId: String?,
    val advertisingId: String?,
    val osVersion: String?,
    val autoPlay: Boolean,
    val deviceModel: String?,
    val bundleId: String?,
    val contentType: String?,
    val appVersion: String?,
    val ppid: String?,
    val correlator: String?,
    val params: String?,
    val nonce: String?
) : GuardianParams() {

    /** A request by id needs the video's id. */
    override fun hasValidParams(): Boolean = !resource.isNullOrBlank()

    override fun queryValues(): Map<String, String?> = linkedMapOf(
        "video" to resource,
        "swid" to swId,
        "adId" to advertisingId,
        "osVersion" to osVersion,
        "autoplay" to autoPlay.toString(),
        "deviceModel" to deviceModel,
        "bundleId" to bundleId,
        "contentType" to contentType,
        "appVersion" to appVersion,
        "ppid" to ppid,
        "correlator" to correlator,
        "params" to params,
        "nonce" to nonce
    )
}
