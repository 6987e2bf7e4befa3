/*
 * Contract between the schedule list and its row renderer: building and binding expandable row
 * views, updating shown times from a given Date, handling collapse and exposing dismiss events as
 * an Observable of Unit. DefaultArgs supplies default values for selected binding arguments before
 * delegating.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.datg.nebula.pluto.model.Image;
import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public interface ScheduleAdapterCallbacks {

  void onBindViewHolder(ScheduleExpandViews itemView, ScheduleItem item, int position, int channelBackground, int channelForeground, View scheduleView, String listingEpisodeTitle, String listingEpisodeSummary, String networkName, String channelNumber, List<Image> listImages);

  ScheduleExpandViews onCreateViewHolder(ViewGroup parent);

  void updateClockTime(Date now);

  void onCollapse();

  Observable<Unit> dismissObservable();

  final class DefaultArgs {
    public static void onBindViewHolder(ScheduleAdapterCallbacks callbacks, ScheduleExpandViews itemView,
        ScheduleItem item, int position, int channelBackground, int channelForeground, View scheduleView,
        String listingEpisodeTitle, String listingEpisodeSummary, String networkName, String channelNumber,
        List listImages, int defaultsMask, Object superMarker) {
      // Super calls are refused: any non-null marker throws before anything is bound.
      if(superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onBindViewHolder");
      }

      // Bit n of the mask replaces the parameter at index n counted from itemView: 32
      // scheduleView, 64 listingEpisodeTitle, 1024 listImages; other bits have no effect. Example:
      // mask 96 (32 + 64) nulls both scheduleView and the title and keeps the caller's list.
      if((defaultsMask & 32) != 0) {
        scheduleView = null;
      }

      if((defaultsMask & 64) != 0) {
        listingEpisodeTitle = null;
      }

      if((defaultsMask & 1024) != 0) {
        listImages = CollectionsKt.emptyList();
      }

      callbacks.onBindViewHolder(itemView, item, position, channelBackground, channelForeground, scheduleView, listingEpisodeTitle, listingEpisodeSummary, networkName, channelNumber, listImages);
    }
  }
}
