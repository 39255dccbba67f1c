/*
 * Holds a notice read from JSON: an enabled flag under the key flag, plus description, message,
 * url and link strings. parse sends the text through a lenient Gson reader to NoticeDeserializer,
 * which fills a default Notice through the setters, leaving false or null for absent keys.
 */
package com.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class Notice {
    @SerializedName("flag")
    private boolean enabled;
    @SerializedName("description")
    private String description;
    @SerializedName("message")
    private String message;
    @SerializedName("url")
    private String url;
    @SerializedName("link")
    private String link;

    public Notice() {
        super();
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Returns null when the top-level JSON value is not an object, and throws when the text is
     * null or cannot be read as JSON.
     */
    public static Notice parse(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Notice.class, new NoticeDeserializer());
        Gson gson = builder.create();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        return gson.fromJson(reader, new TypeToken<Notice>() {
        }.getType());
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }
}
