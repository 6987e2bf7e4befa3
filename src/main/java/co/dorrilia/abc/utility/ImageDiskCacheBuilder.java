package co.dorrilia.abc.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * Builds the Universal Image Loader disk cache, preferring a size-limited LRU cache in external
 * storage when it is available.
 */
public class ImageDiskCacheBuilder {

    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static DiskCache create(Context context, long maxDiskSize) {
        // With a file count of 0, the byte size is the only limit. A maxDiskSize of 0 or less
        // produces an unlimited cache.
        return createDiskCache(context, DefaultConfigurationFactory.createFileNameGenerator(), maxDiskSize, 0);
    }

    private static DiskCache createDiskCache(Context context, FileNameGenerator diskCacheFileNameGenerator, long diskCacheSize, int diskCacheFileCount) {
        // The reserve directory is always internal, which gives the cache a fallback location.
        File reserveCacheDir = createReserveDiskCacheDir(context);
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {
            File individualCacheDir = getIndividualCacheDirectory(context);
            try {
                return new LruDiskCache(individualCacheDir, reserveCacheDir, diskCacheFileNameGenerator, diskCacheSize,
                        diskCacheFileCount);
            } catch (IOException e) {
                L.e(e);
                // continue and create unlimited cache
            }
        }
        // The unlimited cache uses the cache root, not the uil-images subdirectory.
        File cacheDir = getCacheDirectory(context);
        return new UnlimitedDiskCache(cacheDir, reserveCacheDir, diskCacheFileNameGenerator);
    }

    /**
     * Returns the internal uil-images directory, or the internal cache root when it cannot be
     * created.
     */
    private static File createReserveDiskCacheDir(Context context) {
        File cacheDir = getCacheDirectory(context, false);
        File individualDir = new File(cacheDir, "uil-images");
        if (individualDir.exists() || individualDir.mkdir()) {
            cacheDir = individualDir;
        }
        return cacheDir;
    }

    /**
     * Returns individual application cache directory.
     */
    private static File getIndividualCacheDirectory(Context context) {
        return getIndividualCacheDirectory(context, "uil-images");
    }

    /**
     * Returns the named subdirectory of the cache directory, or the cache directory itself
     * if the subdirectory cannot be created.
     *
     * @return Cache {@link File directory}.
     */
    private static File getIndividualCacheDirectory(Context context, String cacheDirName) {
        File cacheDir = getCacheDirectory(context);
        File individualCacheDir = new File(cacheDir, cacheDirName);
        if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
            cacheDir = individualCacheDir;
        }
        return cacheDir;
    }

    private static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    /**
     * Returns cache directory, falling back to the internal cache directory and finally
     * to a path built from the package name.
     */
    private static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        // Starts empty so a failed lookup never equals MEDIA_MOUNTED and external storage is
        // skipped.
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // storage state stays unknown
        } catch (IncompatibleClassChangeError e) {
            // storage state stays unknown
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasExternalStoragePermission(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // This path is only built here; the directory is not created.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * check for external storage permission, according the the OS version environment will be handled differently
     *
     * @return true if you have permission
     */
    private static boolean hasExternalStoragePermission(Context context) {
        // no check is done from API 19 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
