/*
 * Declares the typed binding for the carousel_view_overlay_metadata layout on top of the AndroidX
 * ViewDataBinding base class. The constructor stores the nine views that the subclass pulls out of
 * the inflated hierarchy. The bindable view model lives in a protected field that the abstract
 * setter fills. Every static inflate and bind factory ends in ViewDataBinding with this layout id,
 * using either a given binding component or the default one from DataBindingUtil.
 */
package com.evtetec.datg.android.androidtv.databinding;

import a4.CarouselViewOverlayViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtetec.datg.android.androidtv.R;
import com.evtetec.dtci.guardians.ui.carousel.view.IndicatorView;

/**
 * Abstract because setViewModel is left to CarouselViewOverlayMetadataBindingImpl, which also
 * decides how view model changes reach the views.
 */
public abstract class CarouselViewOverlayMetadataBinding extends ViewDataBinding {
  @NonNull
  public final View carouselOverlayGradient;

  @NonNull
  public final IndicatorView carouselOverlayIndicator;

  @NonNull
  public final TextView carouselOverlayInformativeFlagTextView;

  @NonNull
  public final ImageView carouselOverlayNetworkLogo;

  @NonNull
  public final View carouselOverlayPrimaryButtonContainer;

  @NonNull
  public final TextView carouselOverlaySubtitleTextView;

  @NonNull
  public final TextView carouselOverlayTitleTextView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  /**
   * Returned by getViewModel and written by the subclass setViewModel; it may be null, and the
   * subclass then pushes empty defaults to the views.
   */
  @Bindable
  protected CarouselViewOverlayViewModel mViewModel;

  /**
   * Receives each view already cast by the subclass; _localFieldCount tells the base class how
   * many observable slots to track, and the subclass passes one for the view model.
   */
  protected CarouselViewOverlayMetadataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View carouselOverlayGradient, IndicatorView carouselOverlayIndicator,
      TextView carouselOverlayInformativeFlagTextView, ImageView carouselOverlayNetworkLogo,
      View carouselOverlayPrimaryButtonContainer, TextView carouselOverlaySubtitleTextView,
      TextView carouselOverlayTitleTextView, Guideline guideline2, Guideline guideline3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselOverlayGradient = carouselOverlayGradient;
    this.carouselOverlayIndicator = carouselOverlayIndicator;
    this.carouselOverlayInformativeFlagTextView = carouselOverlayInformativeFlagTextView;
    this.carouselOverlayNetworkLogo = carouselOverlayNetworkLogo;
    this.carouselOverlayPrimaryButtonContainer = carouselOverlayPrimaryButtonContainer;
    this.carouselOverlaySubtitleTextView = carouselOverlaySubtitleTextView;
    this.carouselOverlayTitleTextView = carouselOverlayTitleTextView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
  }

  public abstract void setViewModel(@Nullable CarouselViewOverlayViewModel viewModel);

  @Nullable
  public CarouselViewOverlayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CarouselViewOverlayMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselViewOverlayMetadataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id through the base class; root serves as the parent, and the inflated
    // view is added to it only when attachToRoot is true.
    return ViewDataBinding.<CarouselViewOverlayMetadataBinding>inflateInternal(inflater, R.layout.carousel_view_overlay_metadata, root, attachToRoot, component);
  }

  @NonNull
  public static CarouselViewOverlayMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarouselViewOverlayMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root view is detached and gets no
    // layout params from a parent.
    return ViewDataBinding.<CarouselViewOverlayMetadataBinding>inflateInternal(inflater, R.layout.carousel_view_overlay_metadata, null, false, component);
  }

  public static CarouselViewOverlayMetadataBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one, again using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarouselViewOverlayMetadataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's hierarchy came from carousel_view_overlay_metadata, the layout
    // id passed along with it.
    return (CarouselViewOverlayMetadataBinding)bind(component, view, R.layout.carousel_view_overlay_metadata);
  }
}
