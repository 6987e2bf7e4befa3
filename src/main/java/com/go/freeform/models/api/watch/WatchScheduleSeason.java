/*
 * Season id and number from JSON; getNum stores and returns an empty string when the number is
 * absent.
 */
package com.go.freeform.models.api.watch;

import java.io.Serializable;

public class WatchScheduleSeason implements Serializable {

    public String id;
    public String num;

    public String getNum() {
        if(num == null) {
            num = "";
        }
        return num;
    }
}
