/*
 * Builds an ErrorMessage for the code stored by setCurrentError(), with one shared short title and
 * a long text chosen per code. Each message it builds is appended to a list, so hasError() reports
 * whether any message was built since the last resetErrors().
 */
package co.dorrilia.abc.video.error;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Resource;

import java.util.ArrayList;
import java.util.List;

public class VideoErrorHandler {

    /**
     * The codes 0 to 4 match the switch cases. _currentError starts at 0, so without
     * setCurrentError() the playback-stopped text is used.
     */
    public static final int ABCF_ERROR_PLAYBACK_STOPPED = 0;
    public static final int ABCF_ERROR_UNAMERICAN = 1;
    public static final int ABCF_ERROR_SERVICE_FAILED = 2;
    public static final int ABCF_ERROR_MISSING_CONTENT = 3;
    public static final int ABCF_ERROR_EMPTY_CONTENT = 4;

    private List<ErrorMessage> errors = new ArrayList<ErrorMessage>();
    private int _currentError;

    public ErrorMessage getErrorMessage() {
        ErrorMessage message = new ErrorMessage();
        message.shortMessage = Resource.string(R.string.abcf_error_short_title);

        switch(_currentError) {

            case ABCF_ERROR_PLAYBACK_STOPPED:
                message.longMessage = Resource.string(R.string.abcf_error_playback_stopped_long);
                break;
            case ABCF_ERROR_UNAMERICAN:
                message.longMessage = Resource.string(R.string.abcf_error_unamerican_long);
                break;
            case ABCF_ERROR_SERVICE_FAILED:
                message.longMessage = Resource.string(R.string.abcf_error_service_failed);
                break;
            case ABCF_ERROR_MISSING_CONTENT:
                message.longMessage = Resource.string(R.string.abcf_error_missing_content);
                break;
            case ABCF_ERROR_EMPTY_CONTENT:
                message.longMessage = Resource.string(R.string.abcf_error_empty_content);
                break;
            // An unknown code returns null and records nothing, so hasError() is unaffected.
            default:
                return null;

        }

        // Every call appends, so calling twice for one error records it twice.
        errors.add(message);
        return message;

    }

    public void setCurrentError(int typeNumber) {
        _currentError = typeNumber;
    }

    public void setErrorToOmniture() {
    }

    public boolean hasError() {
        return errors.size() > 0;
    }

    public void resetErrors() {
        errors.clear();
    }

    public List<ErrorMessage> getErrors() {
        // Returns the stored list itself, so changes the caller makes to it also change what
        // hasError() sees.
        return errors;
    }
}
