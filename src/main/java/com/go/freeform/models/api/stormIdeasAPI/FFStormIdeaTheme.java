/*
 * Holds a theme's name, theme color and text color as strings, exposed only through read-only
 * getters.
 */
package com.go.freeform.models.api.stormIdeasAPI;

import java.io.Serializable;

public class FFStormIdeaTheme implements Serializable {

    private String themeName;
    private String themeColor;
    private String textColor;
    public String getThemeName() {return this.themeName;}
    public String getThemeColor() {return this.themeColor;}
    public String getTextColor() {return this.textColor;}
}
