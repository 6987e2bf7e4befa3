/*
 * Builds the menu footer once its layout has been inflated: a two-button row for schedule and
 * settings plus a sign-out text, each forwarding to a MenuOptionLauncher. The handler arrives
 * later through setMenuOptionHandler. Button taps made before then are dropped, while the sign-out
 * click and resetMenuOptionHandler call the handler without a check.
 */
package co.dorrilia.abc.view.home.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ButtonRow;

import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;

public class MenuFooterView extends LinearLayout {
    private MenuOptionLauncher _handler;
    private ButtonRow _buttons;
    private TextView _providerText;

    public MenuFooterView(Context context) {
        this(context, null);
    }

    public MenuFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The shared utilities are initialized here only in layout editor previews.
        if (isInEditMode()) {
            Utility.initialize(context);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        _buttons = (ButtonRow) findViewById(R.id.bottom_menu_buttons);
        _providerText = (TextView) findViewById(R.id.bottom_menu_provider_action);

        // This order fixes the positions passed to onButtonSelected: 0 is Schedule and 1 is
        // Settings.
        MenuButtonFactory.MenuButtonData[] btns = {
                new MenuButtonFactory.MenuButtonData(R.drawable.ui_icon_menu_schedule, "Schedule"),
                new MenuButtonFactory.MenuButtonData(R.drawable.ui_icon_menu_settings, "Settings")
        };

        _buttons.setButtonFactory(new MenuButtonFactory());
        Drawable d = getResources().getDrawable(R.drawable.ui_menu_button_divider);
        _buttons.setDivider(d);
        // 12 dp of divider padding, converted to pixels.
        _buttons.setDividerPadding(Display.toPixels(12));
        _buttons.setOnButtonSelectedListener(new ButtonRow.OnButtonSelectedListener() {
            @Override
            public void onButtonSelected(int position) {
                // Taps made before a handler is set do nothing.
                if (_handler == null) return;
                switch (position) {
                    case 0:
                        _handler.openSchedule();
                        // Telemetry gets the lowercase label, for example "schedule".
                        TelemetryManager.getInstance().addToQueue(new EventPage("click",
                                "Menu")
                                .setClick("button", "Schedule".toLowerCase()));
                        break;
                    case 1:
                        _handler.openSettings();
                        TelemetryManager.getInstance().addToQueue(new EventPage("click",
                                "Menu")
                                .setClick("button", "Settings".toLowerCase()));
                        break;
                }
            }
        });

        _buttons.setButtons(btns);
        _providerText.setOnClickListener(_onClickSignOut);
        updateProviderText();
    }

    public void setMenuOptionHandler(MenuOptionLauncher handler) {
        _handler = handler;
    }

    private View.OnClickListener _onClickSignOut = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            _handler.showLogOutDialog();
        }
    };

    /**
     * Always shows the same sign-out label.
     */
    private void updateProviderText() {
        _providerText.setText("Sign out");
    }

    /**
     * Clears the launcher's one-shot guard, so the next schedule or settings tap opens a screen
     * again.
     */
    public void resetMenuOptionHandler() {
        _handler.resetOptionHandled();
    }
}
