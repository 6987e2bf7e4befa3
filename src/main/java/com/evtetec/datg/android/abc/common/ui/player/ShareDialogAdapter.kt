/*
 * Backs a grid of apps that can take a share, showing each ResolveInfo's label and icon loaded
 * through the package manager. Each item view is inflated once and then reused, with a
 * ShareViewHolder kept in the view's tag so that recycled views skip findViewById.
 */
package com.evtetec.datg.android.abc.common.ui.player

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evtetec.datg.android.abc.R

class ShareDialogAdapter(val context: Context, val apps: List<ResolveInfo>) : BaseAdapter() {

    override fun getCount(): Int {
        return apps.size
    }

    override fun getItem(position: Int): Any {
        return apps[position]
    }

    /**
     * The position doubles as the id, so ids only stay meaningful while apps is unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var actualConvertView = convertView

        val viewHolder = if (actualConvertView == null) {
            actualConvertView = LayoutInflater.from(context).inflate(R.layout.share_video_grid_item, parent, false)
            ShareDialogAdapter.ShareViewHolder().apply {
                shareAppIcon = actualConvertView!!.findViewById(R.id.shareAppIcon)
                shareAppName = actualConvertView.findViewById(R.id.shareAppName)
                actualConvertView.tag = this
            }
        } else actualConvertView.tag as ShareDialogAdapter.ShareViewHolder
        
        viewHolder.shareAppName?.text = apps[position].loadLabel(context.packageManager)
        viewHolder.shareAppIcon?.setImageDrawable(apps[position].loadIcon(context.packageManager))

        return actualConvertView!!
    }
    
    class ShareViewHolder {
        var shareAppIcon: ImageView? = null
        var shareAppName: TextView? = null
    }
}
