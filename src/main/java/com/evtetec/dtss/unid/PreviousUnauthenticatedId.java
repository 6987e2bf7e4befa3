/*
 * Records which identity fields changed between two UnauthenticatedId snapshots and converts that
 * record to and from JSON. difference compares the previous and current ids and keeps only the
 * changed, non-empty new values. fromJson reads stored records back with a Gson built from the
 * shared gsonBuilder, which delegates both directions to PreviousUnauthenticatedIdAdapter. String
 * comparisons and hashing ignore case, and consent states are compared by their numeric value.
 */
package com.evtetec.dtss.unid;

import android.text.TextUtils;

import com.evtetec.dtss.unid.UnauthenticatedId.VConsentState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class PreviousUnauthenticatedId {
	private String unid;
	private String swid;
	private String androidId;
	private VConsentState vconsentState;
	/**
	 * Configured once in the static block; each fromJson call creates a fresh Gson from it, so the
	 * adapter registration must stay in place for reads to use the adapter's key names.
	 */
	static final GsonBuilder gsonBuilder;

	static {
		gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(PreviousUnauthenticatedId.class, new PreviousUnauthenticatedIdAdapter());
		gsonBuilder.setPrettyPrinting();
		gsonBuilder.setVersion(1.4);
	}

	PreviousUnauthenticatedId() {
		this.unid = null;
		this.swid = null;
		this.androidId = null;
		// Starts with no ids and UNKNOWN consent, so any field that difference does not set keeps
		// these values.
		this.vconsentState = VConsentState.UNKNOWN;
	}

	/**
	 * compare two based on unid, swid, androidId, and vconsentState
	 * 
	 * @param previous
	 *            UnauthenticatedId object
	 * @param now
	 *            UnauthenticatedId object
	 * @return PreviousUnauthenticatedId object if there is a difference, otherwise null
	 */
	static PreviousUnauthenticatedId difference(final UnauthenticatedId previous, final UnauthenticatedId now) {
		if (previous == null || now == null) {
			return null;
		}

		// A null result means "no change", both for ids equal in the tracked fields and for null input.
		if (UnidUtils.equalsIgnoreCaseNullSafe(previous.getUnid(), now.getUnid()) &&
				UnidUtils.equalsIgnoreCaseNullSafe(previous.getSwid(), now.getSwid()) &&
				UnidUtils.equalsIgnoreCaseNullSafe(previous.getAndroidId(), now.getAndroidId()) &&
				previous.getConsentState().getValue() == now.getConsentState().getValue()) {
			return null;
		}

		// A field is copied only when it changed and its new value is non-empty; a value that
		// changed to null or empty is not recorded. For example, previous unid "a1" and current
		// unid "" with everything else equal gives an object with null ids and UNKNOWN consent.
		final PreviousUnauthenticatedId differences = new PreviousUnauthenticatedId();
		if (!UnidUtils.equalsIgnoreCaseNullSafe(previous.getUnid(), now.getUnid()) &&
				!TextUtils.isEmpty(now.getUnid())) {
			differences.setUnid(now.getUnid());
		}

		if (!UnidUtils.equalsIgnoreCaseNullSafe(previous.getSwid(), now.getSwid()) &&
				!TextUtils.isEmpty(now.getSwid())) {
			differences.setSwid(now.getSwid());
		}

		if (!UnidUtils.equalsIgnoreCaseNullSafe(previous.getAndroidId(), now.getAndroidId()) &&
				!TextUtils.isEmpty(now.getAndroidId())) {
			differences.setAndroidId(now.getAndroidId());
		}

		// Consent is recorded as the new state whenever the numeric values differ, with no
		// emptiness check.
		if (previous.getConsentState().getValue() != now.getConsentState().getValue()) {
			differences.setVConsentState(now.getConsentState());
		}

		return differences;
	}

	static PreviousUnauthenticatedId fromJson(final String json) {
		// An empty string, or an empty object such as "{ }" once whitespace is stripped, returns
		// null without parsing.
		if (TextUtils.isEmpty(json) || UnidUtils.stripWhitespace(json).equals("{}")) {
			return null;
		}

		final Gson gson = gsonBuilder.create();
		PreviousUnauthenticatedId previousId = null;
		try {
			// Parsing goes through GsonInstrumentation; any exception, including a malformed
			// document or a non-object root rejected by the adapter, becomes a null result.
			previousId = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, json, PreviousUnauthenticatedId.class) : gson
					.fromJson(json, PreviousUnauthenticatedId.class);
		} catch (final Exception e) {
			return null;
		}
		return previousId;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof PreviousUnauthenticatedId)) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		final PreviousUnauthenticatedId rhs = (PreviousUnauthenticatedId) obj;
		return UnidUtils.equalsIgnoreCaseNullSafe(this.unid, rhs.unid) &&
				UnidUtils.equalsIgnoreCaseNullSafe(this.swid, rhs.swid) &&
				UnidUtils.equalsIgnoreCaseNullSafe(this.androidId, rhs.androidId) &&
				this.vconsentState.getValue() == rhs.vconsentState.getValue();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		// Null fields add 0, and each string is hashed by ignoreCaseHash, so ids that differ only
		// in case, which equals treats as equal, add the same amount.
		result += this.unid == null ? 0 : ignoreCaseHash(this.unid);
		result += this.swid == null ? 0 : ignoreCaseHash(this.swid);
		result += this.androidId == null ? 0 : ignoreCaseHash(this.androidId);
		result += this.vconsentState.getValue();

		return result + prime * 7;
	}

	private static int ignoreCaseHash(final String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			// Each char is upper-cased and then lower-cased before the usual 31 * h + c step; "AB"
			// and "ab" both give 31 * 97 + 98 = 3105.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}

	@Override
	public String toString() {
		// Produces labelled plain text with one field per line and null ids printed as "null"; the
		// stored JSON form comes from the adapter instead.
		final StringBuilder jsonStr = new StringBuilder();
		jsonStr.append("UNID: " + unid + "\n");
		jsonStr.append("SWID: " + swid + "\n");
		jsonStr.append("AndroidId: " + androidId + "\n");
		jsonStr.append("VConsent: " + vconsentState.name() + "\n");
		return jsonStr.toString();
	}

	PreviousUnauthenticatedId(final String unid, final String swid, final String androidId,
			final VConsentState vConsentState) {
		this.unid = unid;
		this.swid = swid;
		this.androidId = androidId;
		this.vconsentState = vConsentState;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getSwid() {
		return swid;
	}

	public String getUnid() {
		return unid;
	}

	public VConsentState getVConsentState() {
		return vconsentState;
	}

	void setAndroidId(final String androidId) {
		this.androidId = androidId;
	}

	void setSwid(final String swid) {
		this.swid = swid;
	}

	void setUnid(final String unid) {
		this.unid = unid;
	}

	void setVConsentState(final VConsentState consentState) {
		this.vconsentState = consentState;
	}
}
