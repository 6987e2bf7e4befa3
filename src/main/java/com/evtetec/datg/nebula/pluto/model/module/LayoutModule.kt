package com.evtetec.datg.nebula.pluto.model.module

import android.os.Parcel
import com.evtetec.datg.nebula.pluto.model.Button
import com.evtetec.datg.nebula.pluto.model.ImageBundle
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.PlutoModel
import com.evtetec.datg.nebula.pluto.model.model
import com.evtetec.datg.nebula.pluto.model.modelList
import com.evtetec.datg.nebula.pluto.model.readJson
import com.evtetec.datg.nebula.pluto.model.str
import com.evtetec.datg.nebula.pluto.model.strMap
import org.json.JSONObject

/**
 * One module (row, player, guide, text...) of a layout. [create] picks the subclass from the
 * module's "type". A subclass parcels its own extra state after this class's JSON text.
 */
abstract class LayoutModule : PlutoModel {

    val id: String? = json.str("id")
    val name: String? = json.str("name")
    val title: String? = json.str("title")
    val subtitle: String? = json.str("subtitle")
    val type: LayoutModuleType = LayoutModuleType.fromString(json.str("type"))
    /** URL of the module's own content, when it is loaded separately from the layout. */
    var resource: String? = json.str("resource")
    val template: String? = json.str("template")
    /** When the module is shown, depending on another module of the layout. */
    val condition: Condition? = json.model("condition") { Condition(it) }
    /** The error the service reports for this module's content, null when it loaded. */
    val error: String? = json.str("error")
    val images: ImageBundle? = ImageBundle.from(json)
    val buttons: List<Button>? = json.modelList("buttons") { Button(it) }
    val analytics: Map<String, String>? = json.strMap("analytics")
    /** The modules nested in a GROUP module (null for the others). */
    val modules: List<LayoutModule>? = json.modelList("modules") { create(it) }
    /** Whether the module is the one shown first among its siblings. */
    val selected: Boolean = json.optBoolean("selected")

    constructor(json: JSONObject) : super(json)

    /**
     * Shows the module only when the layout's module [module] has at least [minimum] items;
     * [action] names what to do otherwise (e.g. "hide").
     */
    class Condition(json: JSONObject) {
        val module: String? = json.str("module")
        val minimum: Int = json.optInt("minimum")
        val action: String? = json.str("action")
    }

    constructor(source: Parcel) : super(source.readJson())

    protected fun propertiesToString(): String =
            "id=$id, title=$title, type=$type, resource=$resource"

    companion object {
        /** The module for [json] by its type; null for a type no module class reads. */
        @JvmStatic
        fun create(json: JSONObject): LayoutModule? = when (LayoutModuleType.fromString(json.optString("type"))) {
            LayoutModuleType.TILE_GROUP, LayoutModuleType.GROUP, LayoutModuleType.FAVORITE_LIST,
            LayoutModuleType.HISTORY_LIST, LayoutModuleType.EVENT_LIST,
            LayoutModuleType.PROFILE_LIST -> TileGroup(json)
            LayoutModuleType.VIDEO_PLAYER -> VideoPlayer(json)
            LayoutModuleType.EVENT_PLAYER -> EventPlayer(json)
            LayoutModuleType.FREETEXT -> FreeText(json)
            LayoutModuleType.GUIDE, LayoutModuleType.CHANNEL_GUIDE -> Guide(json)
            LayoutModuleType.CATEGORY_GUIDE -> CategoryGuide(json)
            LayoutModuleType.SCHEDULE -> Schedule(json)
            LayoutModuleType.ABOUT -> About(json)
            LayoutModuleType.MENU -> Menu(json)
            LayoutModuleType.IMAGE_LIST -> ImageList(json)
            LayoutModuleType.MODULEMARKER -> AdMarker(json)
            LayoutModuleType.USER_PROFILES -> UserProfiles(json)
            LayoutModuleType.USER_PROFILE -> UserProfile(json)
            LayoutModuleType.HELP -> Help(json)
            LayoutModuleType.FEEDBACK -> Feedback(json)
            LayoutModuleType.UNKNOWN -> null
        }
    }
}
