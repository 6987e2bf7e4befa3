/*
 * Base list entry; subclasses set the row type to ROW (0) or HEADER (1).
 */
package co.dorrilia.abc.view.listing.model;

public class EntertainmentItem {

    public static int HEADER = 1;
    public static int ROW = 0;

    protected int _rowType;

    public EntertainmentItem() {

    }

    public int getType() {
        return _rowType;
    }

}
