/*
 * Reports TV provider (mvpd) picker steps and My List changes. OmnitureMvpdEvent holds the video
 * that led to sign-in and sends it with every step through commonData. All of its constructor
 * arguments default to null, and @JvmOverloads gives Java callers the shorter constructors, so an
 * event built with none sends every video key as null. OmnitureMyListEvent likewise sends its show
 * fields with each add or remove.
 */
package com.evtetec.datg.groot.omniture

/**
 * TV provider sign-in steps, about the video that led to them when there is one.
 */
class OmnitureMvpdEvent @JvmOverloads constructor(
    private val showName: String? = null,
    private val genre: String? = null,
    private val show: String? = null,
    private val showPrefix: String? = null,
    private val authProvided: Any? = null,
    private val episodeName: String? = null,
    private val mediaGuid: String? = null,
    private val digitalOnly: Any? = null,
    private val videoType: String? = null,
    private val dayPart: String? = null,
    private val airTime: Any? = null,
    private val availableDate: Any? = null,
    private val videoLength: Any? = null,
    private val videoTitle: String? = null
) : OmnitureTrackable() {

    /**
     * Some keys differ from the field names: show goes out as show_title, authProvided as
     * auth_state, and mediaGuid as media_id.
     */
    override fun commonData(): List<Pair<String, Any?>> = listOf(
        "show_name" to showName, "show_genre" to genre, "show_title" to show, "show_prefix" to showPrefix,
        "auth_state" to authProvided, "episode_name" to episodeName, "media_id" to mediaGuid,
        "digital_only" to digitalOnly, "video_type" to videoType, "day_part" to dayPart,
        "air_time" to airTime, "available_date" to availableDate, "video_length" to videoLength,
        "video_title" to videoTitle)

    /**
     * A null layout falls back to MVPD_LAYOUT, so the picker page is named even when the caller
     * has no layout. success does the same, but click and homeAuth require a layout.
     */
    fun appear(layout: OmnitureLayout?, module: OmnitureModule?) =
        state("mvpd picker appear", layout ?: MVPD_LAYOUT, module)

    fun click(layout: OmnitureLayout, module: OmnitureModule?, providerName: String, providerIndexPosition: Int,
              providerId: String) =
        action("mvpd click", layout, module, "provider_name" to providerName,
            "provider_index_position" to providerIndexPosition, "provider_id" to providerId)

    fun success(layout: OmnitureLayout?, module: OmnitureModule?) =
        action("mvpd success", layout ?: MVPD_LAYOUT, module)

    fun homeAuth(layout: OmnitureLayout, module: OmnitureModule?) =
        action("mvpd home based authentication", layout, module)

    private companion object {
        // Both page name and type are "mvpd picker".
        val MVPD_LAYOUT = OmnitureLayout("mvpd picker", "mvpd picker")
    }
}

/**
 * A show added to or removed from My List.
 */
class OmnitureMyListEvent(
    private val showTitle: String?,
    private val genre: String?,
    private val showName: String?,
    private val showPrefix: String?
) : OmnitureTrackable() {

    enum class Type(val value: String) {
        MANUAL("manual"),
        AUTOMATIC("automatic")
    }

    override fun commonData(): List<Pair<String, Any?>> = listOf(
        "show_title" to showTitle, "show_genre" to genre, "show_name" to showName, "show_prefix" to showPrefix)

    /**
     * Sends the Type's value, "manual" or "automatic", as my_list_type.
     */
    fun addedToMyList(type: Type, layout: OmnitureLayout, module: OmnitureModule?) =
        action("added to my list", layout, module, "my_list_type" to type.value)

    fun removedFromMyList(type: Type, layout: OmnitureLayout, module: OmnitureModule?) =
        action("removed from my list", layout, module, "my_list_type" to type.value)
}
