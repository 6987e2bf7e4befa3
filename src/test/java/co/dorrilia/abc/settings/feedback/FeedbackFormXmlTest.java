/*
 * Reads a feedback form's XML through XmlConverter into the Form model and checks what the
 * dropdown exposes. Each option's text comes back from toString, for display, while getValue gives
 * its value attribute, the number that is posted. A form without its textarea converts to null
 * rather than to a partial Form.
 */
package co.dorrilia.abc.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import co.dorrilia.abc.service.response.converters.XmlConverter;
import co.dorrilia.abc.settings.feedback.model.Form;
import co.dorrilia.abc.settings.feedback.model.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackFormXmlTest {

    private static final String FORM = "<form><input id=\"email\"/>"
            + "<select id=\"issue\"><option value=\"12\">General question</option>"
            + "<option value=\"13\">Video won't play</option></select>"
            + "<textarea id=\"feedback\"/></form>";

    @Test
    public void dropdownShowsOptionTextsAndPostsTheirValues() {
        Form form = new XmlConverter().convert(FORM, Form.class);
        List<Option> options = form.getSelect().getOptions();
        assertEquals(2, options.size());
        assertEquals("General question", options.get(0).toString());
        assertEquals("12", options.get(0).getValue());
        assertEquals("13", options.get(1).getValue());
        assertEquals("feedback", form.getTextArea().getId());
    }

    @Test
    public void formWithoutItsRequiredTextareaIsNotRead() {
        // Only the select is present here, so the required textarea is missing and the whole
        // result is null.
        assertNull(new XmlConverter().convert("<form><select id=\"issue\"/></form>", Form.class));
    }
}
