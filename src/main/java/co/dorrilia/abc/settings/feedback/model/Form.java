/*
 * Maps a form element to three parts: its input children collected into a list, one required
 * select and one required textarea. Any unknown children are ignored.
 */
package co.dorrilia.abc.settings.feedback.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Form {

    /**
     * Because the list is inline, each input element sits directly under form, with no wrapping
     * list element.
     */
    @ElementList(entry = "input", inline = true)
    private List<Input> inputs;

    @Element(name = "select")
    private Select select;

    @Element(name = "textarea")
    private TextArea textArea;

    public List<Input> getInputs() {
        return inputs;
    }

    public Select getSelect() {
        return select;
    }

    public TextArea getTextArea() {
        return textArea;
    }
}
