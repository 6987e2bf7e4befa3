/*
 * Central point for loading over the network: one Volley queue for requests, the Universal Image
 * Loader singleton for images, and a VideoLoader for video. The constructor configures the image
 * loader before reading its instance, because the video loader stores its files in the parent of
 * the image disk cache directory. The constructor also installs a static loading hook on
 * ClearableImageView, so those views send their load and cancel calls into this instance. Every
 * image URL passes through processUrl(), which can reroute it through a delaying host for
 * debugging.
 */
package co.dorrilia.abc.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.List;

import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.utility.ImageDiskCacheBuilder;
import co.dorrilia.utility.Utility;
import co.dorrilia.video.VideoLoader;
import co.dorrilia.widgets.ClearableImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class RequestManager {

	private final RequestQueue _requestQueue;
	/**
	 * Same as the default options but without memory caching, so preloaded images are kept on disk
	 * only.
	 */
	private final DisplayImageOptions _diskPreloader;
	private ImageLoader _imageLoader;
    /**
     * Extra image delay in milliseconds; zero leaves URLs unchanged.
     */
    private int _delayImages;
	private VideoLoader _videoLoader;
	
	/**
	 * Shows a transparent placeholder, clears the view before loading, fades in over 300 ms, and
	 * caches in both memory and on disk.
	 */
	private DisplayImageOptions _defaultLoading = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
	
	public RequestManager(Context context){
		_requestQueue = Volley.newRequestQueue(context);
		initializeImageLoader(context);
		_imageLoader = ImageLoader.getInstance();
		_diskPreloader = new DisplayImageOptions.Builder()
            .cloneFrom(_defaultLoading)
            .cacheInMemory(false)
            .build();

		// Video files live in the parent directory of the image disk cache, so the image loader
		// must already be initialised here.
		_videoLoader = new VideoLoader(_imageLoader.getDiskCache().getDirectory().getParentFile());

		// This is an assignment to a static hook, so the most recently constructed RequestManager
		// handles every ClearableImageView.
		ClearableImageView.LoadingMethod = new ClearableImageView.LoadingMethod<ImageLoadingListener>() {

			@Override
			public void cancelImageRequest(ClearableImageView image) {
				_imageLoader.cancelDisplayTask(image);
			}

			@Override
			public void loadBitmap(ClearableImageView image, String url, ImageLoadingListener callback) {
				loadImage(image, url, callback);
			}
		};
	}

	private void initializeImageLoader(Context context) {
	    // One eighth of the maximum heap, in bytes; a 64 MB heap gives an 8 MB memory cache.
	    int memClass = (int) Runtime.getRuntime().maxMemory()/8;
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	    	.threadPriority(3)
	        .memoryCache(new LRULimitedMemoryCache(memClass))
	        .diskCache(ImageDiskCacheBuilder.create(context, 50l * 1024 * 1024)) // 50 MB
	        .build();
	    ImageLoader.getInstance().init(config);
	}
	
	public void addRequest(Request<?> request){
		_requestQueue.add(request);
	}
	
	public void add(BaseRequest request){
		this.add(request, null);
	}
	
	/**
	 * The tag is set before the request is queued, so cancelRequest() with the same tag can find
	 * it.
	 */
	public void add(BaseRequest request, String tag){
		request.setTag(tag);
		_requestQueue.add(request);
	}
	
	public void cancelRequest(String tag){
		_requestQueue.cancelAll(tag);
	}
	
	public void cancelAllRequests(){
		// The filter accepts every request, so all queued requests are cancelled whatever their
		// tag.
		_requestQueue.cancelAll(new RequestQueue.RequestFilter(){
			
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
	}
	
	public void preloadImage(String url, boolean isHomeHeroOrFeaturedAsset, ImageLoadingListener listener) {
		String adjusted = processUrl(url);
		// Hero and featured images also go into the memory cache; all other preloads are cached on
		// disk only.
		_imageLoader.loadImage(adjusted, isHomeHeroOrFeaturedAsset ? _defaultLoading : _diskPreloader, listener);
	}

	private void loadImage(ImageView image, String url, ImageLoadingListener callback) {
        String adjusted = processUrl(url);

        // A null or empty URL skips the cache lookup and goes straight to displayImage().
        if (!Utility.isNullOrEmpty(adjusted)) {
            List<Bitmap> cachedBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(adjusted, ImageLoader.getInstance().getMemoryCache());
            Bitmap bitmap = Utility.getFirstItem(cachedBitmaps);

            // On a memory-cache hit, the bitmap is set synchronously and the callback is fired
            // directly, with no placeholder or fade.
            if (bitmap != null) {
                if (callback != null) {
                    // update listener so that correct view location is checked by listener
                    callback.onLoadingComplete(adjusted, image, bitmap);
                }

                image.setImageBitmap(bitmap);
                return;
            }

        }

		// On a cache miss, loading is asynchronous with the default options.
		_imageLoader.displayImage(adjusted, image, _defaultLoading, callback);
    }

	private String processUrl(String url) {

        // http://www.deelay.me/(delay-ms)/(url)
        if (_delayImages == 0) {
            return url;
        }

        // Java's remainder keeps the sign, so the offset ranges from -799 to 799 and is fixed for
        // each URL. Example: a 2000 ms delay with a remainder of -150 gives a 1850 ms total delay.
        int abcSlowError = url.hashCode() % 800; // extra delay that stays the same for each url
        // The scheme is stripped so the original host and path can be appended to the delay host's
        // path.
        return "http://www.deelay.me/" + (_delayImages + abcSlowError) + "/" + url.replace("https://", "").replace("http://", "");
    }

    public void debugDelayImages(int delayMs) {
        // Passing zero turns the delay back off.
        _delayImages = delayMs;
    }

	public void loadVideo(String url, VideoLoader.VideoLoadedListener c) {
		_videoLoader.loadVideo(url, c);
	}
}
