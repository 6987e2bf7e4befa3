/*
 * Robolectric checks of two parts of the feedback form. A FormPayload is invalid when new and when
 * its feedback text is empty, and valid once issue id, email and feedback are all set.
 * FeedbackFormFactory builds a view for the input and select types and gives null for a type it
 * does not handle.
 */
package co.dorrilia.abc.settings.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackFormTest {

    @Test
    public void payloadIsValidOnlyWhenEveryFieldIsFilled() {
        FormPayload payload = new FormPayload();
        assertFalse(payload.isValid());
        payload.issueId = "1";
        payload.email = "viewer@mail.test";
        // An empty string counts as unfilled, not only null: with the other two fields set, the
        // empty feedback alone keeps the payload invalid.
        payload.feedback = "";
        assertFalse(payload.isValid());
        payload.feedback = "The video stops";
        assertTrue(payload.isValid());
    }

    @Test
    public void factoryInflatesHandledTypesOnly() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        assertNotNull(FeedbackFormFactory.getFormComponent(FeedbackConst.FORM_INPUT, context, container));
        assertNotNull(FeedbackFormFactory.getFormComponent(FeedbackConst.FORM_SELECT, context, container));
        // -42 is used as a type the factory does not handle, and the test expects null for it.
        assertNull(FeedbackFormFactory.getFormComponent(-42, context, container));
    }
}
