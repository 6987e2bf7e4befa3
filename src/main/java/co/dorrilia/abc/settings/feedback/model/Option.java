package co.dorrilia.abc.settings.feedback.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One choice of a feedback form's select: the text shown in the dropdown and the value (issue
 * id) posted when it is chosen.
 */
@Root(strict = false)
public class Option {

    @Attribute
    private String value;

    @Text(required = false)
    private String text;

    public String getValue() {
        return value;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    /** The dropdown shows this. */
    @Override
    public String toString() {
        return getText();
    }
}
