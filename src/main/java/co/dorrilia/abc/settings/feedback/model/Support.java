/*
 * Root of the support document. Feedback, response and help are each optional, so a getter returns
 * null when its element is absent.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Support {

    @Element(required = false)
    private Feedback feedback;

    @Element(required = false)
    private Response response;

    @Element(required = false)
    private Help help;

    public Feedback getFeedback() {
        return feedback;
    }

    public Response getResponse() {
        return response;
    }

    public Help getHelp() {
        return help;
    }
}
