/*
 * Presents a video playback error. setErrorMessages records the error with telemetry and
 * analytics, fills the short, long and code texts, turns a URL found in the long message into a
 * tappable link, and shows or hides the retry button. setShowRetry and setRetryClickListener have
 * to be called before setErrorMessages, because it reads both values as it runs. hideError also
 * hides the emoji container, which showError does not bring back.
 */
package co.dorrilia.abc.video.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.dorrilia.abc.R;
import co.dorrilia.abc.utility.PageStarter;
import co.dorrilia.abc.utility.StringUtility;
import co.dorrilia.abc.video.error.ErrorMessage;
import co.dorrilia.utility.ViewController;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.ui.player.FFLivePlayerActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoErrorViewController extends ViewController {

    private static final Pattern urlPattern = Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    private ImageView _retryImage;
    private View.OnClickListener _listener;
    private TextView shortText;
    private TextView longText;
    private TextView codeText;
    private boolean showRetry;
    private View back;
    private View _errorEmojiContainer;
    private TextView signOutText;
    private ImageView providerImage;

    /**
     * Only the back view gets a listener here; the retry image gets its listener in
     * setErrorMessages.
     */
    public VideoErrorViewController(View view, View.OnClickListener onBackPress, View.OnClickListener retryListener) {
        super(view);
        shortText = (TextView) findViewById(R.id.error_short_message);
        longText = (TextView) findViewById(R.id.error_long_message);
        codeText = (TextView) findViewById(R.id.error_code);
        back = findViewById(R.id.video_controls_error_close);
        _retryImage = (ImageView) findViewById(R.id.error_refresh);
        _errorEmojiContainer = findViewById(R.id.error_emoji_container);

        back.setOnClickListener(onBackPress);
    }

    public void setErrorMessages(final ErrorMessage message) {
        TelemetryManager.getInstance().addToQueue(new EventError("video_error", "001-0316-000")
                .setMessage(message.longMessage));
        AnalyticsManager.trackVideoError(message.longMessage, AnalyticsManager
                        .VIDEO_PLAY_TYPES.START_TYPE_NONE, 0, 0,
                0);
        shortText.setText(message.shortMessage);
        codeText.setText(message.codeMessage);
        // The URL is cut out of longMessage, which changes the ErrorMessage that was passed in. It
        // is then appended again as a span that opens the link in the app, or shows a toast when
        // the context is not an Activity.
        final String url = extractTrailingUrl(message.longMessage);
        if (url != null) {
            message.longMessage = message.longMessage.replace(url, "");
            longText.setText(message.longMessage);
            SpannableString sUrl = new SpannableString(url);
            sUrl.setSpan(StringUtility.makeLinkSpan(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getContext() instanceof Activity) {
                        PageStarter.openLink((Activity) getContext(), url, "", false);
                    } else {
                        Toast.makeText(getContext(), "There was an error. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }, getContext()), 0, sUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            longText.append(sUrl);
            // Without LinkMovementMethod the span would not receive taps; the transparent
            // highlight hides the tap highlight.
            longText.setMovementMethod(LinkMovementMethod.getInstance());
            longText.setHighlightColor(Color.TRANSPARENT);
        } else {
            longText.setText(message.longMessage);
        }
        _view.setVisibility(View.VISIBLE);
        if (showRetry && _retryImage != null) {
            _retryImage.setVisibility(View.VISIBLE);
            _retryImage.setOnClickListener(_listener);

            // The live player may ask for an automatic retry.
            if ((getContext() instanceof FFLivePlayerActivity) && ((FFLivePlayerActivity) getContext())._autoRetry) {
                _retryImage.performClick();
            }
        } else if (_retryImage != null) {
            _retryImage.setVisibility(View.GONE);
        }
    }

    public void showError() {
        _view.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        _view.setVisibility(View.GONE);
        if (_errorEmojiContainer != null) {
            _errorEmojiContainer.setVisibility(View.GONE);
        }
    }

    private static String extractTrailingUrl(String source) {
        Matcher matcher = urlPattern.matcher(source);
        if (matcher.find()) {
            int matchStart = matcher.start(1);
            return source.substring(matchStart);
        }

        return null;
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        _listener = listener;
    }

    public void setShowRetry(boolean value) {
        showRetry = value;
    }
}
