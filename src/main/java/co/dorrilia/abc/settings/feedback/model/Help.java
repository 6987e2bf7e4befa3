/*
 * Maps a help element whose issue children are read directly into a list, with no wrapping
 * element.
 */
package co.dorrilia.abc.settings.feedback.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Help {

    @ElementList(entry = "issue", inline = true)
    private List<Issue> issues;

    public List<Issue> getIssues() {
        return issues;
    }
}
