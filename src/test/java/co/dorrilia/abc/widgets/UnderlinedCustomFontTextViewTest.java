/*
 * Exercises UnderlinedCustomFontTextView in Robolectric in two ways. Calling onDraw with a Canvas
 * that records drawLine calls shows the underline's paint. Hosting the view in an activity's
 * layout shows its height reacting to the underline width.
 */
package co.dorrilia.abc.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** How the underlined text view draws its underline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnderlinedCustomFontTextViewTest {

    @Test
    public void underlineIsDrawnInTheColourAndWidthSetAfterConstruction() {
        UnderlinedCustomFontTextView view = new UnderlinedCustomFontTextView(RuntimeEnvironment.getApplication());
        view.setText("Watch now");
        view.setUnderLineColor(Color.RED);
        view.setUnderlineWidth(5f);
        // An exact 400-pixel width with an unspecified height lets the view choose its own height
        // before layout places it.
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 400, view.getMeasuredHeight());

        final List<Paint> underlines = new ArrayList<>();
        // A Canvas over a 400x100 bitmap whose drawLine only records the paint, so nothing is
        // drawn and the test sees each line's paint.
        view.onDraw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                // A copy, so that later changes the view makes to its own Paint object cannot
                // alter what was recorded for this call.
                underlines.add(new Paint(paint));
            }
        });

        // Exactly one line is expected, the underline, in the colour and width set after the view
        // was built.
        assertEquals(1, underlines.size());
        assertEquals(Color.RED, underlines.get(0).getColor());
        assertEquals(5f, underlines.get(0).getStrokeWidth(), 0f);
    }

    @Test
    public void viewGrowsWhenTheUnderlineIsMadeWiderAfterLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnderlinedCustomFontTextView view = new UnderlinedCustomFontTextView(activity);
        view.setText("Watch now");
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(400, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Running the main looper's queued work lets the measure and layout pass happen, so
        // getHeight has a value.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int before = view.getHeight();

        view.setUnderlineWidth(view.getUnderlineWidth() + 20f);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Widening the underline by 20 is expected to add exactly 20 pixels of height after the
        // next layout, e.g. a height of 60 becomes 80.
        assertEquals(before + 20, view.getHeight());
    }
}
