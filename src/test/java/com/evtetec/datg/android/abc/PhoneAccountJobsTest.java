package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

import com.evtetec.datg.android.abc.help.feedback.FeedbackActivity;
import com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.more.about.AbcAboutActivity;
import com.evtetec.datg.android.abc.more.help.AbcHelpActivity;
import com.evtetec.datg.android.abc.more.settings.AbcSettingsActivity;
import com.evtetec.datg.android.abc.common.ui.WebViewActivity;
import com.evtetec.id.android.activities.DIDLightBoxActivity;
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

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // the identity service's fixed https host (stubs/hosts) needs the stand-in on 443 as well
        server = new StubServer().start(StubServer.DEFAULT_PORT).startTls(443);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void accountSignInFromProfileTabAndSignOut() throws Exception {
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.oneIdSignIn));

        DIDLightBoxActivity form = next(DIDLightBoxActivity.class);
        List<View> all = views(form.getWindow().getDecorView());
        List<EditText> fields = new ArrayList<>();
        for (View v : all) if (v instanceof EditText) fields.add((EditText) v);
        fields.get(0).setText("viewer@mail.test");
        fields.get(1).setText("secret");
        for (View v : all) if (v instanceof Button) click(v);
        PhoneDriver.waitFor(form::isFinishing);

        // back on the profile tab, it names the guest the service signed in
        backTo(current);
        View shown = profile;
        TextView name = PhoneDriver.waitFor(() -> {
            TextView account = shown.findViewById(R.id.accountName);
            return account.isShown() && account.getText().length() > 0 ? account : null;
        });
        assertEquals("viewer", name.getText().toString());

        click(visible(shown, R.id.oneIdSignOut));
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        PhoneDriver.waitFor(() -> shown.findViewById(R.id.oneIdSignIn).isShown());
        assertFalse(shown.findViewById(R.id.accountName).isShown());
    }

    @Test
    public void settingsChoicesAreKeptWhenTheScreenOpensAgain() {
        View profile = profileTab(PhoneDriver.openMain());
        click(visible(profile, R.id.profileSettings));
        FragmentActivity settings = next(AbcSettingsActivity.class);
        SeekBar quality = (SeekBar) visible(settings.getWindow().getDecorView(), R.id.qualitySeekBar);
        int chosen = quality.getProgress() == 0 ? quality.getMax() : 0;
        quality.setProgress(chosen);
        CompoundButton wifiOnly = (CompoundButton) settings.findViewById(R.id.videoPlaybackSwitch);
        boolean wifi = !wifiOnly.isChecked();
        wifiOnly.setChecked(wifi);
        settings.finish();
        backTo(current);

        click(visible(profile, R.id.profileSettings));
        FragmentActivity again = next(AbcSettingsActivity.class);
        assertEquals(chosen, ((SeekBar) visible(again.getWindow().getDecorView(), R.id.qualitySeekBar)).getProgress());
        assertEquals(wifi, ((CompoundButton) again.findViewById(R.id.videoPlaybackSwitch)).isChecked());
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
        Intent page = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("[About] terms: " + page.getComponent().getShortClassName() + " " + page.getExtras());
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void helpShowsTheAnswersOfATopicAndSendsFeedback() throws Exception {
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
        click(row.getParent() instanceof View && ((View) row.getParent()).hasOnClickListeners() ? (View) row.getParent() : row);
        FragmentActivity answers = next(QuestionAnswerActivity.class);
        JSONObject question = topic.getJSONArray("questions").getJSONObject(0);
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
        shadowOf(form).clickMenuItem(R.id.sendFeedbackMenuItem);
        // the comment is required: the form's own check refuses it and nothing is sent
        assertFalse(form.isFinishing());
        assertTrue(server.feedbackTickets.isEmpty());

        ((EditText) form.findViewById(R.id.feedbackYourFeedbackEditText)).setText("The player is great.");
        shadowOf(form).clickMenuItem(R.id.sendFeedbackMenuItem);
        JSONArray issues = PhoneDriver.catalogue().getJSONArray("feedbackIssues");
        com.google.gson.JsonObject ticket = PhoneDriver.waitFor(() -> server.feedbackTickets.isEmpty() ? null : server.feedbackTickets.get(0));
        assertEquals("The player is great.", ticket.get("comment").getAsString());
        assertEquals(issues.getString(1), issues.getString(Integer.parseInt(ticket.get("issueId").getAsString()) - 1));
        // the form closes once its confirmation has been shown
        PhoneDriver.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return form.isFinishing();
        });
    }

    // ---- driving ----

    private static MainActivity current;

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

    /** The screen [activity] comes back to the front (another screen above it has closed): paused, then resumed. */
    static void backTo(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().resume();
        PhoneDriver.waitFor(() -> true);
    }

    /** The next screen the app starts of [type] (others it starts on the way are passed by), set up. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = PhoneDriver.waitFor(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(started.getComponent().getClassName())) return started;
            }
            return null;
        });
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View visible(View root, int id) {
        return PhoneDriver.waitFor(() -> {
            View v = root.findViewById(id);
            return v != null && v.isShown() && v.isEnabled() ? v : null;
        });
    }

    static void click(View v) {
        v.performClick();
        PhoneDriver.waitFor(() -> true);
    }

    static void clickDialogButton(int which) {
        android.app.Dialog dialog = PhoneDriver.waitFor(() -> {
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : ((AlertDialog) dialog).getButton(which);
        button.performClick();
        PhoneDriver.waitFor(() -> true);
    }

    static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
