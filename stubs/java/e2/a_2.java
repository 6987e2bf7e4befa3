// Stand-in for the Brightline interactive-ads SDK's ad parser (minified name e2.a_2, as the code
// names it): it hands the companion-ad description on unchanged.
package e2;

import java.util.Map;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 v() {
        return INSTANCE;
    }

    public Object h(Map<String, Object> vast) {
        return vast;
    }
}
