/*
 * Maps a select element: a required id attribute and its option children, read inline into a list.
 */
package co.dorrilia.abc.settings.feedback.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Select {

    @Attribute
    private String id;

    @ElementList(entry = "option", inline = true)
    private List<Option> options;

    public String getId() {
        return id;
    }

    public List<Option> getOptions() {
        return options;
    }
}
