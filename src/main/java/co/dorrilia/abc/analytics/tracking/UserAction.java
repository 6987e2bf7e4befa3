/*
 * An empty class with no fields or methods, so it carries no behaviour.
 */
package co.dorrilia.abc.analytics.tracking;

public class UserAction {
}
