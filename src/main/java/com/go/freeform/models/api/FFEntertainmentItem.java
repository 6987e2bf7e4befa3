package com.go.freeform.models.api;

/**
 *  Model for a row or header item
 */
public class FFEntertainmentItem {

    /**
     * Values for _rowType as returned by getType: 1 header, 0 row.
     */
    public static int HEADER = 1;
    public static int ROW = 0;
    protected int _rowType;

    public int getType() {
        return _rowType;
    }

}
