/*
 * Fetches breaking news, playlists, schedules, screens and video player data, returning each as a
 * Single of a parsed model. Configured endpoints come from Guardians.getWebService and first pass
 * through configurationGuard, whose Single, when present, is returned in place of a network call.
 * Direct URLs go straight to Rocket.get. Every network chain tracks the response, parses the JSON
 * and maps errors through handleApiError tagged with a component and an element. Video player
 * results are then rewritten in place, with the brand in the asset URLs swapped and the device
 * address added into an existing cust_params value.
 */
package com.evtetec.dtci.product

import android.net.Uri
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.track
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.appendParameter
import com.evtetec.datg.nebula.config.build
import com.evtetec.datg.nebula.config.configurationGuard
import com.evtetec.datg.nebula.config.handleApiError
import com.evtetec.datg.rocket.Rocket
import com.evtetec.dtci.product.extensions.parseJson
import com.evtetec.dtci.product.models.Layout
import com.evtetec.dtci.product.models.Screen
import com.evtetec.dtci.product.models.schedules.OTVSchedule
import com.evtetec.dtci.product.models.videoplayer.VideoPlayer
import io.reactivex.Single
import params.GuardianParams
import params.ScheduleParams
import params.VideoPlayerParams

class ClientApi {

    companion object {
        private val defaultComponent = Component.DEFAULT
        private val rocketComponent = Component.ROCKET

        // Scrubs all non-alphanumeric characters for brand comparison
        private val nonAlphanumericRegex = "[^A-Za-z0-9]".toRegex()

        /**
         * Yields null when there is no "screen" web service or it has no url; the device is added
         * first, through appendQueryIfPresent.
         */
        fun buildScreenUrl(id: String, list: List<String>? = null): String? = Guardians.getWebService("screen")
            ?.url
            ?.appendQueryIfPresent("device", Guardians.device)
            ?.appendParameter("brand", Guardians.brand?.legacyId)
            ?.appendParameter("id", id)
            ?.appendParameter("affiliate", list?.joinToString(","))
            ?.appendParameter("fullEpisodes", isFullEpisodesEnabled().toString())

        private fun String.appendQueryIfPresent(key: String?, value: String?) = key?.let { k ->
            value?.let { v ->
                this.plus("?$k=$v")
            } ?: this
        } ?: this

        /**
         * False when there are no layouts, no "fullEpisodes" entry, or its enabled flag is null.
         */
        private fun isFullEpisodesEnabled() = Guardians.layouts?.get("fullEpisodes")?.enabled ?: false
    }

    /**
     * Rebuilds the query without any occurrence of name and then appends name=value last, so
     * "a=1&b=2" with a=3 becomes "b=2&a=3"; a repeated parameter keeps only its first value,
     * because getQueryParameter returns only that one.
     */
    private fun Uri.withQueryParam(name: String, value: String): Uri = buildUpon().apply {
        clearQuery()
        queryParameterNames.forEach {
            if (name != it) {
                appendQueryParameter(it, getQueryParameter(it))
            }
        }
        appendQueryParameter(name, value)
    }.build()

    /**
     * The service is asserted non-null only after the guard has had its chance to answer.
     */
    fun requestBreakingNews(): Single<Layout> = with(GuardianParams()) {
        Guardians.getWebService("breakingNews").also { webService ->
            webService.configurationGuard<Layout>(this, defaultComponent, Element.LAYOUT_PARAMS)?.let {
                // Non-local return: the guard's Single becomes the method's result, and the
                // request below is skipped.
                return it
            }
        }!!.let { service ->
            Rocket.build(this, service, true).create()
                .track()
                .parseJson(Layout.Companion::fromJson)
                .handleApiError(defaultComponent, Element.LAYOUT_REQUEST)
        }
    }

    fun requestPlaylist(url: String): Single<Layout> = Rocket.get(url).create()
        .track()
        .parseJson(Layout.Companion::fromJson)
        .handleApiError(defaultComponent, Element.LAYOUT_REQUEST)

    fun requestSchedule(schedulesParams: ScheduleParams): Single<OTVSchedule> = with(schedulesParams) {
        Guardians.getWebService("schedules").also { webService ->
            webService.configurationGuard<OTVSchedule>(this, defaultComponent, Element.SCHEDULE_REQUEST)?.let {
                return it
            }
        }!!.let { service ->
            Rocket.build(this, service, false).create()
                .track()
                .parseJson(OTVSchedule.Companion::parse)
                .handleApiError(defaultComponent, Element.SCHEDULE_REQUEST)
        }
    }

    fun requestScreen(url: String): Single<Screen> = Rocket.get(url).create()
        .track()
        .parseJson(Screen.Companion::fromJson)
        .handleApiError(defaultComponent, Element.LAYOUT_REQUEST)

    /**
     * The network path keeps the raw response, so its requestUrl can be paired with the parsed
     * player after error handling.
     */
    fun requestVideoPlayer(
        videoPlayerParams: VideoPlayerParams,
        deviceAddress: String?
    ): Single<Pair<VideoPlayer, String>> = with(videoPlayerParams) {
        Guardians.getWebService("videoPlayer").also { webService ->
            webService.configurationGuard<VideoPlayer>(this, defaultComponent, Element.LAYOUT_PARAMS)?.let {
                // return@with ends only the with block; guarded results have no request URL, so
                // they pair with an empty string.
                return@with it.map { videoPlayer -> videoPlayer to "" }
            }
        }!!.let { service ->
            Rocket.build(this, service, true).create()
        }.flatMap { response ->
            Single.just(response)
                .track()
                .parseJson(VideoPlayer.Companion::fromJson)
                .map { it.withCustParams(deviceAddress) }
                .handleApiError(defaultComponent, Element.LAYOUT_REQUEST)
                .map { it to (response).requestUrl }
        }
    }

    fun requestVideoPlayerByUrl(
        url: String,
        videoPlayerParams: VideoPlayerParams,
        deviceAddress: String?
    ): Single<Pair<VideoPlayer, String>> {
        val requestUrl = videoPlayerParams.encodedUrl?.let { encodedUrl ->
            "$url&$encodedUrl"
        } ?: url
        return Rocket.get(requestUrl).create()
            .track()
            .parseJson(VideoPlayer.Companion::fromJson)
            .map { it.withCustParams(deviceAddress) }
            .handleApiError(defaultComponent, Element.LAYOUT_REQUEST)
            .map { it to requestUrl }
    }

    /**
     * Mutates the asset of this same instance; brand replacement runs before the hip value is
     * added, for both the resource and the ad tag.
     */
    private fun VideoPlayer.withCustParams(deviceAddress: String?): VideoPlayer = apply {
        val originalAsset = video?.asset

        originalAsset?.adTag = originalAsset?.adTag?.replaceBrand(video?.brand)
        originalAsset?.resource = originalAsset?.resource?.replaceBrand(video?.brand)

        originalAsset?.resource = originalAsset?.resource.appendQueryParamIfAbsent(
            "cust_params",
            "hip",
            deviceAddress
        )
        originalAsset?.adTag = originalAsset?.adTag.appendQueryParamIfAbsent(
            "cust_params",
            "hip",
            deviceAddress
        )
    }

    /**
     * A null URL yields null and a null value leaves the URL unchanged; no cust_params parameter
     * is created when none exists.
     */
    private fun String?.appendQueryParamIfAbsent(
        queryParamPrefix: String,
        keyValuePairName: String,
        value: String?
    ): String? {
        val url = this ?: return null
        val valueNotNullOrEmpty = value ?: return this
        val uri = Uri.parse(url)

        // Matches by substring, so the first parameter whose name merely contains the prefix is
        // chosen.
        val paramToFill = uri.queryParameterNames.firstOrNull {
            it.contains(queryParamPrefix)
        }

        val urlWithUpdatedQueryParams = paramToFill?.let {
            val existingParamVal = uri.getQueryParameter(paramToFill) ?: ""
            // Skips an empty value and any value that already holds a "hip=" entry, which keeps
            // repeated calls from adding it twice.
            if (existingParamVal.isNotEmpty() && !existingParamVal.contains("$keyValuePairName=")) {
                val updatedParamVal = existingParamVal.appendParameter(keyValuePairName, valueNotNullOrEmpty)
                url.replaceQueryParam(paramToFill, updatedParamVal)
            } else {
                url
            }
        } ?: url

        return urlWithUpdatedQueryParams
    }

    /**
     * An unchanged value returns the original string as it is; otherwise withQueryParam moves the
     * parameter to the end of the query.
     */
    private fun String?.replaceQueryParam(name: String, value: String?): String? {
        return this?.let { resourceUrl ->
            value?.let {
                with(Uri.parse(resourceUrl)) {
                    val existingValue = getQueryParameter(name) ?: ""
                    if (existingValue == it) {
                        resourceUrl // uri is fine
                    } else {
                        with(withQueryParam(name, it)) {
                            toString()
                        }
                    }
                }
            } ?: resourceUrl
        }
    }

    /**
     * Brands are compared with non-alphanumerics stripped and case ignored, so "abc_news" and "ABC
     * News" count as equal and leave the URL untouched.
     */
    private fun String.replaceBrand(videoBrand: String?): String {
        val brandName = Guardians.brand?.name
        val brand = brandName?.replace(nonAlphanumericRegex, "")
        val cleanVideoBrand = videoBrand?.replace(nonAlphanumericRegex, "")

        return if (brand.isNullOrEmpty() ||
            cleanVideoBrand.isNullOrEmpty() ||
            brand.equals(cleanVideoBrand, true)
        ) {
            this
        } else {
            // When the brands differ, the first occurrence of the configured name, with
            // underscores turned into hyphens, is replaced regardless of case by the stripped
            // video brand; for example, "abc-news" in the URL becomes "fx". A non-empty brand
            // guarantees brandName is non-null here.
            replaceFirst(brandName!!.replace("_", "-"), cleanVideoBrand, true)
        }
    }
}
