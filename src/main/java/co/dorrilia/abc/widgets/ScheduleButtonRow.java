/*
 * Lays out the ButtonRow's factory-made buttons as equal-width table cells and sends clicks on
 * each button's inner container through ButtonRow's click handling.
 */
package co.dorrilia.abc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import co.dorrilia.abc.R;
import co.dorrilia.widgets.ButtonRow;

public class ScheduleButtonRow extends ButtonRow {

    /**
     * Width 0 with weight 1 splits the row width evenly among all buttons; this one shared params
     * object is set on every button.
     */
    private static final TableRow.LayoutParams DefaultLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);

    public ScheduleButtonRow(Context context) {
        super(context);
    }

    public ScheduleButtonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createButton(Object data) {
        View view = _factory.createButton(this);
        _factory.setButtonData(view, data);
        addView(view);
        view.setLayoutParams(DefaultLayoutParams);

        View buttonLayout = view.findViewById(R.id.live_tv_actionbutton_container);
        // Clicks on the inner container are forwarded to the button itself in onClick
        buttonLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Passes the container's parent on to super.onClick; a view without a parent is ignored.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) super.onClick(parent);
    }

}
