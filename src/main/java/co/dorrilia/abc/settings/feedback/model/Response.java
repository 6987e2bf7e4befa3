/*
 * Maps a response element down to its required status attribute and ignores other content.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Response {
    @Attribute
    private String status;

    public String getStatus() {
        return status;
    }
}
