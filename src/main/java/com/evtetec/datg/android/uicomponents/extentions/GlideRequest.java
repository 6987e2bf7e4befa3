/*
 * Narrows every chainable method of Glide's request builder so that it returns this subclass
 * instead of the base type, which keeps a fluent chain typed as GlideRequest from the first call
 * to the last. Each override only forwards to the base builder and casts the result, so each cast
 * holds only while the base method hands back this builder or a clone of it. Instances come from
 * GlideRequests.as through the four-argument constructor, and from getDownloadOnlyRequest through
 * the copying constructor. No state of its own is kept: options, listeners and the model all live
 * in the base builder.
 */
package com.evtetec.datg.android.uicomponents.extentions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

  /* package protected */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
               @NonNull RequestBuilder<?> other) {
    // Builds from the other builder's settings while switching the result type to transcodeClass;
    // getDownloadOnlyRequest uses it to turn this request into a File request.
    super(transcodeClass, other);
  }
  /* package protected */
  GlideRequest(
          @NonNull Glide glide,
          @NonNull RequestManager requestManager,
          @NonNull Class<TranscodeType> transcodeClass,
          @NonNull Context context) {
    // Creates a fresh builder bound to a Glide instance, the manager that will track its requests,
    // and a context; GlideRequests.as is its caller here.
    super(glide,requestManager,transcodeClass,context);
  }


  /**
   * Copies this request into a File-typed one and applies the inherited DOWNLOAD_ONLY_OPTIONS, so
   * the download-only variant is itself a GlideRequest and later chained calls stay typed.
   */
  @NonNull
  @Override
  @CheckResult
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<File>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * Merges the given options into this builder's current ones rather than replacing them all; a
   * setting given here overrides the same setting made earlier.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
    return ((GlideRequest<TranscodeType>) super.apply(requestOptions));
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  /**
   * Chooses which data, source or decoded, goes to the disk cache for this load.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy){
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  /**
   * Replaces any listeners already set with this one, or clears them when null; addListener keeps
   * the existing ones.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    return ((GlideRequest<TranscodeType>) super.listener(requestListener));
  }

  /**
   * Appends to the listener list, so several listeners can observe the same load.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
    return ((GlideRequest<TranscodeType>) super.addListener(requestListener));
  }

  /**
   * Runs the given request only when the main load fails, whereas the resource id and drawable
   * overloads below show a fixed image instead.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
    return ((GlideRequest<TranscodeType>) super.error(errorBuilder));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    return ((GlideRequest<TranscodeType>) super.error(resourceId));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    return ((GlideRequest<TranscodeType>) super.error(drawable));
  }

  /**
   * With true, the load succeeds only from cached data and fails instead of fetching from the
   * source.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return ((GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache));
  }

  @NonNull
  @Override
  @SafeVarargs
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... requestBuilders) {
    return ((GlideRequest<TranscodeType>) super.thumbnail(requestBuilders));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
    return ((GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest));
  }

  /**
   * Loads the same model scaled by sizeMultiplier and shows it until the full load is ready; for
   * example, 0.25 gives a quarter-size preview.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return ((GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier));
  }

  /**
   * Lets a shared, configured builder be varied per use without changing the original; cloning
   * keeps the runtime class, which the cast depends on.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return ((GlideRequest<TranscodeType>) super.clone());
  }

  /**
   * The type parameter ties the value to the option, so a mismatched value fails to compile
   * instead of failing at load time.
   */
  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y val) {
    return ((GlideRequest<TranscodeType>) super.set(option, val));
  }

  /**
   * Sets the resource class that the data is decoded into before it is transcoded to
   * TranscodeType.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    return ((GlideRequest<TranscodeType>) super.decode(clazz));
  }

  /**
   * encodeFormat and encodeQuality control how decoded bitmaps are compressed when they are
   * written to the disk cache.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return ((GlideRequest<TranscodeType>) super.encodeFormat(format));
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    return ((GlideRequest<TranscodeType>) super.encodeQuality(quality));
  }

  /**
   * Selects the frame at this time in microseconds when the model is a video; the annotation
   * requires zero or more.
   */
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
    return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
  }

  /**
   * Sets the preferred bitmap configuration for decoding; a decoder may use another configuration
   * when this one does not fit the source.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    return ((GlideRequest<TranscodeType>) super.format(format));
  }

  /**
   * Keeps decoded bitmaps out of hardware memory, which is needed when code must read or draw the
   * pixels in software.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return ((GlideRequest<TranscodeType>) super.disallowHardwareConfig());
  }

  /**
   * Chooses how the source is scaled toward the target size while decoding.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return ((GlideRequest<TranscodeType>) super.downsample(strategy));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> timeout(int timeoutMs) {
    return ((GlideRequest<TranscodeType>) super.timeout(timeoutMs));
  }

  /**
   * The optional variants apply their transform only to resource types that have a matching
   * transformation and leave other types untouched, whereas centerCrop, fitCenter, centerInside
   * and circleCrop require one.
   */
  @NonNull
  @Override
  @CheckResult
  public  GlideRequest<TranscodeType> optionalCenterCrop() {
    return ((GlideRequest<TranscodeType>) super.optionalCenterCrop());
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return ((GlideRequest<TranscodeType>) super.centerCrop());
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    return ((GlideRequest<TranscodeType>) super.fitCenter());
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @NonNull
  @CheckResult
  public  GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  public  GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    return ((GlideRequest<TranscodeType>) super.centerInside());
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    return ((GlideRequest<TranscodeType>) super.circleCrop());
  }

  /**
   * Scales the target size before decoding; for example, 0.5 on a 400 by 200 target decodes at 200
   * by 100. The annotation limits the value to 0 through 1.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(
          @FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return ((GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier));
  }

  /**
   * Theme used to resolve drawable resources for this load.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
    return ((GlideRequest<TranscodeType>) super.theme(theme));
  }

  /**
   * With true, the in-memory cache is neither read nor written for this load; disk caching is set
   * separately through diskCacheStrategy.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return ((GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache));
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * Shown when the model is null, as distinct from error, which covers failed loads, and from
   * placeholder, which is shown while the load runs.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable fallbackDrawable) {
    return ((GlideRequest<TranscodeType>) super.fallback(fallbackDrawable));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@DrawableRes int fallbackResourceId) {
    return ((GlideRequest<TranscodeType>) super.fallback(fallbackResourceId));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return ((GlideRequest<TranscodeType>) super.placeholder(drawable));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return ((GlideRequest<TranscodeType>) super.placeholder(resourceId));
  }

  /**
   * Mixes this key into the cache key, so changing it makes earlier cached results for the same
   * model miss.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    return ((GlideRequest<TranscodeType>) super.signature(key));
  }

  /**
   * Orders this load against the others waiting in the same engine.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return ((GlideRequest<TranscodeType>) super.priority(priority));
  }

  /**
   * Fixes the decode size in pixels instead of taking it from the target; override(size) below
   * uses one value for both width and height, so 100 gives 100 by 100.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width,height);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> override(int size) {
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    return ((GlideRequest<TranscodeType>) super.dontAnimate());
  }

  /**
   * Removes all transformations from this request, including any defaults.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    return ((GlideRequest<TranscodeType>) super.dontTransform());
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> transformationClass,
                                           @NonNull Transformation<Y> transformationClas) {
    return ((GlideRequest<TranscodeType>) super.optionalTransform(transformationClass,transformationClas));
  }

  /**
   * Applies the given bitmap transformations in order as one combined transformation; transforms
   * below is the deprecated form of the same call.
   */
  @SuppressWarnings({"unchecked", "varargs"})
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
    return ((GlideRequest<TranscodeType>) super.transform(transformations));
  }

  @SuppressWarnings({"unchecked", "varargs"})
  @Deprecated
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
    return ((GlideRequest<TranscodeType>) super.transforms(transformations));
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return ((GlideRequest<TranscodeType>) super.optionalTransform(transformation));
  }

  /**
   * Registers a transformation for one resource class only, such as Bitmap, and leaves other
   * decoded types to their own transformations.
   */
  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> transformationClass,
                                                @NonNull Transformation<Y> transformation) {
    return ((GlideRequest<TranscodeType>) super.transform(transformationClass,transformation));
  }

  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return ((GlideRequest<TranscodeType>) super.transform(transformation));
  }

  /**
   * Each load overload sets this builder's model and replaces any model set earlier; this one
   * takes any type, and the typed overloads below cover the common sources.
   */
  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return ((GlideRequest<TranscodeType>) super.load(model));
  }

  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return ((GlideRequest<TranscodeType>) super.load(bitmap));
  }

  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return ((GlideRequest<TranscodeType>) super.load(drawable));
  }

  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return ((GlideRequest<TranscodeType>) super.load(string));
  }

  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return ((GlideRequest<TranscodeType>) super.load(uri));
  }

  @NonNull
  @Override
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return ((GlideRequest<TranscodeType>) super.load(file));
  }

  /**
   * The id may name a raw or a drawable resource, as the two annotations allow.
   */
  @NonNull
  @CheckResult
  @SuppressWarnings({ "unchecked", "varargs" })
  @Override
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return ((GlideRequest<TranscodeType>) super.load(resourceId));
  }

  @Deprecated
  @CheckResult
  @SuppressWarnings({ "unchecked", "varargs" })
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return ((GlideRequest<TranscodeType>) super.load(url));
  }

  /**
   * The array holds the encoded image to decode, not raw pixels.
   */
  @CheckResult
  @SuppressWarnings({ "unchecked", "varargs" })
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return ((GlideRequest<TranscodeType>) super.load(model));
  }
}
