/*
 * Declares an empty class with no fields or methods.
 */
package co.dorrilia.abc.video.player;

public class UplynkPlayer {
}
