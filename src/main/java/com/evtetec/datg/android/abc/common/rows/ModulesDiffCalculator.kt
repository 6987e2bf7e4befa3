package com.evtetec.datg.android.abc.common.rows

import androidx.recyclerview.widget.DiffUtil

import com.evtetec.datg.nebula.pluto.model.LayoutModuleType
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * Used for diff computation between two module lists. It utilizes the modules' layout types and
 * module IDs in order to determine which rows are the same. Contents are always treated as changed,
 * so matching rows receive a [RefreshRow] payload.
 */
class ModulesDiffCalculator(private val old: List<LayoutModule>, private val new: List<LayoutModule>) : DiffUtil.Callback() {

    /**
     * Favorite, history and event list rows never match, so a diff always removes and reinserts
     * them. Other rows match on module id.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newModule = new[newItemPosition]

        return newModule.type != LayoutModuleType.FAVORITE_LIST && newModule.type != LayoutModuleType.HISTORY_LIST &&
                newModule.type != LayoutModuleType.EVENT_LIST && old[oldItemPosition].id == newModule.id
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) = RefreshRow.INSTANCE

    /**
     * Always false, so every matched row gets onChanged with the RefreshRow payload.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = false

    override fun getNewListSize() = new.size

    override fun getOldListSize() = old.size
}
