/*
 * Maps one topic with required title and desc child elements.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Topic
 */
@Root(strict = false)
public class Topic {

    /**
     * The annotation covers both fields, so each needs its own element.
     */
    @Element
    String title, desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
