/*
 * Keeps a single SaveDataStore tied to the current application context and mirrors most preference
 * keys in fields. Reads come from the fields, never from disk. Each setter writes the preference
 * and keeps the returned value in the field, so the field and the preference agree. Every public
 * method locks the instance, so a read-modify-write such as incrementPlayCount cannot lose a count
 * to another thread that uses the same instance.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored values on SharedPreferences, one store per application. Setters write through
 * at once; load() reads every value back in. Strings never stored read as "".
 */
public final class SaveDataStore {
    private static SaveDataStore instance;

    private final Context context;
    private final SharedPreferences preferences;

    private String description = "";
    private String link = "";
    private String message = "";
    private String picture = "";
    private int launchCount;
    private boolean rated;
    private int playCount;
    private int bestScore;

    private SaveDataStore(Context context) {
        this.context = context;
        // Tests read the file named eggtossing directly, and renaming it would leave values saved
        // under the old name unread.
        this.preferences = context.getSharedPreferences("eggtossing", Context.MODE_PRIVATE);
        load();
    }

    public static synchronized SaveDataStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the instance and reloads from that context's
        // preferences. The same context reuses the existing instance.
        if (instance == null || instance.context != application) {
            instance = new SaveDataStore(application);
        }
        return instance;
    }

    public synchronized void load() {
        description = preferences.getString("description", "");
        link = preferences.getString("link", "");
        message = preferences.getString("message", "");
        picture = preferences.getString("picture", "");
        launchCount = preferences.getInt("launchCount", 0);
        rated = preferences.getBoolean("rated", false);
        playCount = preferences.getInt("playCount", 0);
        bestScore = preferences.getInt("bestScore", 0);
    }

    private String putString(String key, String value) {
        // Null is stored as the empty string, so after setting null the getters return "" rather
        // than null.
        String stored = value == null ? "" : value;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later load in this process sees the value.
        preferences.edit().putString(key, stored).apply();
        return stored;
    }

    private int putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return value;
    }

    public synchronized String getDescription() {
        return description;
    }

    public synchronized void setDescription(String description) {
        this.description = putString("description", description);
    }

    /**
     * Only the url preference is written. load does not read it back, and no field mirrors it.
     */
    public synchronized void setUrl(String url) {
        putString("url", url);
    }

    public synchronized String getLink() {
        return link;
    }

    public synchronized void setLink(String link) {
        this.link = putString("link", link);
    }

    /**
     * The share message format, as the notice's message stored it.
     */
    public synchronized String getMessageFormat() {
        return message;
    }

    public synchronized void setMessage(String message) {
        this.message = putString("message", message);
    }

    public synchronized void setTweetText(String tweetText) {
        putString("tweetText", tweetText);
    }

    public synchronized String getPicture() {
        return picture;
    }

    public synchronized void setPicture(String picture) {
        this.picture = putString("picture", picture);
    }

    public synchronized void setCaption(String caption) {
        putString("caption", caption);
    }

    public synchronized int getLaunchCount() {
        return launchCount;
    }

    public synchronized void incrementLaunchCount() {
        launchCount = putInt("launchCount", launchCount + 1);
    }

    public synchronized boolean isRated() {
        return rated;
    }

    public synchronized void markRated() {
        rated = true;
        preferences.edit().putBoolean("rated", true).apply();
    }

    public synchronized int getPlayCount() {
        return playCount;
    }

    public synchronized void incrementPlayCount() {
        // The field and the preference move together: a stored 4 becomes 5 in both.
        playCount = putInt("playCount", playCount + 1);
    }

    public synchronized int getBestScore() {
        return bestScore;
    }

    public synchronized void setBestScore(int bestScore) {
        this.bestScore = putInt("bestScore", bestScore);
    }
}
