/*
 * RecyclerView that, after every scroll step, tells each currently attached child implementing
 * ScrollAwareView that its parent scrolled; refreshVisibleItems can also be called directly to
 * send the same notice.
 */
package com.evtetec.dtci.guardians.ui.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScheduleRecyclerView
  extends RecyclerView
{

	  @Override
  public void onScrolled(int scrolledX, int scrolledY) {
    super.onScrolled(scrolledX, scrolledY);
    refreshVisibleItems();
  }

  public final void refreshVisibleItems() {
    int childCount = getChildCount();

    // Only attached children are visited, so rows already recycled off screen get no call;
    // children of other types are skipped.
    for(int i = 0; i < childCount; ++i) {
      View child = getChildAt(i);
      Object candidate;
      if(child instanceof ScrollAwareView) {
        candidate = child;
      } else {
        candidate = null;
      }

      ScrollAwareView scrollAwareView = (ScrollAwareView)candidate;
      if(scrollAwareView != null) {
        scrollAwareView.onParentScrolled();
      }
    }

  }

  protected ScheduleRecyclerView() {
    super(null);
  }

  /** The constructor layouts inflate it with. */
  public ScheduleRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
