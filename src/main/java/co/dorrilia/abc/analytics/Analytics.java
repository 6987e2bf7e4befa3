package co.dorrilia.abc.analytics;

/**
 * Represents a class that is responsible for analytical data tracking.
 */
public interface Analytics {
}
