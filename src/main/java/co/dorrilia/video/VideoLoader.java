package co.dorrilia.video;

import android.os.Handler;
import android.os.Looper;

import co.dorrilia.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads videos into a "videos" folder of the given cache directory and hands back the local
 * file. A file already downloaded and not expired is handed back without a download. Downloaded
 * files are kept for a week, tracked by a CacheManager. Listeners are called on the main thread;
 * a failed download calls nothing.
 */
public class VideoLoader {
    static final long EXPIRATION_MS = 7L * 24 * 60 * 60 * 1000;

    public interface VideoLoadedListener {
        void onVideoLoaded(String url, File video);
    }

    private final CacheManager _cache;
    private final ExecutorService _executor = Executors.newSingleThreadExecutor();
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());

    public VideoLoader(File cacheDirectory) {
        _cache = new CacheManager(new File(cacheDirectory, "videos"));
    }

    /** The cache file name for a URL: its hash, so any URL gives a valid name. */
    static String fileNameFor(String url) {
        return Integer.toHexString(url.hashCode()) + ".mp4";
    }

    public void loadVideo(final String url, final VideoLoadedListener listener) {
        final String name = fileNameFor(url);
        final File file = _cache.getFile(name);
        if (file.exists() && file.length() > 0) {
            _mainHandler.post(() -> listener.onVideoLoaded(url, file));
            return;
        }
        _executor.execute(() -> {
            File partial = new File(file.getPath() + ".part");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                }
                if (!partial.renameTo(file)) throw new IOException("Could not keep " + file);
                _cache.addFile(name, System.currentTimeMillis() + EXPIRATION_MS);
                _mainHandler.post(() -> listener.onVideoLoaded(url, file));
            } catch (IOException e) {
                partial.delete();
                Utility.log(this, "Video download failed for " + url + ": " + e.getMessage());
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }
}
