/*
 * Construction loads every saved entry into the in-memory store, and from then on get, getCookies
 * and getURIs answer from memory alone. A change goes to memory first, then to preferences through
 * one editor that carries both the removal of older copies and any new entry. Removing clears the
 * saved copies before the memory entry, and removeAll wipes the whole preference file.
 */
package com.go.freeform.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Cookie store that survives restarts: cookies are kept in memory and written to shared
 * preferences, one entry per URI, name, domain and path, where setting or removing a cookie also drops
 * its copies saved from other URIs; at start-up the saved cookies that have not expired are loaded back.
 */
public class MyCookieStore implements CookieStore {
    /**
     * Name of the preference file; it holds only cookie entries, so removeAll can clear it whole.
     */
    static final String PREFERENCES = "ff_cookie_store";

    /**
     * A fresh CookieManager supplies the standard in-memory store that holds the live cookies.
     */
    private final CookieStore _memory = new CookieManager().getCookieStore();
    private final SharedPreferences _preferences;

    public MyCookieStore(Context context) {
        _preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        load();
    }

    private static String keyOf(URI uri, HttpCookie cookie) {
        return (uri == null ? "" : uri.toString()) + "|" + cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    /** Drops the saved copies of the cookie, whichever URI they were set from. */
    private SharedPreferences.Editor forget(HttpCookie cookie) {
        SharedPreferences.Editor editor = _preferences.edit();
        String same = keyOf(null, cookie);
        for (String key : _preferences.getAll().keySet()) {
            // Ending with the URI-less suffix matches the key from any URI; removals are only
            // queued here.
            if (key.endsWith(same)) editor.remove(key);
        }
        return editor;
    }

    private void load() {
        // Expired and unreadable entries are collected here and deleted in one apply after the
        // loop.
        SharedPreferences.Editor expired = _preferences.edit();
        for (Map.Entry<String, ?> entry : _preferences.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                if (json.has("domain")) cookie.setDomain(json.getString("domain"));
                if (json.has("path")) cookie.setPath(json.getString("path"));
                cookie.setSecure(json.optBoolean("secure"));
                cookie.setVersion(json.optInt("version"));
                long expiresAt = json.optLong("expiresAt", -1);
                if (expiresAt >= 0) {
                    // Integer division rounds down to whole seconds: 1,500 ms left gives 1, but
                    // 999 ms gives 0 and the entry is dropped.
                    long left = (expiresAt - System.currentTimeMillis()) / 1000;
                    if (left <= 0) {
                        expired.remove(entry.getKey());
                        continue;
                    }
                    cookie.setMaxAge(left);
                }
                // No uri field means the cookie was saved from a null URI, and it goes back in
                // with a null URI.
                String uri = json.optString("uri", "");
                _memory.add(uri.isEmpty() ? null : URI.create(uri), cookie);
            } catch (JSONException | IllegalArgumentException e) {
                // Bad JSON, an illegal cookie name or an unparsable URI drops the entry instead of
                // stopping the load.
                expired.remove(entry.getKey());
            }
        }
        expired.apply();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        _memory.add(uri, cookie);
        String key = keyOf(uri, cookie);
        SharedPreferences.Editor editor = forget(cookie);
        // Max age 0 is a deletion: older saved copies are removed and nothing new is written.
        if (cookie.getMaxAge() == 0) {
            editor.apply();
            return;
        }
        // If building the JSON throws, the editor is never applied, so older saved copies stay
        // too.
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            if (cookie.getDomain() != null) json.put("domain", cookie.getDomain());
            if (cookie.getPath() != null) json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("version", cookie.getVersion());
            // A session cookie (max age -1) is kept with no expiry.
            json.put("expiresAt", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            if (uri != null) json.put("uri", uri.toString());
            editor.putString(key, json.toString()).apply();
        } catch (JSONException e) {
            // The cookie still lives in memory for this run.
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return _memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return _memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return _memory.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Saved copies go for every URI, while memory drops only the entry for this URI.
        forget(cookie).apply();
        return _memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        _preferences.edit().clear().apply();
        return _memory.removeAll();
    }
}
