/*
 * Streams schedule row clicks as Triples holding the item, the clicked View and an Integer.
 */
package com.evtetec.dtci.guardians.ui.schedule.recyclerview;

import android.view.View;

import com.evtetec.dtci.guardians.ui.schedule.ScheduleItem;

import io.reactivex.Observable;

import kotlin.Triple;

public interface ScheduleClickSource {

  Observable<Triple<ScheduleItem, View, Integer>> clickObservable();
}
