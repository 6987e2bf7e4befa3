/*
 * Immutable record of a name and two Integer resource values; toString returns the name, so a
 * toString-based comparator such as MvpdComparator orders these by name.
 */
package co.dorrilia.abc.view.authentication;

@Deprecated
public class MvpdAssetInfo {
    public final String name;
    public final Integer resourceColor;
    public final Integer resourceWhite;

    public MvpdAssetInfo(String name, Integer resourceColor, Integer resourceWhite) {
        this.name = name;
        this.resourceColor = resourceColor;
        this.resourceWhite = resourceWhite;
    }

    @Override
    public String toString() {
        return name;
    }
}
