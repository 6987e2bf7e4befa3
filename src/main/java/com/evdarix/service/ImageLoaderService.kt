/*
 * Downloads images from URLs, decodes them into drawables on the IO scheduler and hands them back
 * on the main thread, optionally shrinking them so one side fits a pixel cap. loadRemoteImage puts
 * the result into an image view, while the public getRemoteImage returns it through a callback.
 * Both delegate the download to the private overload and return its Disposable, so callers can
 * cancel the request.
 */
package com.evdarix.service

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.net.URL

class ImageLoaderService {
    companion object {
        /**
         * Default cap for the clamped side; passing null for maxSizePx skips clamping entirely.
         */
        private const val maxSizePx = 2048

        // The view shows the clamped drawable; onSuccess receives the original one.
        fun loadRemoteImage(
            imageView: AppCompatImageView,
            path: String?,
            maxSizePx: Int? = Companion.maxSizePx,
            onSuccess: (drawable: Drawable) -> Unit = {}
        ): Disposable =
            path?.let {
                // path is smart-cast to String here, so this resolves to the private overload; a
                // null path starts no request and yields an empty CompositeDisposable.
                getRemoteImage(path) { drawable: Drawable ->
                    val ratio = drawable.intrinsicWidth.toDouble() / drawable.intrinsicHeight
                    var sizeDrawable = drawable
                    // Landscape images (ratio above 1) are clamped by width, others by height; a
                    // 4000x3000 image has ratio 1.33 and becomes 2048x1536 under the default cap.
                    maxSizePx?.let {
                        sizeDrawable =
                            if (ratio > 1)
                                sizeDrawable.clampDrawableByWidth(it)
                            else
                                sizeDrawable.clampDrawableByHeight(it)
                    }
                    imageView.setImageDrawable(sizeDrawable)
                    onSuccess(drawable)
                }
            } ?: CompositeDisposable()

        fun getRemoteImage(
            url: String?,
            maxSizePx: Int? = Companion.maxSizePx,
            onSuccess: (drawable: Drawable) -> Unit = {}
        ): Disposable =
            url?.let {
                // The smart-cast String argument selects the private overload, so this is not a
                // recursive call.
                getRemoteImage(url) { drawable: Drawable ->
                    val ratio = drawable.intrinsicWidth.toDouble() / drawable.intrinsicHeight
                    var sizeDrawable = drawable
                    maxSizePx?.let {
                        sizeDrawable =
                            if (ratio > 1)
                                sizeDrawable.clampDrawableByWidth(it)
                            else
                                sizeDrawable.clampDrawableByHeight(it)
                    }
                    // Unlike loadRemoteImage, this callback receives the clamped drawable.
                    onSuccess(sizeDrawable)
                }
            } ?: CompositeDisposable()

        /**
         * Closes the stream through use after decoding, and runs both callbacks on the main
         * thread; the empty error consumer keeps failures away from the global Rx error handler.
         */
        private fun getRemoteImage(
            url: String,
            onError: (throwable: Throwable) -> Unit = {},
            onSuccess: (drawable: Drawable) -> Unit = {}
        ): Disposable =
            Single.just(url)
                .map { url ->
                    (URL(url).content as InputStream).use { Drawable.createFromStream(it, null) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    onError(error)
                }
                .subscribe({ resultDrawable ->
                    onSuccess(resultDrawable)
                }, {})

        /**
         * Scales to the exact size without filtering; the cast throws for any drawable that is not
         * a BitmapDrawable.
         */
        private fun Drawable.resizeDrawable(newWidth: Int, newHeight: Int): Drawable {
            return BitmapDrawable(
                Resources.getSystem(),
                Bitmap.createScaledBitmap((this as BitmapDrawable).bitmap, newWidth, newHeight, false)
            )
        }

        private fun Drawable.clampDrawableByWidth(maxWidth: Int): Drawable {
            // Images already within the limit are returned as is, without copying the bitmap.
            return if (intrinsicWidth <= maxWidth)
                this
            else {
                val ratio = intrinsicWidth.toDouble() / intrinsicHeight
                // The height keeps the aspect ratio and is truncated: 3000x1000 with a limit of
                // 2048 gives ratio 3.0 and height 682.
                resizeDrawable(maxWidth, (maxWidth / ratio).toInt())
            }
        }

        private fun Drawable.clampDrawableByHeight(maxHeight: Int): Drawable {
            return if (intrinsicHeight <= maxHeight)
                this
            else {
                val ratio = intrinsicWidth.toDouble() / intrinsicHeight
                // The width follows the ratio: 1500x3000 with a limit of 2048 gives ratio 0.5 and
                // width 1024.
                resizeDrawable((maxHeight * ratio).toInt(), maxHeight)
            }
        }
    }
}
