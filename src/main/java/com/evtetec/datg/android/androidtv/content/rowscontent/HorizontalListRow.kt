package com.evtetec.datg.android.androidtv.content.rowscontent

/**
 * A row whose content is a list of items laid out side by side, with an optional title above
 * them. More items can be added while the user scrolls (see
 * [com.evtetec.datg.android.androidtv.content.rowscontent.row.HorizontalRowViewHolder.PaginationListener]).
 */
abstract class HorizontalListRow<T> : Row<List<T>>() {
    abstract val title: String?
}
