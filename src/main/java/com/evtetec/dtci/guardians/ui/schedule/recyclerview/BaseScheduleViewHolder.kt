/*
 * Declares a sealed RecyclerView view holder base that only wraps a given view.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class BaseScheduleViewHolder(view: View) : RecyclerView.ViewHolder(view)
