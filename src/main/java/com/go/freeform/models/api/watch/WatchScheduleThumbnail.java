/*
 * One thumbnail entry from JSON: pixel size, type, its value string and a ratio string such as
 * "16x9".
 */
package com.go.freeform.models.api.watch;

import java.io.Serializable;

public class WatchScheduleThumbnail implements Serializable {

    public int width;
    public int height;

    public String type;
    public String value;
    public String ratio;

}
