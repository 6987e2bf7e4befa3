/*
 * Maps a ticket element, keeping its text content as one string.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Ticket
 */
@Root(strict = false)
public class Ticket {

    @Text
    private String text;

    public String getText() {
        return text;
    }
}
