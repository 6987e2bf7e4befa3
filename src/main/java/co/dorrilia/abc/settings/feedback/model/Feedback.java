/*
 * Maps a feedback element holding a required form and a required ticket, and ignores any other
 * child elements in the XML.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Feedback {

    @Element
    private Form form;

    @Element
    private Ticket ticket;

    public Ticket getTicket() {
        return ticket;
    }

    public Form getForm() {
        return form;
    }
}
