/*
 * Keeps a backend user record for this device in the "user_data" preferences and keeps it in step
 * with a remote users service. The constructor reads the stored id, swid and flags.
 * updateUser(int) builds a form body from the local user, the One ID session and the TV provider
 * state, then posts it. The callback replaces userData with the parsed reply, saves it, and, while
 * the viewing history is marked unsent, calls checkViewingHistory, which PUTs local history
 * through the same private updateUser. Results go to an optional listener, to the persisted
 * updateUserStatus, and to the UserSessionStates subject; the One ID helpers restore an earlier
 * user or clear the id on sign-out.
 */
package com.go.freeform.sessions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.sqlite.video.LastVideoPositionDBHelper;
import co.dorrilia.abc.utility.VideoDataManager;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.appboy.Appboy;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.AdvertiserIdAsyncTask;
import com.go.freeform.analytics.telemetry.EventAPI;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.sessions.models.FFUser;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.ApiCall;
import com.go.freeform.util.FFGlobalData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This class represents a local user, it keep the userId locally so it is not required to create the user every
 * time multitasking.
 */
public class ShowMSSession {

	/**
	 * Log tag used when a successful reply is parsed.
	 */
	public static final String TAG = "[User]" + "[ShowMSSession]";
	public static final String PLATFORM_ANDROID = "android";
	/**
	 * Values stored under "update_user_status". The error value is written when a request fails
	 * and no listener is set; the refresh value is written after each successful parse.
	 */
	public static final String UPDATE_USER_ERROR = "update_user_error";
	public static final String UPDATE_USER_REFRESH = "update_user_refresh";

	/**
	 * Codes passed to updateUser(int). Codes 1, 3 and 4 name update errors "User Update
	 * Authentication Status" and every other code names them "User Update One Id Sign In". Code 6
	 * also renames creation errors. On success the code is handed to NonstopManager.
	 */
	public static final int CHECK_AUTH_TRIGGER_UPDATE = 1;
	public static final int MISSING_OUT_TRIGGER_UPDATE = 2;
	public static final int MVPD_SIGN_IN_TRIGGER_UPDATE = 3;
	public static final int MVPD_LOG_OUT_TRIGGER_UPDATE = 4;
	public static final int ONEID_SIGN_IN_TRIGGER_UPDATE = 5;
	public static final int ONEID_LOG_OUT_TRIGGER_UPDATE = 6;
	public static final int DEEPLINK_TRIGGER_UPDATE = 7;

	/**
	 * Replaced by a new object parsed from each successful reply, including viewing-history
	 * replies, so any field missing from a reply is lost.
	 */
	private FFUser userData; // Local user data

	private Context context;

	/**
	 * Mirrored to "user_viewing_history". While it is true, a successful update notifies the
	 * listener directly instead of syncing history.
	 */
	public boolean viewingHistoryWasSent;
	private LastVideoPositionDBHelper dbHelper;
	/**
	 * Filled from the database on the first check only, so a retried sync resends the same items
	 * without reading again.
	 */
	private JsonArray viewHistoryItems;
	public String updateUserStatus;
	/**
	 * Persisted; when true, the next successful reply sends One ID sign-in identity and tracking
	 * once, and that step clears the flag.
	 */
	private boolean updateAmplitudeUserOneIDSigIn;

	/**
	 * Written when a request starts and read later by the async callback, so a second update
	 * started before the first reply changes the names the first one reports.
	 */
	private int updateTriggerType;

	// Last ShowMS user session
	private FFUser lastShowMSUser;

	/**
	 * Initialize the session
	 */
	public ShowMSSession(Context context) {
		// The context must be assigned before loadUserId, which loads nothing without it; the
		// session then has no id and the first update creates a user.
		this.context = context;

		userData = new FFUser();

		loadUserId();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Load the previous user id that was set
	 */
	private void loadUserId() {
		// With no context the advertiser id lookup is not started either.
		if (context == null) {
			return;
		}

		// Starts a background lookup; updateUser later reads its result through
		// AdvertiserIdAsyncTask.getAdvertisingId().
		generateAdvertiserId(context);

		SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		// These keys are the same ones that saveUserId, saveViewingHistoryWasSent,
		// setUpdateUserStatus and setUpdateAmplitudeUserOneidSignin write.
		userData.userId = sharedPreferences.getString("user_api_id", null);
		userData.swid = sharedPreferences.getString("show_ms_user_swid", null);
		viewingHistoryWasSent = sharedPreferences.getBoolean("user_viewing_history", false);
		updateUserStatus = sharedPreferences.getString("update_user_status", null);
		updateAmplitudeUserOneIDSigIn = sharedPreferences.getBoolean("update_amplitude_user_oneid_signin", false);
	}


	private UserSessionListener listener;

	/**
	 * updateUserError covers non-success replies and empty parsed bodies. updateUserFailure covers
	 * network failures, exceptions while handling, and a missing database helper. Every call site
	 * sets the status to null first.
	 */
	public interface UserSessionListener{
		void updateUserSuccessful();
		void updateUserError(String message);
		void updateUserFailure(String message);
	}

	public void setListener(UserSessionListener listener) {
		this.listener = listener;
	}

	/**
	 * Stored in the field and in preferences so the pending sign-in tracking survives a restart.
	 */
	public void setUpdateAmplitudeUserOneidSignin(boolean updateAmplitudeUserOneidSignin) {
		updateAmplitudeUserOneIDSigIn = updateAmplitudeUserOneidSignin;

		SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("update_amplitude_user_oneid_signin", updateAmplitudeUserOneIDSigIn).apply();
	}

	/**
	 * Update the local user according on platform
	 */
	public void updateUser(int triggerType) {
		updateTriggerType = triggerType;

		// Clears the status from an earlier request so it reflects only this one.
		if (updateUserStatus != null)
			setUpdateUserStatus(null);

		FormBody.Builder builder = new FormBody.Builder();
		builder.add("platform", PLATFORM_ANDROID);

		boolean isUpdate = false;

		// A non-empty stored id turns the request into an update of that user; without one the
		// backend creates a user. isUpdate also picks the error names used in tracking.
		if (userData != null && userData.userId != null && !userData.userId.isEmpty()) {
			builder.add("userId", userData.userId);
			isUpdate = true;
		}

		// A signed-in session sends its swid and first name and forces hasSignedOut to false;
		// otherwise the local flag set by deleteUserIDOnOneIdLogout is sent.
		if (FFGlobalData.get().getOneIdSession() != null && FFGlobalData.get().getOneIdSession().isLoggedIn()) {
			builder.add("swid", FFGlobalData.get().getOneIdSession().getSwid());
			builder.add("firstName", FFGlobalData.get().getOneIdSession().getUserFirstName());
			builder.add("hasSignedOut", String.valueOf(false));
		} else {
			builder.add("hasSignedOut", String.valueOf((userData != null) && userData.hasSignedOut));
		}

		String userProviderId = MvpdAuthUtility.getProviderId();

		// The provider id is sent only when authenticated with a non-empty id; in every other case
		// only "unknown" is sent.
		if (MvpdAuthUtility.isAuthenticated() && userProviderId != null && !userProviderId.equals("")) {
			builder.add("tvProviderId", MvpdAuthUtility.getProviderId());
			builder.add("tvProviderStatus", "known");
		} else {
			builder.add("tvProviderStatus", "unknown");
		}

		builder.add("deviceId", AdvertiserIdAsyncTask.getAdvertisingId());
		RequestBody body = builder.build();

		// An empty serialized body sends nothing, so no callback, listener or status change
		// follows, and the status stays null from above.
		if (isValidUserUpdateBody(body)) {
			updateUser(body, "https://api.service.example/users", false, isUpdate);
		}
	}

	private boolean isValidUserUpdateBody(RequestBody body) {
		// Serializes the form body so it can be logged and checked.
		String bodyString = ApiCall.bodyToString(null, body);
		ABCFamilyLog.d("FFAPI", bodyString);
		return bodyString != null && !bodyString.isEmpty() && !bodyString.equals("");
	}

	/***
	 * Runs the {@link AdvertiserIdAsyncTask} to get the device ID.
	 *
	 * @param context Context
	 */
	private void generateAdvertiserId(Context context) {
		// Runs the task through New Relic's AsyncTaskInstrumentation when it is an AsyncTask,
		// otherwise directly, with an empty argument array.
		AdvertiserIdAsyncTask task = new AdvertiserIdAsyncTask(context);
		Void[] voids = new Void[0];
		if (!(task instanceof AsyncTask)) {
			task.execute(voids);
		} else {
			AsyncTaskInstrumentation.execute((AsyncTask) task, voids);
		}
	}

	/**
	 * Update the user in the back end
	 *
	 * @param body Request body stating the user information
	 */
	private void updateUser(RequestBody body, final String endpoint, final boolean updateViewingHistory, final boolean isUpdate) {

		// Start time used for the telemetry duration in every branch below.
		final long beginTime = System.currentTimeMillis();
		final String endpointName;

		// endpointName is used only in error tracking for user updates, not for history syncs or
		// creations.
		switch (updateTriggerType) {
			case CHECK_AUTH_TRIGGER_UPDATE:
			case MVPD_LOG_OUT_TRIGGER_UPDATE:
			case MVPD_SIGN_IN_TRIGGER_UPDATE:
				endpointName = "User Update Authentication Status";
				break;
			default:
				endpointName = "User Update One Id Sign In";
				break;
		}

		Callback callback = new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

				// Network failure: telemetry gets the call and exception under "profile".
				TelemetryManager.getInstance(). addToQueue(new EventAPI(endpoint,
						System.currentTimeMillis() - beginTime,
						"profile", call, e));

				// With a listener the status is cleared and the listener told; without one the
				// error is persisted so it can be read later.
				if(listener != null) {
					setUpdateUserStatus(null);
					listener.updateUserFailure(e.toString());
				} else {
					setUpdateUserStatus(UPDATE_USER_ERROR);
				}

				// ON_FAILED marks transport failures; server and parse problems below publish
				// ON_ERROR.
				UserSessionStates.INSTANCE.getOnShowMSSessionUpdatedSubject().onNext(UserSessionStates.SHOWMS_SESSION_STATE.ON_FAILED);

				// History syncs always pass isUpdate true, so they report as "Viewing History
				// Sync". The -1 stands where no HTTP status exists.
				if(isUpdate) {
					NewRelicInsightsHelper.trackApiInsightError((updateViewingHistory ? "Viewing History Sync" : endpointName), "general click", -1, e.getMessage(), "An error occurred while updating your user, please retry", endpoint, "");
				} else {
					NewRelicInsightsHelper.trackApiInsightError(updateTriggerType == ONEID_LOG_OUT_TRIGGER_UPDATE ? "User Creation One Id Sign Out" : "User Creation", "general click", -1, e.getMessage(), "An error occurred while creating your user, please retry", endpoint, "");
				}

				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					if (response.isSuccessful()) {
						// Read once. A missing body becomes "", which Gson parses to null and so
						// leads to the "Data user empty" branch.
						String data = response.body() != null ? response.body().string() : "";

						TelemetryManager.getInstance()
								.addToQueue(new EventAPI(
										endpoint,
										System.currentTimeMillis() - beginTime,
										"profile")
										.setResponseSize(data.getBytes().length)
										.setResponseStatus(response.code()));


						// Get the user
						Gson gson = new Gson();
						userData = GsonInstrumentation.fromJson(gson, data, FFUser.class);

						// Validate the user is not null
						if (userData != null) {
							// Debug the user id
							ABCFamilyLog.i(TAG, "onResponse UserData id: " + userData.userId + " swid: " + userData.swid);

							// Saved in the separate "tv_provider" preferences that
							// getUserProviderId reads.
							if(userData.tvProvider != null) {
								context.getSharedPreferences("tv_provider", Context.MODE_PRIVATE).edit().putString("tv_provider_id", userData.tvProvider.tvProviderId).apply();
							}

							// The swid is passed only when signed in with a non-null swid; a null
							// here makes changeUserIdAndSwid unset the Amplitude swid when the id
							// changed.
							String swId = (FFGlobalData.get().getOneIdSession().getSwid() != null &&
									FFGlobalData.get().getOneIdSession().isLoggedIn()) ?
									FFGlobalData.get().getOneIdSession().getSwid() : null;
							changeUserIdAndSwid(userData.userId, swId);

							// Persists the new id and swid and switches the Appboy user.
							saveUserId();

							// Only the history PUT passes true. Setting the flag before the check
							// below ends the chain, so its reply does not start another sync.
							if (updateViewingHistory) {
								saveViewingHistoryWasSent(true);
							}

							// The first successful reply for a user with unsent history goes to
							// checkViewingHistory, and the listener then hears from that path
							// instead.
							if (!viewingHistoryWasSent) {
								checkViewingHistory();
							} else {
								if(listener != null) {
									setUpdateUserStatus(null);
									listener.updateUserSuccessful();
								}
							}

							// Either the one-time sign-in tracking, or, for a signed-in user, just
							// a refresh of the Amplitude swid property.
							if(updateAmplitudeUserOneIDSigIn) {
								sentAmplitudeEventsOneIDSignIn();
							} else {
								if(FFGlobalData.get().getOneIdSession().isLoggedIn()) {
									Identify amplitudeSwidIdentify = new Identify().set(AppEventConstants.AMPLITUDE_SWID_KEY, FFGlobalData.get().getOneIdSession().getSwid());
									Amplitude.getInstance().identify(amplitudeSwidIdentify);
								}
							}

							UserSessionStates.INSTANCE
								.getOnShowMSSessionUpdatedSubject()
								.onNext(UserSessionStates.SHOWMS_SESSION_STATE.ON_SUCCESS);

							NonstopManager.INSTANCE.doNonstopLoginAutomatically(updateTriggerType);

							// Runs after the listener branch, so even with a listener the stored
							// status ends as refresh.
							setUpdateUserStatus(UPDATE_USER_REFRESH);

						} else {
							// Reached when the reply parsed to null, for example an empty body.
							if(listener != null) {
								setUpdateUserStatus(null);
								listener.updateUserError("Data user empty");
							} else {
								setUpdateUserStatus(UPDATE_USER_ERROR);
							}

							UserSessionStates.INSTANCE.getOnShowMSSessionUpdatedSubject().onNext(UserSessionStates.SHOWMS_SESSION_STATE.ON_ERROR);

							if(isUpdate) {
								NewRelicInsightsHelper.trackApiInsightError((updateViewingHistory ? "Viewing History Sync" : endpointName), "general click", response.code(), response.message(), "An error occurred while updating your user, please retry", endpoint, "");
							} else {
								NewRelicInsightsHelper.trackApiInsightError(updateTriggerType == ONEID_LOG_OUT_TRIGGER_UPDATE ? "User Creation One Id Sign Out" : "User Creation", "general click", response.code(), response.message(), "An error occurred while creating your user, please retry", endpoint, "");
							}
						}
					} else {
						// The error body is read and discarded; this telemetry uses category
						// "contents", unlike "profile" above.
						if (response.body() != null) {
							response.body().string();
						}

						TelemetryManager.getInstance()
								.addToQueue(new EventAPI(
										endpoint, System.currentTimeMillis() - beginTime,
										"contents")
										.setError(response.message())
										.setResponseStatus(response.code()));

						UserSessionStates.INSTANCE.getOnShowMSSessionUpdatedSubject().onNext(UserSessionStates.SHOWMS_SESSION_STATE.ON_ERROR);

						if(listener != null) {
							setUpdateUserStatus(null);
							listener.updateUserError(response.toString());
						} else {
							setUpdateUserStatus(UPDATE_USER_ERROR);
						}

						if(isUpdate) {
							NewRelicInsightsHelper.trackApiInsightError((updateViewingHistory ? "Viewing History Sync" : endpointName), "general click", response.code(), response.message() , "An error occurred while updating your user, please retry", endpoint, "");
						} else {
							NewRelicInsightsHelper.trackApiInsightError(updateTriggerType == ONEID_LOG_OUT_TRIGGER_UPDATE ? "User Creation One Id Sign Out" : "User Creation", "general click", response.code(), response.message() , "An error occurred while creating your user, please retry", endpoint, "");
						}
					}
				} catch (Exception e) {
					if(listener != null) {
						setUpdateUserStatus(null);
						listener.updateUserFailure(e.toString());
					} else {
						setUpdateUserStatus(UPDATE_USER_ERROR);
					}

					e.printStackTrace();
					UserSessionStates.INSTANCE.getOnShowMSSessionUpdatedSubject().onNext(UserSessionStates.SHOWMS_SESSION_STATE.ON_ERROR);

					if(isUpdate) {
						NewRelicInsightsHelper.trackApiInsightError((updateViewingHistory ? "Viewing History Sync" : endpointName), "general click", -1, e.getMessage(), "An error occurred while updating your user, please retry", endpoint, "");
					} else {
						NewRelicInsightsHelper.trackApiInsightError(updateTriggerType == ONEID_LOG_OUT_TRIGGER_UPDATE ? "User Creation One Id Sign Out" : "User Creation", "general click", -1, e.getMessage(), "An error occurred while creating your user, please retry", endpoint, "");
					}

				} finally {
					// Closes the body on every path.
					response.body().close();
				}
			}
		};

		// Creations and user updates are POSTed; the history sync is the only PUT.
		if (!updateViewingHistory) {
			ApiCall.get().postRequest(endpoint, "application/json", body, callback);
		} else {
			ApiCall.get().putRequest(endpoint, "application/json", body, callback);
		}
	}

	private void sentAmplitudeEventsOneIDSignIn() {
		// Cleared before sending, so this runs once per sign-in even if a later step throws.
		setUpdateAmplitudeUserOneidSignin(false);

		Identify identify = new Identify().set(AppEventConstants.AMPLITUDE_ONEID_USER_STATE, true)
				.set(AppEventConstants.AMPLITUDE_SWID_KEY, FFGlobalData.get().getOneIdSession().getSwid())
				.set(AppEventConstants.AMPLITUDE_ONEID_AGE, FFGlobalData.get().getOneIdSession().getAge())
				.setOnce(AppEventConstants.AMPLITUDE_ONEID_AUTHENTICATED, true);

		Amplitude.getInstance().identify(identify);

		String provider = FFGlobalData.get().getOneIdSession().getOneIdTriggerType();

		// A null gender or "0" sends nothing; "1" maps to Male and any other value to Female.
		if(FFGlobalData.get().getOneIdSession().getGender() != null &&
				!FFGlobalData.get().getOneIdSession().getGender().equalsIgnoreCase("0")) {
			Identify genderIdentify = new Identify().set(AppEventConstants.AMPLITUDE_ONEID_GENDER,
					(FFGlobalData.get().getOneIdSession().getGender().equalsIgnoreCase("1"))?"Male": "Female");
			Amplitude.getInstance().identify(genderIdentify);
		}

		TrackingManager.trackAmplitudeOneId(AppEventConstants.AMPLITUDE_ONEID_LOGIN_SUCCESS, provider);

		// isNew from the latest reply picks registration tracking over login tracking.
		if(getIsNew()) {
			AnalyticsManager.trackOneIDRegistrationSuccess(provider);
			TrackingManager.trackAmplitudeOneId(AppEventConstants.AMPLITUDE_ONEID_SIGNUP_SUCCESS,
					provider);
		} else {
			AnalyticsManager.trackOneIDLoginSuccess(provider);
		}
	}

	/**
	 * Save the user ID in order to reuse it in the future
	 */
	private void saveUserId() {
		// Without a context nothing is saved and the Appboy user is not switched.
		if (context == null)
			return;

		SharedPreferences sharedPreferences = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("user_api_id", userData.userId).apply();
		sharedPreferences.edit().putString("show_ms_user_swid", userData.swid).apply();

		Appboy.getInstance(context).changeUser(userData.userId);

		// The authenticated attributes are set only when a non-empty swid was returned.
		if (userData.swid != null && !userData.swid.equalsIgnoreCase("")) {
			Appboy.getInstance(context).getCurrentUser().setCustomUserAttribute("One ID Has Authenticated",true);
			Appboy.getInstance(context).getCurrentUser().setCustomUserAttribute("amplitude_id", userData.userId);
		}
	}

	/**
	 * Save the viewing history state in shared preferences. This allow the app to know when it should send the
	 * viewing history for an existing user on the device. This user is synchronized with the back end so future
	 * calls not required this operation anymore. This method allows to reuse this information even after closing the
	 * app.
	 *
	 * @param viewingHistoryWasSent Flag indicating the state of the viewingHistory synchronization for the user.
	 */
	private void saveViewingHistoryWasSent(boolean viewingHistoryWasSent) {
		// Without a context the in-memory flag also stays unchanged.
		if (context == null)
			return;

		// Set the state of the viewing history flag
		this.viewingHistoryWasSent = viewingHistoryWasSent;

		// Save the value in the shared preferences
		context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putBoolean("user_viewing_history", viewingHistoryWasSent).apply();
	}

	/**
	 * Check if the DB has the viewing history information and if that is the case
	 * create the call to send the information to the back end.
	 */
	private void checkViewingHistory() {
		// A missing helper counts as a failure: the helper is set up for the next try and the flag
		// stays false, so the next successful update retries the sync.
		if (FFGlobalData.get().getDbHelper() != null) {

			if(viewHistoryItems == null) {
				viewHistoryItems = FFGlobalData.get().getDbHelper().getAllVideos();
			}

			// If viewing history is empty we don't call to put view history
			if (viewHistoryItems.size() == 0) {
				// An empty history counts as sent; without a listener the status becomes refresh.
				if(listener != null) {
					setUpdateUserStatus(null);
					listener.updateUserSuccessful();
				} else {
					setUpdateUserStatus(UPDATE_USER_REFRESH);
				}
				saveViewingHistoryWasSent(true);

			} else {
				// If viewing history is not empty we call to put view history
				JsonObject root = new JsonObject();
				// The body takes the form {"items": [...]} with the stored rows.
				root.add("items", viewHistoryItems);

				RequestBody body = RequestBody.create(FFGlobalData.JSON, root.toString());
				String urlPutViewHistory = "https://api.service.example/users/" + userData.userId + "/viewinghistory";
				// With a null or empty id no request is made and no listener method or status
				// change follows.
				if ((userData.userId != null) && (!userData.userId.equals("")) && (!userData.userId.isEmpty())) {
					updateUser(body, urlPutViewHistory, true, true);
				}
			}
		} else {
			FFGlobalData.get().initDbHelper(context);
			if(listener != null) {
				setUpdateUserStatus(null);
				listener.updateUserFailure("Error getting the view history");
			} else {
				setUpdateUserStatus(UPDATE_USER_ERROR);
			}
			saveViewingHistoryWasSent(false);
		}
	}

	/**
	 * Gets the current user FFTV Provider ID if it exists
	 * @return FFTV Provider ID
	 */
	public String getUserProviderId() {
		SharedPreferences prefs = context.getSharedPreferences("tv_provider", Context.MODE_PRIVATE);
		String providerId = prefs.getString("tv_provider_id", null);
		// The stored provider id is returned only while userData exists.
		return ((userData != null) && (providerId != null)) ? providerId : null;
	}

	// region One ID utilities

	/**
	 * Call this function when the update of showms session fail.
	 */
	public void onRetryShowMSSessionUpdate() {
		// Resets the session event states first. A signed-in user gets the earlier user restored
		// and login relaunched; otherwise the update runs again as an auth check.
		UserSessionStates.INSTANCE.reestablishSessionEventsStates();
		if(FFGlobalData.get().getOneIdSession().isLoggedIn()) {
			restoreToLastShowMSUserSession();
			FFGlobalData.get().getOneIdSession().launchLogin();
		} else {
			updateUser(CHECK_AUTH_TRIGGER_UPDATE);
		}
	}

	/**
	 * Call this function when user cancel the attempt to update showMSSession by any cause.
	 */
	public void onCancelShowMSSessionUpdate() {
		UserSessionStates.INSTANCE.reestablishSessionEventsStates();
		if(FFGlobalData.get().getOneIdSession().isLoggedIn()) {
			restoreToLastShowMSUserSession();
			FFGlobalData.get().getOneIdSession().getDidSession().logout();
		} else {
			// Reads through the global session rather than this instance; with no user data at
			// all, it falls back to a retry.
			if(FFGlobalData.get().getShowMSSession().getUserData() == null) {
				onRetryShowMSSessionUpdate();
			}
		}
	}

	/**
	 * Important: this call automatically deletes the previous user Id saved in the shared preferences
	 * in the app and send a new request to the backend to create a new user after finalize session in OneId.
	 */
	public void deleteUserIDOnOneIdLogout() {
		if(userData == null)
			return;

		// Set in null the userId in the user session (allowing to generate a new one later)
		userData.userId = null;
		// The next update not signed in sends hasSignedOut as true.
		userData.hasSignedOut = true;

		// Do the same in the amplitude user
		Amplitude.getInstance().setUserId(null);

		// Save the changes in the session
		saveUserId();

		// Create a new user in the back end
		if(UserSessionStates.lastShowMSState == UserSessionStates.SHOWMS_SESSION_STATE.ON_SUCCESS) {
			updateUser(ONEID_LOG_OUT_TRIGGER_UPDATE);
		}

		if (context == null)
			return;

		// Remove all the videos from the database
		dbHelper = new LastVideoPositionDBHelper(context, new LastVideoPositionDBHelper.LastVideoPositionInterface() {
			@Override
			public void onDeleteResponseListener(boolean totalCleared) {
				if (totalCleared) {
					dbHelper.deleteAllVideos();
				}
			}
		});

		VideoDataManager.removeAllVideosData(context);
	}

	public void setUpdateUserStatus(String status) {
		if (context == null)
			return;

		// Storing null removes the key, so loadUserId reads null back.
		context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
				.edit()
				.putString("update_user_status", status)
				.apply();

		updateUserStatus = status;
	}

	/**
	 * Call this function to change user and swid within Amplitude
	 * @param userId String of the new User ID
	 * @param swid String of the new SWID
	 */
	public void changeUserIdAndSwid(String userId, String swid) {

		// Acts only when Amplitude's id differs. It then sets the id only when signed in, and
		// unsets the swid when swid is null; with matching ids a null swid changes nothing.
		if (Amplitude.getInstance().getUserId() == null || !Amplitude.getInstance().getUserId().equals(userId)) {
			if(FFGlobalData.get().getOneIdSession() != null && FFGlobalData.get().getOneIdSession().isLoggedIn()) {
				Amplitude.getInstance().setUserId(userId);
			}

			if (swid == null) {
				Identify swidIdentify = new Identify().unset(AppEventConstants.AMPLITUDE_SWID_KEY);
				Amplitude.getInstance().identify(swidIdentify);
			}
		}
	}

	public void restoreToLastShowMSUserSession() {
		// Without a stored earlier user, only the id is cleared, so the next update creates a
		// user.
		if(lastShowMSUser != null && lastShowMSUser.userId != null) {
			this.userData = lastShowMSUser;
		} else if(userData != null){
			userData.userId = null;
		}
	}
	// endregion

	public int getUpdateTriggerType() {
		return updateTriggerType;
	}

	public FFUser getUserData() {
		return userData;
	}

	public FFUser getLastShowMSUser() {
		return lastShowMSUser;
	}

	public void setLastShowMSUser(FFUser lastShowMSUser) {
		this.lastShowMSUser = lastShowMSUser;
	}

	public String getUserId() {
		// Returns "" when no userData exists, but null when userData has no id.
		return userData != null ? userData.userId : "";
	}

	public String getUserSwid() {
		return userData != null ? ((userData.swid != null) ? userData.swid : "") : "";
	}

	public boolean getIsNew() {
		return userData != null && userData.isNew;
	}

	public FFUser.FFTVProvider getUserFFTVProvider() {
		return userData != null ? userData.tvProvider : null;
	}

	public boolean alreadyExistsAnUser() {
		// Any non-null id counts, including "", which updateUser would not send as an existing
		// user.
		return userData != null && userData.userId != null;
	}
}
