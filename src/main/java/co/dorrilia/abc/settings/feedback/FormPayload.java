package co.dorrilia.abc.settings.feedback;

/**
 * This class is specifically used to model the identities that will be
 * posted to the freeform server when sending up a customer service
 * ticket
 */
public class FormPayload
{
	public String issueId;
	public String email;
	public String feedback;

	/**
	 * If any of our fields are null or empty we will return false,
	 * we will could return a string or array of invalid fields
	 * but a boolean should be adequate here.
	 * 
	 * @return validity of form
	 */
	public boolean isValid()
	{
		// All three start null and are set by the fragment's listeners. Each must be non-null and
		// non-empty; whitespace alone counts as filled.
		if (email == null || issueId == null || feedback == null) return false;

		if (email.isEmpty() || issueId.isEmpty() || feedback.isEmpty()) return false;

		return true;
	}
}
