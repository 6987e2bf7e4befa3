package co.dorrilia.abc.settings.feedback;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.abc.R;

public class FeedbackFormFactory
{
	/**
	 * This will create a form component based on int param formType
	 * 
	 * @param formType The type of form to inflate(dropdown,textview,textartea)
	 * @param context The Activity context this is operating in
	 * @param container The container to attach the form component to
	 * @return The formatted view based on parameters
	 */
	public static View getFormComponent(int formType, Context context, ViewGroup container)
	{
		// -1 marks a form type the switch doesn't handle; the method then returns null, so callers
		// that cast the result must pass a handled type.
		int template = -1;
		// Encapsulate this method's normal inflater with custom styling
		LayoutInflater inflater = LayoutInflater.from(context)
				.cloneInContext(new ContextThemeWrapper(context, R.style.SettingsTheme));

		switch (formType)
		{
			// FORM_TEXT_AREA shares the value of FORM_RADIO
			case FeedbackConst.FORM_INPUT:
			case FeedbackConst.FORM_RADIO:
				template = R.layout.settings_feedback_input_template;
				break;
			case FeedbackConst.FORM_SELECT:
				template = R.layout.settings_feedback_dropdown_template;
				break;
		}

		if (template == -1) return null;

		// attachToRoot is false: container only supplies layout params, and the caller adds the
		// view itself.
		return inflater.inflate(template, container, false);
	}
}
