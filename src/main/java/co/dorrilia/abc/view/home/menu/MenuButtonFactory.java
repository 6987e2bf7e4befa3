/*
 * Supplies ButtonRow with menu buttons: createButton inflates the shared button layout, and
 * setButtonData fills its icon and title from a MenuButtonData, so data of any other type fails
 * the cast.
 */
package co.dorrilia.abc.view.home.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;
import co.dorrilia.widgets.ButtonRow;

//Creates each button in the bottom menu
public class MenuButtonFactory implements ButtonRow.ButtonFactory {

    @Override
    public View createButton(ButtonRow parent) {
        return Resource.inflate(R.layout.home_menu_button);
    }

    @Override
    public void setButtonData(View button, Object data) {
        MenuButtonData bdata = (MenuButtonData) data;
        ((ImageView) button.findViewById(R.id.menu_button_icon)).setImageResource(bdata.img);
        ((TextView) button.findViewById(R.id.menu_button_title)).setText(bdata.text);
    }

    /**
     * Holds a drawable resource id and a label; the outer factory can read the private fields
     * because it encloses this class.
     */
    protected static class MenuButtonData {
        private int img;
        private String text;

        public MenuButtonData(int img, String text) {
            this.img = img;
            this.text = text;
        }
    }
}
