/*
 * Streams legacy schedule row clicks as Triples of item, clicked View and an Integer.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.recyclerview;

import android.view.View;

import com.evtetec.dtci.guardians.ui.schedule.legacy.ScheduleItem;

import io.reactivex.Observable;

import kotlin.Triple;

public interface LegacyScheduleClickSource {

  Observable<Triple<ScheduleItem, View, Integer>> clickObservable();
}
