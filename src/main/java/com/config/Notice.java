package com.config;

import com.google.a.g;

import java.io.StringReader;

/**
 * Keys in the annotations must match the ones NoticeDeserializer reads. That class fills the
 * object only through these setters, so absent keys leave false or null.
 */
public class Notice {
    @com.google.a.a.b(a = "flag")
    private boolean enabled;
    @com.google.a.a.b(a = "description")
    private String description;
    @com.google.a.a.b(a = "message")
    private String message;
    @com.google.a.a.b(a = "url")
    private String url;
    @com.google.a.a.b(a = "link")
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
     * A null argument fails in the StringReader constructor with NullPointerException before any
     * parsing.
     */
    public static Notice parse(String json) {
        g builder = new g();
        builder.a(Notice.class, new NoticeDeserializer());
        com.google.a.f gson = builder.a();
        com.google.a.d.a_2 reader = new com.google.a.d.a_2(new StringReader(json));
        reader.a(true);
        return (Notice) gson.a(reader, new com.google.a.c.a_2<Notice>() {
        }.b());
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
