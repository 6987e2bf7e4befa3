/*
 * Single-screen activity that applies the Display orientation before super.onCreate, inflates the
 * preflight layout and finishes itself when the accept button is tapped.
 */
package com.go.freeform.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import co.dorrilia.abc.R;
import co.dorrilia.utility.Display;

import com.go.freeform.ui.util.FFCustomTextView;

public class FFPreflightActivity extends AppCompatActivity {

  private FFCustomTextView acceptButton;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    Display.setOrientation(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preflight);
    setupView();
    setupListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  public void setupView() {
    // setupListeners uses this view, so setupView must run first.
    acceptButton = findViewById(R.id.preflight_button_accept);
  }

  public void setupListeners() {
    acceptButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
  }
}
