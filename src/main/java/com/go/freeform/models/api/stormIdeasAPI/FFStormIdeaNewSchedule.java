/*
 * Schedule made of day tabs and live items. shouldUpdateSchedule decides staleness from the first
 * item that is not airing now, and Days turns each tab's timestamp into a Date or a two-line tab
 * label.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FFStormIdeaNewSchedule {
    ArrayList<Days> days;
    ArrayList<FFStormIdeaLive> items;

    public ArrayList<Days> getDays(){
        return days;
    }

    public ArrayList<FFStormIdeaLive> getItems(){
        return items;
    }

    public void setItems(ArrayList<FFStormIdeaLive> items){
        this.items = items;
    }

    /**
     * Only the first entry whose getOnNow is false decides the result, through isOutdated(null). A
     * null or empty list, or one where every entry is on now, returns true.
     */
    public boolean shouldUpdateSchedule(){
        if (items != null && items.size() > 0) {
            for (FFStormIdeaLive live : items) {
                if (!live.getOnNow())
                    return live.isOutdated(null);
            }
        }
        return true;
    }

    public class Days{
        String date;
        boolean isCurrent;
        String url;

        public Date getDate(){
            // The trailing Z is matched as a literal character, so the text is read in the
            // device's default time zone; if parsing fails, the stack trace is printed and null is
            // returned.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date d = null;
            try {
                d = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return d;
        }

        public String getTabDate(int position){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

            try {
                Date d = sdf.parse(date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                String dayOfWeek;
                // Positions 0 and 1 get fixed English words and later positions get the weekday
                // name in the default locale; for example, position 3 on a Friday the 14th gives
                // "Friday\n14". An unparseable date returns an empty string.
                if(position == 0) {
                    dayOfWeek = "Today";
                } else if(position == 1){
                    dayOfWeek = "Tomorrow";
                } else{
                    dayOfWeek = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                }
                String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                return dayOfWeek + "\n" + day;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }

        public boolean isCurrent(){
            return isCurrent;
        }

        public String getUrl(){
            return url;
        }
    }
}
