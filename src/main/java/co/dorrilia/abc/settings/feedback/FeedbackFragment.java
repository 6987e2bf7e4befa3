package co.dorrilia.abc.settings.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.service.requests.FeedbackSubmitFormRequest;
import co.dorrilia.abc.service.requests.SupportInfoRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.abc.settings.SettingsFragmentFactory;
import co.dorrilia.abc.settings.ToolbarFragment;
import co.dorrilia.abc.settings.feedback.model.Form;
import co.dorrilia.abc.settings.feedback.model.Input;
import co.dorrilia.abc.settings.feedback.model.Option;
import co.dorrilia.abc.settings.feedback.model.Response;
import co.dorrilia.abc.settings.feedback.model.Select;
import co.dorrilia.abc.settings.feedback.model.Support;
import co.dorrilia.abc.settings.feedback.model.TextArea;
import co.dorrilia.abc.settings.preference.OnFragmentSwitchListener;
import co.dorrilia.abc.utility.StringUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.go.freeform.analytics.telemetry.EventApp;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.geolocation.GeoLocationValidator;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the feedback form from the support model once SupportInfoRequest answers, then posts the
 * filled ticket. The submit button only reacts to taps while _payload is valid.
 */
public class FeedbackFragment extends ToolbarFragment
{
	public static final String TAG = "FeedbackFragment";
	public static final String PHONE_NUMBER = "800-555-0100";

	// views
	private LinearLayout _container;
	private LinearLayout _layout;
	private Spinner _dropdown;
	/**
	 * Index of the last option whose text contains "general" in any case; stays 0 when none does.
	 * Reused to reset the spinner after a submit response.
	 */
	private int _defaultDropdownIndex = 0;
	/**
	 * Holds every EditText from setInputs and setTextArea so they can be cleared after a submit
	 * response. Created in onCreate, before the support response builds the fields.
	 */
	private List<EditText> _inputFields;
	private TextView _submitButton;

	// support related objects
	private Support _support;
	/**
	 * Created in onCreateView before the support request is sent, so the field listeners that
	 * write into it never find it null.
	 */
	private FormPayload _payload;

	// Switches fragments
	private OnFragmentSwitchListener _onSwitchListener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// private reference to edit text fields
		_inputFields = new ArrayList<EditText>();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The host activity performs the switch to the help screen; a host without
			// OnFragmentSwitchListener fails here at attach time.
			_onSwitchListener = (OnFragmentSwitchListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + "Must implement OnFragmentSwitchListener!");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Encapsulate this method's normal inflater with custom styling
		LayoutInflater customInflater = inflater
				.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SettingsTheme));

		_layout = (LinearLayout) customInflater.inflate(R.layout.settings_feedback_main, container, false);
		_container = (LinearLayout) _layout.findViewById(R.id.settings_feedback_container);

		// sets up custom view for toolbar view
		setupActionbar(_layout, R.drawable.ui_icon_back_forward_arrow_color, Color.BLACK, R.color.white, "Feedback", true, true);

		// set static text before dynamic views are created
		setStaticText();

		// created next to we can assign values to a new payload object
		_payload = new FormPayload();

		// request support based on application data
		SupportInfoRequest.request(getResponseListener());

		return _layout;
	}

	private void setStaticText()
	{
		TextView textView = (TextView) _container.findViewById(R.id.settings_feedback_main_title_description);

		textView.setText(Resource.string(R.string.settings_feedback_description_section_one));

		SpannableString linkToHelpSection = new SpannableString("HELP");

		View.OnClickListener clickLink = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Help fragment is swapped out with this fragment
				_onSwitchListener.switchFragment(SettingsFragmentFactory.getSettingsFragment(SettingsFragmentFactory.FRAG_TYPE_HELP, getActivity(), true));
			}
		};
		linkToHelpSection.setSpan(StringUtility.makeLinkSpan(clickLink, getActivity()), 0, linkToHelpSection.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.append(linkToHelpSection);

		textView.append(Resource.string(R.string.settings_feedback_description_section_two));

		SpannableString linkToPhone = new SpannableString(PHONE_NUMBER);

		clickLink = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The click can arrive after the fragment is detached, when getActivity() returns
				// null.
				if (isAdded())
				{
					// when the link is clicked we launch an intent to the default dialer with the number loaded
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + PHONE_NUMBER));

					// Only start the dial intent when some activity can handle it; startActivity
					// throws ActivityNotFoundException on devices with no dialer.
					if (getActivity().getPackageManager().queryIntentActivities(callIntent, 0).size() > 0)
						startActivity(callIntent);
					else
						Toast.makeText(getActivity(), R.string.device_cant_make_calls_message, Toast.LENGTH_SHORT).show();
				}
			}
		};
		linkToPhone.setSpan(StringUtility.makeLinkSpan(clickLink, getActivity()), 0, linkToPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.append(linkToPhone);

		textView.append(".");

		// set it to make the links active
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * This sets up the options for the Spinner
	 * 
	 * @param select
	 */
	private void setOptions(Select select)
	{
		// this inflates view for a dropdown
		LinearLayout view = (LinearLayout) FeedbackFormFactory.getFormComponent(FeedbackConst.FORM_SELECT, getActivity(), _container);

		// Relies on the FORM_SELECT template being a LinearLayout that contains this spinner.
		_dropdown = (Spinner) view.findViewById(R.id.settings_feedback_dropdown_spinner);

		// we check to see if the server is returning a "general" field to be
		// selected out of the box
		for (int i = 0; i < select.getOptions().size(); i++)
			if (select.getOptions().get(i).getText().toLowerCase().contains("general")) _defaultDropdownIndex = i;

		// ArrayAdapter shows each Option through its toString(); the listener reads the Option
		// back by position.
		ArrayAdapter<Option> adapter = new ArrayAdapter<Option>(getActivity(), R.layout.settings_feedback_custom_dropdown_item, select.getOptions());

		_dropdown.setAdapter(adapter);
		// The listener set below still gets the initial selection once the spinner is laid out, so
		// issueId takes the default option's value without user input.
		_dropdown.setSelection(_defaultDropdownIndex);

		// an option object holds an id and an issue id, this id is the value
		// being posted up to the server for getting tickets regarding content
		_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// we grab the issue id from our id and set it inside of our
				// payload, we grab the form text view and change the color if
				// an object is in fact selected.
				Option option = (Option) parent.getItemAtPosition(position);
				// The payload gets the option's value, not its display text; the telemetry event
				// after a successful submit reuses this value.
				_payload.issueId = option.getValue();

				validate();

				// view can be null; only a TextView at text1 gets recolored.
				if (view != null)
				{
					View item = view.findViewById(android.R.id.text1);
					if (item != null && item instanceof TextView) ((TextView) item).setTextColor(getActivity().getResources().getColor(R.color.primary_text_color));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				// not implemented
			}
		});

		// add to parent container
		_container.addView(view);
	}

	/**
	 * Sets up all of our display and hidden inputs
	 * 
	 * @param inputs
	 */
	private void setInputs(List<Input> inputs)
	{
		// Every input except birthdate gets a field and is tracked for clearing. Only ids
		// containing "email" get a title, hint and watcher; the other fields never feed _payload
		// or affect validity.
		for (Input object : inputs)
		{
			// we do not include any birthdate fields
			if (object.id.contains("birthdate")) continue;

			LinearLayout view = (LinearLayout) FeedbackFormFactory.getFormComponent(FeedbackConst.FORM_INPUT, getActivity(), _container);

			TextView textView = (TextView) view.findViewById(R.id.settings_feedback_input_title);
			EditText editText = (EditText) view.findViewById(R.id.settings_feedback_input_text_area);

			// private reference to our edit text field
			_inputFields.add(editText);

			if (object.id.contains("email"))
			{
				textView.setText("Email");
				editText.setHint("name@email.com");
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

				// we have to add the text watcher in order to set the value and
				// call validate, a faster option would be to call validate from
				// the set validate function first thing
				editText.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						// s is the whole current text, so the payload mirrors the field, including
						// the empty string after clear().
						_payload.email = s.toString();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{}

					@Override
					public void afterTextChanged(Editable s)
					{
						// Clearing the fields after a submit also lands here, so the button goes
						// grey again.
						validate();
					}
				});
			}

			// add to parent container
			_container.addView(view);
		}
	}

	/**
	 * Sets up the feedback description field
	 * 
	 * @param textArea
	 */
	private void setTextArea(TextArea textArea)
	{
		// clones inflater with custom SCREEN_STYLE for use
		LinearLayout view = (LinearLayout) FeedbackFormFactory.getFormComponent(FeedbackConst.FORM_TEXT_AREA, getActivity(), _container);

		TextView textView = (TextView) view.findViewById(R.id.settings_feedback_input_title);
		EditText editText = (EditText) view.findViewById(R.id.settings_feedback_input_text_area);
		_inputFields.add(editText);

		// Only an id containing "description" feeds _payload.feedback; with any other id feedback
		// stays null and the form can never become valid.
		if (textArea.getId().contains("description"))
		{
			textView.setText("feedback");
			editText.setHint("We'd love to hear from you...");

			editText.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					_payload.feedback = s.toString();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{}

				@Override
				public void afterTextChanged(Editable s)
				{
					validate();
				}
			});
		}

		// add to parent container
		_container.addView(view);

	}

	/**
	 * Adds the submit button to the form.
	 */
	private void addSubmitButton()
	{
		// Inflate layout
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.settings_feedback_submit_button, _container, false);

		// setValidate dereferences this, so validation works only after the support response has
		// added the button.
		_submitButton = (TextView) layout.findViewById(R.id.settings_feedback_submit_button);

		// add to parent container
		_container.addView(layout);
	}

	/**
	 * Checks to see if the form payload is ready for submission
	 */
	private void validate()
	{
		// this is checked when the asynchronous listener returns after calling
		// for the support info endpoint
		if (isAdded()) setValidate(_payload.isValid());
	}

	/**
	 * Our _payload object will only return true when we have a valid email,
	 * issue id, and feedback description, we can submit our form
	 * 
	 * @param isValid
	 */
	private void setValidate(boolean isValid)
	{
		// Enabling attaches the submit listener; disabling removes it, so a grey button ignores
		// taps.
		if (isValid)
		{
			_submitButton.setOnClickListener(_submitFeedbackFormListener);
			_submitButton.setTextColor(getResources().getColor(R.color.primary_color));
		}
		else
		{
			_submitButton.setOnClickListener(null);
			_submitButton.setTextColor(getResources().getColor(R.color.light_grey_text));
		}
	}

	/**
	 * Submits the customer service ticket to the server for a particular issue
	 * id. The request wraps our _payload object.
	 */
	View.OnClickListener _submitFeedbackFormListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ABCFamilyLog.d(TAG, "Clicked feedback submit form");

			// force the keyboard to be hidden
			View v = getView();
			// getView() is null once the fragment's view is destroyed.
			if (v != null) Utility.closeSoftKeyboard(v);

			// set validate return false so the user won't double tap
			setValidate(false);

			// check to see if geo location user isn't returning null, if so
			// parse the ticket with given payload information
			if (GeoLocationValidator.getSharedGeoLocationUser() != null)
			{
				// _support is set by now: the button only exists after process() ran with a
				// non-null support.
				String ticket = new TicketParser(_support.getFeedback().getTicket().getText(), _payload, getActivity(), GeoLocationValidator.getSharedGeoLocationUser()).parseValues();

				try
				{
					// The filled template must parse as JSON with a ticket.custom_fields object.
					// Otherwise JSONException skips the request and an error message is shown.
					JSONObject unparsedTicket = new JSONObject(ticket);
					JSONObject jsonSubObject = unparsedTicket.getJSONObject("ticket");
					JSONObject customFields  = null;
					if(null != jsonSubObject)
					{
						customFields = jsonSubObject.getJSONObject("custom_fields");
						customFields.put("72428828", ABCFamily.get().getSWID()); //server attribute id
					}

					ABCFamilyLog.d(TAG, "Resulting ticket string is: " + ticket);

					// setup HashMap to have all of our payload objects we
					// are sending to the server, this will convert into a json
					// object
					Map<String, String> map = new HashMap<String, String>();
					map.put("brand", ABCFamily.get().getBrandCode());
					map.put("device", ABCFamily.get().getDeviceDetails().deviceId);
					// The whole ticket travels as one JSON string inside the map, including the
					// custom field added above.
					map.put("ticket", unparsedTicket.toString());

					// sends request while assigning the submit form listener,
					// this just gives feedback if the form was in fact posted
					// successfully, this is not correlated with anything else
					// in the chat
					SimpleErrorResponseListener<Support> listener = getSubmitFormListener();
					FeedbackSubmitFormRequest jsObjRequest = new FeedbackSubmitFormRequest(map, listener);

					// adds our request to our queue so it can be sent back to
					// the server
					ABCFamily.get().getRequestManager().add(jsObjRequest);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					Toast.makeText(getActivity(), R.string.feedback_generic_error_message, Toast.LENGTH_LONG).show();
					validate();
				}
			}
			else
			{
				Toast.makeText(getActivity(), R.string.feedback_generic_error_message, Toast.LENGTH_LONG).show();
				// This is to prevent having a stuck token that won't continue checking
				validate();
			}
		}
	};

	/**
	 * Generates the listener for the support info request, which builds the
	 * form fields from the returned support model.
	 * 
	 * @return the response listener
	 */
	private SimpleErrorResponseListener<Support> getResponseListener()
	{
		return new SimpleErrorResponseListener<Support>(getActivity(), Support.class)
		{
			@Override
			public void process(Support support)
			{
				_support = support;

				// With no support model no fields are built and no submit button is added, so the
				// form stays empty.
				if (_support == null) return;

				Form form = _support.getFeedback().getForm();

				// call each set up function with their dedicated model, this
				// will construct the fields for inflation
				setOptions(form.getSelect());
				// Call order is the on-screen order: dropdown, inputs, text area, then the submit
				// button.
				setInputs(form.getInputs());
				setTextArea(form.getTextArea());

				// adds submit button, passing the _payload model reference so
				// we can determine when we can add the listener or not
				addSubmitButton();
			}
		};
	}

	/**
	 * Handles the response for the submitted ticket object. A 201 status is a
	 * success and is tracked in telemetry, anything else shows an error Toast.
	 * The form fields are reset afterwards.
	 * 
	 * @return the response listener
	 */
	private SimpleErrorResponseListener<Support> getSubmitFormListener()
	{
		return new SimpleErrorResponseListener<Support>(getActivity(), Support.class, false)
		{
			@Override
			public void process(Support support)
			{
				Response response = support.getResponse();

				// status arrives as a string; a non-numeric value makes parseInt throw
				// NumberFormatException.
				if (Integer.parseInt(response.getStatus()) == HttpURLConnection.HTTP_CREATED)
				{
					ABCFamilyLog.d(TAG, "Error status code is: " + response.getStatus());
					Toast.makeText(getActivity(), R.string.feedback_success_message, Toast.LENGTH_LONG).show();
					
					// issueId still holds the submitted value here; the reset below changes it
					// back to the default option's value.
					TelemetryManager.getInstance().addToQueue(new EventApp("app_feedback_submitted").setDescription(_payload.issueId));
				}
				else
				{
					ABCFamilyLog.d(TAG, "Error status code is: " + response.getStatus());
					Toast.makeText(getActivity(), R.string.feedback_error_message, Toast.LENGTH_LONG).show();
				}

				// clears all the form fields after submission
				for (EditText editText : _inputFields)
					editText.getText().clear();

				// sets the spinner back to whatever the default index was at
				_dropdown.setSelection(_defaultDropdownIndex);
			}
		};
	}
}
