/*
 * Tracks expiration times for files in a cache directory through a log file of "name|expiration"
 * lines kept in that same directory. Construction reads the log and deletes every listed file
 * whose expiration is not after the current time. It keeps the still-valid entries whose files
 * exist and rewrites the log with only those. addFile only appends a line, so a new entry is
 * checked the next time a CacheManager is built for the directory.
 */
package co.dorrilia.video;

import co.dorrilia.utility.Utility;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class CacheManager
{
    private static final String LOG = "config.dat";

    private HashMap<String, Long> _fileExpirations;
    private File _cacheDirectory;
    private String _logPath;

    // Reads the expiration log, deletes expired files and rewrites the log with the remaining ones.
    public CacheManager(File directory)
    {
        _cacheDirectory = directory;

        _cacheDirectory.mkdirs();
        _logPath = _cacheDirectory.getAbsolutePath() + "/" + LOG;

        _fileExpirations = new HashMap<>();
        processExpirations();
        writeExpirations();
    }

    private void processExpirations()
    {
        // Expirations are compared as absolute milliseconds since the epoch, so values passed to
        // addFile must use the same clock.
        long now = new Date().getTime();
        for (String info : Utility.readFileLines(_logPath, false))
        {
            // Each line has the form "name|expiration".
            String[] split = info.split("\\|");
            Utility.log(split[0] + " & " + split[1]);
            String name = split[0];
            long expiration = Long.valueOf(split[1]);
            File file = getFile(name);
            if (expiration <= now)
            {
                Utility.log("File " + file.toString() + " expired: " + expiration);
                file.delete();
            }
            else
            {
                if (file.exists())
                {
                    // For example, an expiration exactly two days ahead logs 2.0 days.
                    Utility.log("File " + file.toString() + " found, expires in: " + (expiration - now) / (1000.0f * 60 * 60 * 24) + " days");
                    _fileExpirations.put(name, expiration);
                }
                else
                {
                    // Entries whose files are missing are dropped, since they never enter the map
                    // that writeExpirations saves.
                    Utility.log("File " + file.toString() + " not found...");
                }
            }
        }
    }

    public File getFile(String name)
    {
        return new File(_cacheDirectory.toString(), name);
    }

    // Appends the file to the store.
    public void addFile(String name, long expirationTicks)
    {
        Utility.appendToFile(_logPath, name + "|" + expirationTicks + "\n");
    }

    private void writeExpirations()
    {
        StringBuilder builder = new StringBuilder();
        for (String name : _fileExpirations.keySet())
        {
            long expiration = _fileExpirations.get(name);
            builder.append(name);
            builder.append("|");
            builder.append(expiration);
            builder.append("\n");
        }
        Utility.writeFile(_logPath, builder.toString());
    }

    public void initializeCache()
    {
        if (!_cacheDirectory.exists())
        {
            _cacheDirectory.mkdirs();
        }
    }
}
