/*
 * Shows a full-screen update prompt built from a JSON force-update config passed in the launching
 * intent, with an optional remote Lottie animation, a title, a message and up to two action
 * buttons. onCreate parses the config, then setupView looks up the views and runs loadAnimation,
 * setUpTextViews and setUpButtons in that order, the last one branching on the button count. A
 * button tap opens a link with ACTION_VIEW and finishes the activity, choosing the button's own
 * URL, then the config's store link, then the fallback URL string resource. The ConstraintSet
 * helpers rearrange the layout when there is no animation or when there are fewer than two
 * buttons.
 */
package com.go.freeform.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;

import com.airbnb.lottie.LottieAnimationView;
import com.go.freeform.models.api.stormIdeasAPI.FFStormForceUpdate;
import com.go.freeform.ui.util.FFCustomTextView;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public class ForceUpdateActivity extends AppCompatActivity {

    private ConstraintLayout mainContainerLayout;
    private ConstraintLayout centerContainer;
    private LottieAnimationView lottieAnimationView;
    private FFCustomTextView forceUpdateFirstButton;
    private FFCustomTextView forceUpdateSecondButton;
    private FFCustomTextView updateMessage;
    private FFCustomTextView updateTitle;
    private LinearLayout fallbackImageLayout;
    private String fallbackUrl;
    private FFStormForceUpdate ffStormForceUpdate;

    public static String AMAZON_STORE_BASE_URL = "amzn://apps/android?p=";
    /**
     * Intent extra key that holds the force-update config as a JSON string.
     */
    public static final String FORCE_UPDATE = "force_update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is applied through Display before super.onCreate and before the layout is
        // inflated.
        Display.setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        if(getIntent() != null) {
            String forceUpdateJsonString = getIntent().getStringExtra(FORCE_UPDATE);
            Gson gson = new Gson();
            // The JSON is parsed through GsonInstrumentation with a plain Gson instance into
            // FFStormForceUpdate; without an intent the field stays null.
            ffStormForceUpdate = GsonInstrumentation.fromJson(gson, forceUpdateJsonString, FFStormForceUpdate.class);
        }
        // Last-resort link, used when neither a button nor the config supplies one.
        fallbackUrl = getResources().getString(R.string.force_update_fallback_url);
        setupView();
    }

    private void setupView() {
        forceUpdateFirstButton = (FFCustomTextView) findViewById(R.id.force_update_button1);
        forceUpdateSecondButton = (FFCustomTextView) findViewById(R.id.force_update_button2);
        updateMessage = (FFCustomTextView) findViewById(R.id.update_message);
        updateTitle = (FFCustomTextView) findViewById(R.id.update_available);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.image_container);
        mainContainerLayout = (ConstraintLayout) findViewById(R.id.main_container_layout);
        centerContainer = (ConstraintLayout) findViewById(R.id.center_container);
        fallbackImageLayout = (LinearLayout)  findViewById(R.id.fallback_image_container);
        // loadAnimation runs before setUpButtons, so its vertical centering is applied first and
        // the tablet button centering that follows edits the same constraint layout afterwards.
        loadAnimation();
        setUpTextViews();
        setUpButtons();
    }


    private void setUpTextViews() {
        // The title and the message keep their layout text when the config value is empty.
        if(updateMessage != null && !ffStormForceUpdate.getForceUpdate().getMessage().isEmpty()) {
            updateMessage.setText(ffStormForceUpdate.getForceUpdate().getMessage());
        }
        if(updateTitle != null && !ffStormForceUpdate.getForceUpdate().getTitle().isEmpty()) {
            updateTitle.setText(ffStormForceUpdate.getForceUpdate().getTitle());
        }
    }

    private void loadAnimation() {
        // With an animation URL the animation is fetched from it, and the container is centered
        // only for zero or one button; with two buttons the layout's own placement is kept.
        if (lottieAnimationView != null && !ffStormForceUpdate.getForceUpdate().getAnimation().isEmpty()) {
            lottieAnimationView.setAnimationFromUrl(ffStormForceUpdate.getForceUpdate().getAnimation());
            if(ffStormForceUpdate.getForceUpdate().getButtons().size() == 0 || ffStormForceUpdate.getForceUpdate().getButtons().size() == 1) {
                centerImageContainerVertically();
            }
        } else {
            // Without an animation the static fallback image is shown, the message is anchored
            // beneath it, and the container is always centered.
            lottieAnimationView.setVisibility(View.GONE);
            fallbackImageLayout.setVisibility(View.VISIBLE);
            constraintMessageToImage();
            centerImageContainerVertically();
        }
    }

    private void setUpButtons() {
        if (ffStormForceUpdate != null) {
            // The button count picks the layout: zero shows a default update button, one uses the
            // first config entry, two fill both buttons, and any other count leaves the buttons as
            // inflated.
            int buttons = ffStormForceUpdate.getForceUpdate().getButtons().size();
            if (ffStormForceUpdate.getForceUpdate().getButtons().size() == 0) {
                setUpNoButtons();
            } else if (ffStormForceUpdate.getForceUpdate().getButtons().size() == 1) {
                setupOneButton();
            } else if (buttons == 2) {
                setupButtonFromArray(forceUpdateFirstButton, 0);
                setupButtonFromArray(forceUpdateSecondButton, 1);
            }
        }
    }

    public void setUpNoButtons() {
        if (forceUpdateFirstButton != null) {
            forceUpdateFirstButton.setText(getResources().getString(R.string.update_available).toUpperCase());
            forceUpdateFirstButton.getBackground().setColorFilter(getResources().getColor(R.color.primary_color), PorterDuff.Mode.MULTIPLY);
            // Uses the store link when it is present and non-empty, else the fallback URL
            // resource, captured once here for the click handler.
            final String updateUrlConfirmed = (ffStormForceUpdate.getForceUpdate().getStoreLink() != null && !ffStormForceUpdate.getForceUpdate().getStoreLink().isEmpty())? ffStormForceUpdate.getForceUpdate().getStoreLink() : fallbackUrl;
            forceUpdateFirstButton.setOnClickListener(v -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrlConfirmed)));
                // finish removes this screen once the link has been launched.
                finish();
            });
            // On tablets the single button is moved to sit centered under the container.
            if (Display.isTablet()) {
                centerFirstButtonHorizontally();
            }
        }
        if (forceUpdateSecondButton != null) {
            forceUpdateSecondButton.setVisibility(View.GONE);
        }
    }

    public void setupOneButton() {
        setupButtonFromArray(forceUpdateFirstButton, 0);
        if (Display.isTablet()) {
            centerFirstButtonHorizontally();
        }
        if (forceUpdateSecondButton != null) {
            forceUpdateSecondButton.setVisibility(View.GONE);
        }
    }


    public void setupButtonFromArray(FFCustomTextView button, int buttonInt) {
        // The config entry is read before the view null check, so buttonInt must be a valid index
        // into the buttons list.
        FFStormForceUpdate.ForceUpdateButton selectedButton = ffStormForceUpdate.getForceUpdate().getButtons().get(buttonInt);
        if (button != null) {
            // An empty title falls back to the update-available string, and either text is shown
            // in upper case.
            if (!selectedButton.getTitle().isEmpty()) {
                button.setText(selectedButton.getTitle().toUpperCase());
            } else {
                button.setText(getResources().getString(R.string.update_available).toUpperCase());
            }

            // Colors go through Color.parseColor, which accepts forms such as #RRGGBB and throws
            // IllegalArgumentException on a string it cannot parse.
            if(!selectedButton.getTheme().getTextColor().isEmpty())  {
                button.setTextColor(Color.parseColor(selectedButton.getTheme().getTextColor()));
            }

            if(!selectedButton.getTheme().getThemeColor().isEmpty()) {
                button.getBackground().setColorFilter(Color.parseColor(selectedButton.getTheme().getThemeColor()), PorterDuff.Mode.MULTIPLY);
            } else {
                // Without a theme color the first button gets the primary color and the second its
                // own color resource, each multiplied over the button background.
                if(buttonInt == 0) {
                    button.getBackground().setColorFilter(getResources().getColor(R.color.primary_color), PorterDuff.Mode.MULTIPLY);
                } else {
                    button.getBackground().setColorFilter(getResources().getColor(R.color.force_update_second_button), PorterDuff.Mode.MULTIPLY);
                }
            }

            button.setOnClickListener(v -> {
                // Link order on tap: the button's URL, then the config's store link, then the
                // fallback URL.
                if(!selectedButton.getUrl().isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(selectedButton.getUrl())));
                } else {
                    if(ffStormForceUpdate.getForceUpdate().getStoreLink() != null && !ffStormForceUpdate.getForceUpdate().getStoreLink().isEmpty())   {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ffStormForceUpdate.getForceUpdate().getStoreLink())));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                    }
                }
                finish();
            });
        }
    }

    public void centerImageContainerVertically() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainContainerLayout);
        // Tying both top and bottom to the parent lets verticalBias take effect; 0.4 puts 40% of
        // the free vertical space above the container and 60% below, so it sits slightly above
        // center.
        constraintSet.connect(centerContainer.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(centerContainer.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.applyTo(mainContainerLayout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) centerContainer.getLayoutParams();
        layoutParams.verticalBias = 0.4f;
        centerContainer.setLayoutParams(layoutParams);
    }

    public void centerFirstButtonHorizontally() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainContainerLayout);
        // The first button hangs below the container with its start and end tied to the
        // container's edges, and its bottom constraint is cleared so it is no longer pinned
        // towards the bottom.
        constraintSet.connect(forceUpdateFirstButton.getId(), ConstraintSet.START, centerContainer.getId(), ConstraintSet.START);
        constraintSet.connect(forceUpdateFirstButton.getId(), ConstraintSet.END, centerContainer.getId(), ConstraintSet.END);
        constraintSet.connect(forceUpdateFirstButton.getId(), ConstraintSet.TOP, centerContainer.getId(), ConstraintSet.BOTTOM);
        constraintSet.clear(forceUpdateFirstButton.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(mainContainerLayout);

        ConstraintLayout.LayoutParams forceUpdateFirstButtonLayoutParams = (ConstraintLayout.LayoutParams) forceUpdateFirstButton.getLayoutParams();
        // The top margin is 42 in landscape and 62 otherwise, converted by Display.toPixels.
        forceUpdateFirstButtonLayoutParams.topMargin = Display.toPixels(Display.isLandscapeOrientation() ? 42 : 62);
        forceUpdateFirstButton.setLayoutParams(forceUpdateFirstButtonLayoutParams);
    }

    public void constraintMessageToImage() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(centerContainer);
        // The message's top is moved from its layout anchor to the bottom of the fallback image,
        // followed by a 16 margin converted by Display.toPixels.
        constraintSet.clear(updateMessage.getId(), ConstraintSet.TOP);
        constraintSet.connect(updateMessage.getId(), ConstraintSet.TOP, fallbackImageLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(centerContainer);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) updateMessage.getLayoutParams();
        layoutParams.topMargin = Display.toPixels(16);
        updateMessage.setLayoutParams(layoutParams);
    }

}
