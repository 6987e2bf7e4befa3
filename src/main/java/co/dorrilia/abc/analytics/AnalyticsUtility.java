package co.dorrilia.abc.analytics;

public class AnalyticsUtility {


    /**
     * Convert a string to a url-friendly string.
     * Converts to lowercase, replaces spaces with dashes and drops any character
     * other than lowercase letters, digits, dashes and underscores.
     *
     * @param text The text we are attempting to urlify.
     * @return The urlified string.
     */
    public static String urlifyString(String text) {
        // Lowercasing first lets capitals survive the filter, and trimming first keeps edge spaces
        // from becoming dashes, e.g. " Hello World! " gives "hello-world". A null text throws
        // NullPointerException.
        return text.toLowerCase().trim().replaceAll(" ", "-").replaceAll("[^a-z0-9-_]", "");
    }

}
