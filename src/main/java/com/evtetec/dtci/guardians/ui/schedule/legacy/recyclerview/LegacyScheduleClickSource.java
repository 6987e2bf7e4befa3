package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview;

import android.view.View;

import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem;

import io.reactivex.q;

import kotlin.Triple;

public interface LegacyScheduleClickSource {

  /**
   * Emits triples of a schedule item, a view and an Integer.
   */
  q<Triple<ScheduleItem, View, Integer>> clickObservable();
}
