/*
 * Maps a textarea element down to its required id attribute.
 */
package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TextArea {

    @Attribute
    private String id;

    public String getId() {
        return id;
    }
}
