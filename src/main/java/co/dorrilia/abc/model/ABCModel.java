/*
 * Marker interface with no members, implemented by both Instagram model classes.
 */
package co.dorrilia.abc.model;

public interface ABCModel {

}
