/*
 * Deprecated base for content items, holding a title, a description and an access level kept as a
 * string.
 */
package co.dorrilia.abc.data.feed.content.base;

@Deprecated
public abstract class BaseItem {
    /**
     * The access constants are Strings, so compare them with getAccesslevel's result using equals,
     * not ==.
     */
    public static final String ACCESS_UNLOCKED = "0";
    public static final String ACCESS_LOCKED = "1";
    private String description;
    private String title;
    private String accesslevel;



    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getAccesslevel() {
        return accesslevel;
    }
}
