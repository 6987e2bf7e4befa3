/*
 * Wraps an issue's topic list. Topic elements sit directly inside topics, with no extra wrapper.
 */
package co.dorrilia.abc.settings.feedback.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Topics
 */
@Root(strict = false)
public class Topics {

    @ElementList(entry = "topic", inline = true)
    List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }
}
