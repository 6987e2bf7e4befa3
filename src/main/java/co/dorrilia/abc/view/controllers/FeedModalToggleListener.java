/*
 * Single-method callback: implementers react to toggle(), which takes no arguments.
 */
package co.dorrilia.abc.view.controllers;

public interface FeedModalToggleListener {
    void toggle();
}
