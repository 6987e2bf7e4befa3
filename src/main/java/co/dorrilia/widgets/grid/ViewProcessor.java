/*
 * Supplies a view for a layout and data object, optionally reusing oldView.
 */
package co.dorrilia.widgets.grid;

import android.view.View;
import android.view.ViewGroup;

public interface ViewProcessor {
	View getView(int layout, View oldView, Object data, ViewGroup parent);
}
