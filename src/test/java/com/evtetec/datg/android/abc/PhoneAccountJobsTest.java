/*
 * Robolectric tests that run whole account and profile flows of the phone app against a local
 * StubServer, started fresh for each test on a plain port and on 443. Each test opens screens as
 * the app asks for them. next and nextIntent take the intents the app started from Robolectric's
 * queue, skipping other types, and build the matching activity. visible, click and
 * clickDialogButton wait through PhoneDriver.waitFor before acting or reading. Server answers are
 * steered by editing server.configSections before the app starts, and expected texts come from
 * PhoneDriver.catalogue(). The static field current holds the main screen that profileTab last
 * opened, which backTo brings to the front again.
 */
package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.datg.android.AppProcess;
import com.evtetec.datg.android.abc.details.ContentDetailsActivity;
import com.evtetec.datg.android.abc.details.upsell.UpSellDialogFragment;
import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.onboarding.OnboardingActivity;
import com.evtetec.datg.android.abc.onboarding.OnboardingDialogFragment;
import com.evtetec.datg.android.abc.reboarding.ReboardingActivity;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity;
import com.evtetec.datg.android.abc.signin.MoreProvidersActivity;
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity;
import com.evtetec.datg.android.abc.signin.ProviderSignInActivity;
import com.evtetec.datg.android.abc.signin.SignInSuccessActivity;
import com.evtetec.datg.android.abc.player.VodPlayerActivity;
import com.evtetec.datg.android.abc.more.about.AbcAboutActivity;
import com.evtetec.datg.android.abc.more.help.AbcHelpActivity;
import com.evtetec.datg.android.abc.more.settings.AbcSettingsActivity;
import com.evtetec.datg.android.abc.common.ui.WebViewActivity;
import com.evtetec.id.android.OneID;
import com.evtetec.id.android.activities.DIDLightBoxActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The phone app's profile-tab jobs, each from the app's start through PhoneDriver: account sign-in
 * and sign-out, settings kept, help questions and feedback, about.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneAccountJobsTest {

    /**
     * A new server for each test, so config sections one test edits do not reach the next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // the identity service's fixed https host (stubs/hosts) needs the stand-in on 443 as well
        server = new StubServer().start(StubServer.DEFAULT_PORT).startTls(443);
    }

    /**
     * Players the test opened are closed first, while the server still answers, and only then is
     * the server stopped.
     */
    @After
    public void stopServer() {
        PhoneVideoPlayerTest.closePlayers();
        server.stop();
    }

    @Test
    public void accountSignInFromProfileTabAndSignOut() throws Exception {
        // Opening the profile tab also records the main screen in current, which backTo uses after
        // the light box closes.
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.oneIdSignIn));

        signInAt(next(DIDLightBoxActivity.class));

        // back on the profile tab, it names the guest the service signed in
        backTo(current);
        View shown = profile;
        // The account name is read only once it is shown and not empty, since it can fill in after
        // the profile tab is back at the front.
        TextView name = PhoneDriver.waitFor(() -> {
            TextView account = shown.findViewById(R.id.accountName);
            return account.isShown() && account.getText().length() > 0 ? account : null;
        });
        assertEquals("viewer", name.getText().toString());

        click(visible(shown, R.id.oneIdSignOut));
        // Sign-out asks for confirmation; after the positive button the sign-in button returns and
        // the name is hidden.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        PhoneDriver.waitFor(() -> shown.findViewById(R.id.oneIdSignIn).isShown());
        assertFalse(shown.findViewById(R.id.accountName).isShown());
    }

    @Test
    public void registeringAfterALeftRegistrationRefreshesTheHome() throws Exception {
        // The third show (index 2); its My List tile is found by the title the catalogue gives it.
        JSONObject show = PhoneDriver.catalogue().getJSONArray("shows").getJSONObject(2);
        String add = show.getJSONObject("myList").getString("title");
        RecyclerView rows = PhoneDriver.openMain().findViewById(R.id.homeRowsRecyclerView);
        // The home's row count before registering, taken once it has rows; the lambda yields null
        // until then, and its count is what waitFor returns.
        int shown = PhoneDriver.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? rows.getAdapter().getItemCount() : null);
        startWithLink(link("show/" + show.getString("id")));
        ContentDetailsActivity page = next(ContentDetailsActivity.class);
        // signed out, My List offers the upsell; its create-account opens the light box, which the viewer leaves
        click(PhoneDriver.waitFor(() -> PhoneVideoPlayerTest.tileWithText(page.getWindow().getDecorView(), add)));
        View upsell = PhoneDriver.waitFor(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UpSellDialogFragment && f.getView() != null).map(Fragment::getView).findFirst().orElse(null));
        click(upsell.findViewById(R.id.upSellCreateAccountButton));
        // Built from the intent rather than through next, so the controller is kept. After the
        // back press it takes the light box through pause, stop and destroy, as a viewer leaving
        // it would.
        ActivityController<DIDLightBoxActivity> left = Robolectric.buildActivity(DIDLightBoxActivity.class, nextIntent(DIDLightBoxActivity.class)).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // the home layout gains a row meanwhile: the home, still open below, shows it once it hears of the registration
        ReflectionHelpers.<JsonObject>getField(server, "data").getAsJsonArray("home").add("CL05");
        // The second create-account tap, completed this time, is what has to make the still-open
        // home reload.
        click(upsell.findViewById(R.id.upSellCreateAccountButton));
        signInAt(next(DIDLightBoxActivity.class));
        PhoneDriver.waitFor(() -> rows.getAdapter().getItemCount() > shown);
    }

    @Test
    public void settingsChoicesAreKeptWhenTheScreenOpensAgain() throws Exception {
        // a phone with cellular data, where the Wi-Fi-only choice can be made
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // pushes (Braze) on, so that the notification choice is offered
        server.configSections.put("analytics", JsonParser.parseString("{\"braze\": {\"enabled\": true}}"));
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.profileSettings));
        FragmentActivity settings = next(AbcSettingsActivity.class);
        // the rows are named by the server's settings page
        JSONArray rows = PhoneDriver.catalogue().getJSONArray("settings");
        List<String> names = java.util.Arrays.asList("settings_notifications", "settings_streaming", "settings_searchHistory");
        int[] titles = {R.id.pushNotificationTitle, R.id.videoPlaybackTitle, R.id.searchHistoryTitle};
        for (int i = 0; i < rows.length(); i++) {
            // Each server row's name picks its title view through the parallel names and titles
            // arrays; every name must be one of the three, since indexOf gives -1 otherwise.
            TextView title = settings.findViewById(titles[names.indexOf(rows.getJSONObject(i).getString("name"))]);
            String expected = rows.getJSONObject(i).getString("title");
            PhoneDriver.waitFor(() -> expected.equals(title.getText().toString()));
        }
        SeekBar quality = (SeekBar) visible(settings.getWindow().getDecorView(), R.id.qualitySeekBar);
        // A value that differs from the current one whenever max is above 0: progress 0 becomes
        // max and any other progress becomes 0, e.g. progress 2 of max 3 gives 0.
        int chosen = quality.getProgress() == 0 ? quality.getMax() : 0;
        quality.setProgress(chosen);
        CompoundButton wifiOnly = (CompoundButton) visible(settings.getWindow().getDecorView(), R.id.videoPlaybackSwitch);
        // The expected state is the opposite of the one before the click; the notification switch
        // below follows the same rule.
        boolean wifi = !wifiOnly.isChecked();
        click(wifiOnly);
        CompoundButton notifications = (CompoundButton) visible(settings.getWindow().getDecorView(), R.id.pushNotificationSwitch);
        boolean push = !notifications.isChecked();
        click(notifications);
        // Finishing settings and resuming current stands for going back to the main screen before
        // settings is opened again.
        settings.finish();
        backTo(current);

        click(visible(profile, R.id.profileSettings));
        FragmentActivity again = next(AbcSettingsActivity.class);
        // A new settings screen must show the saved quality, the Wi-Fi-only choice and the
        // notification choice.
        assertEquals(chosen, ((SeekBar) visible(again.getWindow().getDecorView(), R.id.qualitySeekBar)).getProgress());
        assertEquals(wifi, ((CompoundButton) again.findViewById(R.id.videoPlaybackSwitch)).isChecked());
        assertEquals(push, ((CompoundButton) again.findViewById(R.id.pushNotificationSwitch)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTermsOfUse() throws Exception {
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.profileAbout));
        FragmentActivity about = next(AbcAboutActivity.class);
        // the version without its build number
        String version = BuildConfig.VERSION_NAME.substring(0, BuildConfig.VERSION_NAME.lastIndexOf('.'));
        TextView shown = (TextView) visible(about.getWindow().getDecorView(), R.id.aboutVersion);
        assertTrue(shown.getText() + " names " + version, shown.getText().toString().contains(version));

        click(visible(about.getWindow().getDecorView(), R.id.aboutTermsTextView));
        // The next intent the app started after the tap; it must target WebViewActivity.
        Intent page = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Printed to the test output with the extras the page was opened with.
        System.out.println("[About] terms: " + page.getComponent().getShortClassName() + " " + page.getExtras());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void privacyChoiceIsKeptWhenTheScreenOpensAgain() {
        // the privacy choices (CCPA) are offered where the config turns them on
        server.configSections.put("layouts", JsonParser.parseString(
                "{\"ccpaPrivacyPolicy\": {\"enabled\": true, \"ccpaAppId\": \"app-privacy\", \"ccpaLocation\": \"privacy.example\"}}"));
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.profileAbout));
        FragmentActivity about = next(AbcAboutActivity.class);
        click(visible(about.getWindow().getDecorView(), R.id.aboutCcpaPrivacyPolicy));
        // choice waits for the consent dialog and returns its first toggle.
        CompoundButton sale = choice();
        boolean chosen = !sale.isChecked();
        click(sale);
        // The dialog's positive button keeps the choice before the about screen is finished and
        // the main screen resumed.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        about.finish();
        backTo(current);

        click(visible(profile, R.id.profileAbout));
        FragmentActivity again = next(AbcAboutActivity.class);
        click(visible(again.getWindow().getDecorView(), R.id.aboutCcpaPrivacyPolicy));
        // Reopening the about screen and its privacy dialog must show the toggle as it was left.
        assertEquals(chosen, choice().isChecked());
    }

    /** The choice the privacy preference center (the consent SDK's dialog) shows. */
    private static CompoundButton choice() {
        return PhoneDriver.waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // Null until a dialog is showing; the first CompoundButton in the tree order of views
            // is taken, so a dialog with several toggles yields its topmost one.
            if (dialog == null || !dialog.isShowing()) return null;
            for (View v : views(dialog.getWindow().getDecorView())) if (v instanceof CompoundButton) return (CompoundButton) v;
            return null;
        });
    }

    @Test
    public void helpShowsTheAnswersOfATopicAndSendsFeedback() throws Exception {
        // The second help topic (index 1); its title locates the row, and its first question is
        // checked on the answers screen.
        JSONObject topic = PhoneDriver.catalogue().getJSONArray("help").getJSONObject(1);
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.profileHelp));
        FragmentActivity help = next(AbcHelpActivity.class);
        View row = PhoneDriver.waitFor(() -> {
            for (View v : views(help.getWindow().getDecorView())) {
                if (v instanceof TextView && topic.optString("title").equals(((TextView) v).getText().toString())) return v;
            }
            return null;
        });
        // The title's parent is clicked when it has a click listener, as a row container would;
        // otherwise the title view itself is clicked.
        click(row.getParent() instanceof View && ((View) row.getParent()).hasOnClickListeners() ? (View) row.getParent() : row);
        FragmentActivity answers = next(QuestionAnswerActivity.class);
        JSONObject question = topic.getJSONArray("questions").getJSONObject(0);
        // Waits until the answer text appears, then requires the question text among the same
        // screen texts.
        List<String> texts = PhoneDriver.waitFor(() -> {
            List<String> shown = PhoneDriver.texts(answers.getWindow().getDecorView());
            return shown.contains(question.optString("answer")) ? shown : null;
        });
        assertTrue(texts.contains(question.optString("question")));
        answers.finish();

        click(visible(help.getWindow().getDecorView(), R.id.feedbackText));
        FragmentActivity form = next(FeedbackActivity.class);
        Spinner topics = (Spinner) visible(form.getWindow().getDecorView(), R.id.feedbackSpinner);
        PhoneDriver.waitFor(() -> topics.getCount() > 1);
        // the topic list drops down and the second topic is picked (the first row is the prompt)
        topics.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        topics.layout(0, 0, topics.getMeasuredWidth(), topics.getMeasuredHeight());
        topics.setSelection(2, false);
        ((EditText) form.findViewById(R.id.feedbackEmailEditText)).setText("viewer@mail.test");
        ((EditText) form.findViewById(R.id.feedbackEmailConfirmationEditText)).setText("viewer@mail.test");
        // The first send has both emails but no comment, so the form stays open and the server
        // holds no ticket.
        shadowOf(form).clickMenuItem(R.id.sendFeedbackMenuItem);
        // the comment is required: the form's own check refuses it and nothing is sent
        assertFalse(form.isFinishing());
        assertTrue(server.feedbackTickets.isEmpty());

        ((EditText) form.findViewById(R.id.feedbackYourFeedbackEditText)).setText("The player is great.");
        shadowOf(form).clickMenuItem(R.id.sendFeedbackMenuItem);
        JSONArray issues = PhoneDriver.catalogue().getJSONArray("feedbackIssues");
        com.google.gson.JsonObject ticket = PhoneDriver.waitFor(() -> server.feedbackTickets.isEmpty() ? null : server.feedbackTickets.get(0));
        assertEquals("The player is great.", ticket.get("comment").getAsString());
        // issueId counts from 1 over feedbackIssues, so the picked issue at index 1 arrives as "2"
        // and 2 - 1 = 1. The issue texts are compared, not the numbers.
        assertEquals(issues.getString(1), issues.getString(Integer.parseInt(ticket.get("issueId").getAsString()) - 1));
        // the form closes once its confirmation has been shown
        PhoneDriver.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return form.isFinishing();
        });
    }

    @Test
    public void tvProviderSignInFromProfileTabAndSignOut() throws Exception {
        // The first distributor; its name is the tile text to find on the more-providers screen.
        JSONObject provider = PhoneDriver.catalogue().getJSONArray("distributors").getJSONObject(0);
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.linkTvProvider));
        FragmentActivity selection = next(ProviderSelectionActivity.class);
        // the catalogue's providers are all "more providers" (none is of the first tier)
        click(visible(selection.getWindow().getDecorView(), R.id.providerItemTextView));
        FragmentActivity more = next(MoreProvidersActivity.class);
        View tile = PhoneDriver.waitFor(() -> {
            for (View v : views(more.getWindow().getDecorView())) {
                if (v instanceof TextView && provider.optString("name").equals(((TextView) v).getText().toString())) return v;
            }
            return null;
        });
        System.out.println("[MoreProviders] " + PhoneDriver.texts(more.getWindow().getDecorView()));
        // The name's own view is clicked if it listens for clicks, otherwise its parent.
        click(tile.hasOnClickListeners() ? tile : (View) tile.getParent());
        FragmentActivity login = next(ProviderSignInActivity.class);
        // the stand-in's provider page signs in at once; no channel needs preauthorization here, so the
        // app goes straight back (no content was waiting) and the profile shows the provider signed in
        PhoneDriver.waitFor(login::isFinishing);
        backTo(current);
        click(visible(profile, R.id.signOutButton));
        // Right after the sign-out tap, before the dialog is confirmed, the link button is still
        // hidden.
        assertFalse(profile.findViewById(R.id.linkTvProvider).isShown());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // visible waits for the link button to come back once sign-out is confirmed.
        visible(profile, R.id.linkTvProvider);
        assertFalse(profile.findViewById(R.id.signOutButton).isShown());
    }

    @Test
    public void lockedVideoAsksForATvProviderAndPlaysAfterTheSignIn() throws Exception {
        JSONObject catalogue = PhoneDriver.catalogue();
        JSONObject video = null;
        // The first video whose accessLevel is "authenticated"; the loop has no upper bound, so a
        // catalogue without one ends in a JSONException past the last index.
        for (int v = 0; video == null; v++) {
            if ("authenticated".equals(catalogue.getJSONArray("videos").getJSONObject(v).optString("accessLevel"))) video = catalogue.getJSONArray("videos").getJSONObject(v);
        }
        // the channels that need a provider's preauthorization: all the providers carry; the viewer's
        // provider carries the app's own channel but not all of them
        JSONArray distributors = catalogue.getJSONArray("distributors");
        JSONArray channels = new JSONArray();
        JSONObject provider = null;
        // Union of every distributor's channels: a channel is added when its quoted name is not
        // yet in the array's JSON text. E.g. A [x, y] and B [x] give ["x", "y"].
        for (int d = 0; d < distributors.length(); d++) {
            for (int c = 0; c < distributors.getJSONObject(d).getJSONArray("channels").length(); c++) {
                String channel = distributors.getJSONObject(d).getJSONArray("channels").getString(c);
                if (!channels.toString().contains("\"" + channel + "\"")) channels.put(channel);
            }
        }
        // The first distributor that carries fewer channels than the union and carries the brand's
        // channel; with the example above and brand x, B is chosen.
        for (int d = 0; provider == null; d++) {
            JSONArray carried = distributors.getJSONObject(d).getJSONArray("channels");
            if (carried.length() < channels.length() && carried.toString().contains("\"" + catalogue.getString("brand") + "\"")) provider = distributors.getJSONObject(d);
        }
        // Every channel of the union is listed as needing preauthorization in the auth config
        // section.
        server.configSections.put("auth", JsonParser.parseString("{\"preAuthChannels\": " + channels + "}"));
        PhoneVideoPlayerTest.onWifi();

        // Tapping the locked tile starts the provider selection, and the intent it returns builds
        // that screen.
        Intent locked = PhoneVideoPlayerTest.tapTile(PhoneDriver.openMain(), video.getString("title"));
        FragmentActivity selection = Robolectric.buildActivity(ProviderSelectionActivity.class, locked).setup().get();
        // the catalogue's providers are all "more providers" (none is of the first tier)
        click(visible(selection.getWindow().getDecorView(), R.id.providerItemTextView));
        FragmentActivity more = next(MoreProvidersActivity.class);
        String name = provider.getString("name");
        View tile = PhoneDriver.waitFor(() -> {
            for (View v : views(more.getWindow().getDecorView())) {
                if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) return v;
            }
            return null;
        });
        click(tile.hasOnClickListeners() ? tile : (View) tile.getParent());
        FragmentActivity login = next(ProviderSignInActivity.class);
        PhoneDriver.waitFor(login::isFinishing);

        // the provider does not carry every channel: the success screen tells the viewer what is open
        FragmentActivity success = next(SignInSuccessActivity.class);
        TextView title = (TextView) visible(success.getWindow().getDecorView(), R.id.signInSuccessTitle);
        assertEquals(success.getString(R.string.preauthorized_resources_auth_success_title), title.getText().toString());
        // a channel the provider does not carry is drawn dimmed
        String notIncluded = success.getString(R.string.subscription_without_access_content_description, "");
        View notCarried = PhoneDriver.waitFor(() -> {
            for (View v : views(success.getWindow().getDecorView())) {
                if (v.getContentDescription() != null && v.getContentDescription().toString().endsWith(notIncluded)) return v;
            }
            return null;
        });
        // The channel's state view is dimmed, with an alpha below 1.
        assertTrue(notCarried.findViewById(R.id.channelState).getAlpha() < 1f);
        click(visible(success.getWindow().getDecorView(), R.id.signInSuccessButton));
        // The player is built from the intent the success button started, recorded in
        // PhoneVideoPlayerTest.OPENED, and given window focus before playback is checked at 1000.
        ActivityController<VodPlayerActivity> player = Robolectric.buildActivity(VodPlayerActivity.class, nextIntent(VodPlayerActivity.class)).setup();
        PhoneVideoPlayerTest.OPENED.add(player);
        player.get().onWindowFocusChanged(true);
        PhoneVideoPlayerTest.playingAt(player.get(), 1000);
    }

    @Test
    public void onboardingFromTheRegistrationLinkSignsInThroughTheIdentityService() {
        // this brand shows no onboarding on a first start (ReboardingManager); the registration link opens it
        server.configSections.put("onboarding", JsonParser.parseString("{\"signIn\": {\"enabled\": true}}"));
        startWithLink(link("registration"));
        // The controller is kept so the screen can be recreated further down.
        ActivityController<OnboardingActivity> screen = Robolectric.buildActivity(OnboardingActivity.class, nextIntent(OnboardingActivity.class)).setup();
        OnboardingActivity onboarding = screen.get();
        ((EditText) onboarding.findViewById(R.id.onboardingEditTextView)).setText("viewer@mail.test");
        // The email goes into the onboarding field, and its button opens the identity light box.
        click(visible(onboarding.getWindow().getDecorView(), R.id.onboardingButton));
        signInAt(next(DIDLightBoxActivity.class));

        // Sign-in ends with an OnboardingDialogFragment on the onboarding screen and OneID
        // reporting a signed-in user.
        PhoneDriver.waitFor(() -> onboarding.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OnboardingDialogFragment));
        assertTrue(OneID.shared().isLoggedIn());

        // the success dialog stays, with its title, when the screen is made again (a rotation)
        screen.recreate();
        // After recreate, the new instance from screen.get() must hold a showing dialog whose
        // texts include the title.
        PhoneDriver.waitFor(() -> screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OnboardingDialogFragment).map(f -> ((OnboardingDialogFragment) f).getDialog())
                .anyMatch(d -> d != null && d.isShowing() && PhoneDriver.texts(d.getWindow().getDecorView())
                        .contains(onboarding.getString(R.string.onboarding_dialog_text_title))));
    }

    @Test
    public void reboardingWhenTheConfigAsksForItSignsInOnce() throws Exception {
        server.configSections.put("layouts", JsonParser.parseString("{\"reboarding\": {\"enabled\": true}}"));
        // Each reboarding screen from the catalogue has named text lines and buttons; line reads a
        // title from them.
        JSONArray screens = PhoneDriver.catalogue().getJSONArray("reboarding");
        AppProcess.checkScreens();
        // A launch from the splash with the launcher intent, with manifest checks on, must lead to
        // the reboarding screen.
        Robolectric.buildActivity(SplashScreenActivity.class, PhoneDriver.launcherIntent()).setup();
        ReboardingActivity reboarding = next(ReboardingActivity.class);
        View welcome = reboarding.getWindow().getDecorView();
        PhoneDriver.waitFor(() -> PhoneDriver.texts(welcome).contains(line(screens.optJSONObject(0), "title")));

        // The shown button whose text is the first screen's first button title is clicked; it
        // opens the identity light box.
        click(PhoneDriver.waitFor(() -> {
            for (View v : views(welcome)) {
                if (v instanceof Button && v.isShown() && screens.optJSONObject(0).optJSONArray("buttons").optJSONObject(0)
                        .optString("title").equals(((Button) v).getText().toString())) return v;
            }
            return null;
        }));
        signInAt(next(DIDLightBoxActivity.class));
        // After sign-in the same window moves on to the second screen's title.
        PhoneDriver.waitFor(() -> PhoneDriver.texts(welcome).contains(line(screens.optJSONObject(1), "title")));

        // asked once: the next start goes to the home screen
        reboarding.finish();
        PhoneDriver.openMain();
    }

    @Test
    public void showLinkOpensTheShowFromAColdStart() throws Exception {
        // The second show, opened by its link with no screen running.
        JSONObject show = PhoneDriver.catalogue().getJSONArray("shows").getJSONObject(1);
        startWithLink(link("show/" + show.getString("id")));
        assertShowOpens(show);
    }

    @Test
    public void videoLinkWhileRunningPlaysTheVideo() throws Exception {
        JSONObject video = PhoneVideoPlayerTest.firstHomeVideo();
        PhoneVideoPlayerTest.onWifi();
        PhoneDriver.openMain();
        // The link path has the form show/<showId>/video/<videoId>, taken from the first home
        // video.
        startWithLink(link("show/" + video.getString("showId") + "/video/" + video.getString("id")));
        ActivityController<VodPlayerActivity> player = Robolectric.buildActivity(VodPlayerActivity.class, nextIntent(VodPlayerActivity.class)).setup();
        PhoneVideoPlayerTest.OPENED.add(player);
        player.get().onWindowFocusChanged(true);
        PhoneVideoPlayerTest.playingAt(player.get(), 0);
        // The player's show-name view carries the video's title.
        assertEquals(video.getString("title"), ((TextView) player.get().findViewById(R.id.textShowName)).getText().toString());
    }

    @Test
    public void liveLinkWhileRunningOpensTheLiveTab() throws Exception {
        PhoneDriver.openMain();
        startWithLink(link("live"));
        // the main screen again, on its live tab, showing what airs now
        MainActivity main = next(MainActivity.class);
        List<String> onNow = PhoneLiveTest.onNowNames();
        // Waits until the fragment in mainContent exists with a view whose schedule shows one of
        // the names on now.
        PhoneDriver.waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
            return shown != null && shown.getView() != null
                    && PhoneLiveTest.showsAny(shown.getView().findViewById(R.id.mainScheduleView), onNow);
        });
    }

    @Test
    public void brazePushOpensTheScreenItsLinkNames() throws Exception {
        JSONObject show = PhoneDriver.catalogue().getJSONArray("shows").getJSONObject(0);
        PhoneDriver.openMain();
        // the user taps the push (its title and link) in the system tray: the Braze SDK's push receiver
        // takes the tap and tells the app's receiver (CustomBrazeBroadcastReceiver)
        com.braze.push.BrazePushReceiver.Companion.handleReceivedIntent(RuntimeEnvironment.getApplication(),
                new Intent(com.braze.Constants.BRAZE_PUSH_CLICKED_ACTION)
                        .putExtra(com.braze.Constants.BRAZE_PUSH_TITLE_KEY, show.getString("title"))
                        .putExtra(com.braze.Constants.BRAZE_PUSH_DEEP_LINK_KEY, link("show/" + show.getString("id")).toString()), false);
        // Lets the receivers' work run before the started intents are read.
        PhoneDriver.waitFor(() -> true);
        Intent splash = nextIntent(SplashScreenActivity.class);
        // The push tap starts the splash screen, marked as coming from a Braze deep link.
        assertTrue(splash.getBooleanExtra("braze_deeplink", false));
        Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
        assertShowOpens(show);
    }

    /** The show's details screen is started (above the home screen) and shows the show's title. */
    private static void assertShowOpens(JSONObject show) {
        // The details screen is taken from the started intents, and its texts must come to include
        // the show's title.
        ContentDetailsActivity page = next(ContentDetailsActivity.class);
        PhoneDriver.waitFor(() -> PhoneDriver.texts(page.getWindow().getDecorView()).contains(show.optString("title")));
    }

    // ---- driving ----

    private static MainActivity current;

    /**
     * Selects the profile item of the bottom navigation. It returns the view of the fragment then
     * in mainContent once that view contains the settings row. It also sets current, which later
     * backTo calls use.
     */
    private static View profileTab(MainActivity main) {
        current = main;
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        nav.setSelectedItemId(R.id.bottom_nav_profile);
        return PhoneDriver.waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
            return shown != null && shown.getView() != null && shown.getView().findViewById(R.id.profileSettings) != null
                    ? shown.getView() : null;
        });
    }

    /** The app's own link to [path] (its deep-link scheme). */
    static Uri link(String path) {
        // E.g. "live" gives the scheme from R.string.deeplink_scheme followed by "://live".
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.deeplink_scheme) + "://" + path);
    }

    /** Opens [uri] as the system does: the app's screen that takes the link (its manifest) starts with it. */
    static void startWithLink(Uri uri) {
        // With manifest checks on, the browsable link must resolve through the package manager to
        // SplashScreenActivity, which is then built with that intent made explicit.
        AppProcess.checkScreens();
        Intent view = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashScreenActivity.class.getName(), app.activityInfo.name);
        Robolectric.buildActivity(SplashScreenActivity.class, view.setClassName(app.activityInfo.packageName, app.activityInfo.name)).setup();
    }

    /** Signs in at the identity service's light box (its stand-in form) and waits for it to close. */
    static void signInAt(DIDLightBoxActivity form) {
        // The first two edit fields in tree order take the email and password; then every button
        // in the form is clicked, and the form must finish.
        List<View> all = views(form.getWindow().getDecorView());
        List<EditText> fields = new ArrayList<>();
        for (View v : all) if (v instanceof EditText) fields.add((EditText) v);
        fields.get(0).setText("viewer@mail.test");
        fields.get(1).setText("secret");
        for (View v : all) if (v instanceof Button) click(v);
        PhoneDriver.waitFor(form::isFinishing);
    }

    /**
     * Returns the text of the entry in freeText's lines array whose name matches, or null when
     * none does; freeText must carry a lines array.
     */
    static String line(JSONObject freeText, String name) {
        JSONArray lines = freeText.optJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            if (name.equals(lines.optJSONObject(i).optString("name"))) return lines.optJSONObject(i).optString("text");
        }
        return null;
    }

    /** The screen [activity] comes back to the front (another screen above it has closed): paused, then resumed. */
    static void backTo(Activity activity) {
        // Reads Robolectric's controller for the activity from its shadow's private field and
        // replays a pause followed by a resume.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().resume();
        PhoneDriver.waitFor(() -> true);
    }

    /** The next screen the app starts of [type] (others it starts on the way are passed by), set up. */
    static <T extends Activity> T next(Class<T> type) {
        // setup takes the new activity through create, start and resume with the intent the app
        // started.
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    static Intent nextIntent(Class<? extends Activity> type) {
        // Drains Robolectric's queue of started intents. Intents of other types are removed and
        // are gone for later calls. A match must also resolve in the manifest, and the lambda
        // yields null while nothing matches.
        return PhoneDriver.waitFor(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(started.getComponent().getClassName())) return AppProcess.declared(started);
            }
            return null;
        });
    }

    static View visible(View root, int id) {
        // A view counts only once it is found, shown and enabled.
        return PhoneDriver.waitFor(() -> {
            View v = root.findViewById(id);
            return v != null && v.isShown() && v.isEnabled() ? v : null;
        });
    }

    static void click(View v) {
        // Each action is followed by a wait whose condition is already met, as in backTo and
        // clickDialogButton, before the next step reads the screens.
        v.performClick();
        PhoneDriver.waitFor(() -> true);
    }

    static void clickDialogButton(int which) {
        // Waits for the latest dialog that is showing.
        android.app.Dialog dialog = PhoneDriver.waitFor(() -> {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        // Both AndroidX and platform AlertDialog are handled, and both take the DialogInterface
        // button constants such as BUTTON_POSITIVE; any other dialog class fails the cast.
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : ((AlertDialog) dialog).getButton(which);
        button.performClick();
        PhoneDriver.waitFor(() -> true);
    }

    static List<View> views(View root) {
        // Depth-first with each parent before its children and the root included, so callers
        // taking the first match get the earliest view in tree order.
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
