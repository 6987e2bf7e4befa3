/*
 * Full-screen error view with a title, a message and one button whose text and action depend on
 * connectivity. On every resume it checks the network: with no network it shows the network error
 * and the button opens Wi-Fi settings. Otherwise it runs the internet access check on an IO
 * thread. If the check succeeds it shows the connection error with a Retry button; if it fails it
 * shows the network error. Retry calls the static ErrorManager, which the host sets before showing
 * the fragment. The disposable container is cleared on pause, disposed on stop and recreated on
 * resume.
 */
package com.go.freeform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.dorrilia.abc.R;
import co.dorrilia.abc.utility.InternetUtility;

import com.go.freeform.ui.util.FFCustomTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ErrorFragment extends Fragment {

  public static final String ERROR_MESSAGE = "error_message";

  public interface ErrorManager {
    void doPositiveClick();
  }

  private FFCustomTextView errorMessage;
  private FFCustomTextView errorTitle;
  private FFCustomTextView errorButton;
  private CompositeDisposable _compositeDisposable;
  /**
   * An empty value selects the default connection error body.
   */
  private String message = "";
  /**
   * Starts as true, so while the first check is still pending, a tap on a connected device retries
   * instead of opening settings.
   */
  private boolean hasInternetAccess = true;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Uses container's context, so the fragment must be added into a container view.
    View v =
        LayoutInflater.from(container.getContext())
            .inflate(R.layout.fragment_error, container, false);
    Bundle args = getArguments();
    if (args != null) {
      message = args.getString(ERROR_MESSAGE);
    }
    setupViews(v);
    setupListeners();
    return v;
  }

  private void setupViews(View v) {
    errorMessage = v.findViewById(R.id.error_message);
    errorTitle = v.findViewById(R.id.error_title);
    errorButton = v.findViewById(R.id.error_button);
    // onResume relies on this container, so onCreateView must have run before it.
    _compositeDisposable = new CompositeDisposable();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (_compositeDisposable.isDisposed()) {
      _compositeDisposable = new CompositeDisposable();
    }
    checkConnection();
  }

  @Override
  public void onPause() {
    super.onPause();
    // clear drops pending checks but keeps the container usable. After dispose in onStop,
    // onResume creates a new container before checking again.
    if (_compositeDisposable != null) {
      _compositeDisposable.clear();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (_compositeDisposable != null && !_compositeDisposable.isDisposed()) {
      _compositeDisposable.dispose();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Static and shared by every instance; the last setErrorManager call wins.
   */
  static ErrorManager callback;

  public static void setErrorManager(ErrorManager callback) {
    ErrorFragment.callback = callback;
  }

  private void setupListeners() {
    errorButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Retries only when the device is connected and the last access check did not fail.
            // Otherwise it opens Wi-Fi settings in a new task.
            if (InternetUtility.isConnected() && hasInternetAccess) {
              if (callback != null) {
                callback.doPositiveClick();
              }
            } else {
              // Open phone settings
              Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(intent);
            }
          }
        });
  }

  private void checkConnection() {
    // This fast check avoids starting the async access check when there is no network at all.
    if (!InternetUtility.isConnected()) {
      errorTitle.setText(R.string.network_error_title_message);
      errorMessage.setText(R.string.network_error_body_message);
      errorButton.setText(R.string.open_settings);
    } else if (!_compositeDisposable.isDisposed()) {
      _compositeDisposable.add(
          InternetUtility.hasInternetAccess()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  hasInternetAccess -> {
                    this.hasInternetAccess = true;
                    if (errorTitle != null) {
                      errorTitle.setText(R.string.connection_error_title_message);
                    }
                    if (errorMessage != null) {
                      // For example, an empty message shows connection_error_body_message, and
                      // "Server busy" is shown as is.
                      errorMessage.setText(
                          message.isEmpty()
                              ? getString(R.string.connection_error_body_message)
                              : message);
                    }
                    if (errorButton != null) {
                      errorButton.setText(R.string.retry);
                    }
                  },
                  (error) -> {
                    // A failed check turns the retry button into an open-settings button for later
                    // taps.
                    this.hasInternetAccess = false;
                    if (errorTitle != null) {
                      errorTitle.setText(R.string.network_error_title_message);
                    }
                    if (errorMessage != null) {
                      errorMessage.setText(R.string.network_error_body_message);
                    }
                    if (errorButton != null) {
                      errorButton.setText(R.string.open_settings);
                    }
                  }));
    }
  }
}
