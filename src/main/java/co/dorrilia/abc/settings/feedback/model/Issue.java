/*
 * Maps one help issue: a required title, a required topics element holding its topics, and an
 * optional status attribute.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Issue
 */
@Root(strict = false)
public class Issue {

    @Element
    String title;

    @Element
    Topics topics;

    /**
     * Null when the issue element has no status attribute.
     */
    @Attribute(required = false)
    String status;

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Topics getTopics() {
        return topics;
    }
}
