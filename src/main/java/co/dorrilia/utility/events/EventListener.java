/*
 * Callback that EventDispatcher invokes with each event of a type it registered for.
 */
package co.dorrilia.utility.events;

public interface EventListener
{
    public void notifyEvent(Event event);
}
