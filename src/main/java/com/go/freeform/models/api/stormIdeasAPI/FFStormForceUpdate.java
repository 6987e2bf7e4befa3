/*
 * Describes a forced-update prompt: minimum version, store link, title, message, animation name
 * and a list of buttons, each with a title, URL and colour theme. Every getter in the nested
 * classes swaps a null field for an empty string, an empty list or a fresh theme. The outer
 * getForceUpdate returns its field unchanged, so callers must check it for null.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class FFStormForceUpdate implements Serializable {
    private ForceUpdate forceUpdate;

    /**
     * Returns null when no forceUpdate value was set.
     */
    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    /**
     * The nested classes are inner, not static, so each instance belongs to an enclosing
     * FFStormForceUpdate.
     */
    public class ForceUpdateButton{
        String title;
        String url;
        ForceUpdateTheme theme;

        public ForceUpdateButton(){
        }

        public String getTitle(){
            if ( title != null)
                return title;
            return "";
        }

        public String getUrl(){
            if ( url != null)
                return url;
            return "";
        }

        /**
         * The fallback theme is a new object on each call and is not stored, so changes made to it
         * are lost.
         */
        public ForceUpdateTheme getTheme(){
            if ( theme != null)
                return theme;
            return new ForceUpdateTheme();
        }
    }

    public class ForceUpdateTheme{
        String themeName;
        String textColor;
        String themeColor;

        public ForceUpdateTheme(){
        }

        public String getThemeName(){
            if ( themeName != null)
                return themeName;
            return "";
        }

        public String getThemeColor(){
            if ( themeColor != null)
                return themeColor;
            return "";
        }

        public String getTextColor(){
            if ( textColor != null)
                return textColor;
            return "";
        }
    }

    public class ForceUpdate{
        String minimumVersion;
        String storeLink;
        ArrayList<ForceUpdateButton> buttons;
        String message;
        String title;
        String animation;

        public ForceUpdate(){
        }

        /**
         * Returned as a raw string; no parsing or version comparison happens here.
         */
        public String getMinimumVersion(){
            if ( minimumVersion != null)
                return minimumVersion;
            return "";
        }

        public String getStoreLink(){
            if ( storeLink != null)
                return storeLink;
            return "";
        }

        /**
         * The empty fallback list is not stored, so adding to it does not change this ForceUpdate.
         */
        public ArrayList<ForceUpdateButton> getButtons(){
            if ( buttons != null)
                return buttons;
            return new ArrayList<ForceUpdateButton>();
        }

        public String getMessage(){
            if ( message != null)
                return message;
            return "";
        }

        public String getTitle(){
            if ( title != null)
                return title;
            return "";
        }

        public String getAnimation(){
            if ( animation != null)
                return animation;
            return "";
        }
    }
}
