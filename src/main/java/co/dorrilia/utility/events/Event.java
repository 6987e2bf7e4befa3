/*
 * Events report a type string that EventDispatcher uses to choose listeners.
 */
package co.dorrilia.utility.events;

public interface Event
{
    public String getEventType();
}
