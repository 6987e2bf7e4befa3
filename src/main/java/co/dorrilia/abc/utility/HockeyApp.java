/*
 * Declares an empty class with no fields or methods.
 */
package co.dorrilia.abc.utility;

public class HockeyApp {
}
