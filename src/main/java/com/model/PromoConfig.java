package com.model;

import com.google.a.g;
import com.google.a.k;
import com.google.a.l;
import com.google.a.o;
import com.google.a.p;

import java.io.StringReader;
import java.lang.reflect.Type;

/**
 * The promotion the share uses. Like com.config.Notice, each field is read on its own, so absent
 * or unreadable keys leave null.
 */
public class PromoConfig {
    @com.google.a.a.b(a = "tweettext")
    private String tweetText;
    @com.google.a.a.b(a = "picture")
    private String picture;
    @com.google.a.a.b(a = "caption")
    private String caption;

    public final String getTweetText() {
        return this.tweetText;
    }

    public final String getPicture() {
        return this.picture;
    }

    public final String getCaption() {
        return this.caption;
    }

    /**
     * A null argument throws NullPointerException; a JSON value that is not an object gives null.
     */
    public static PromoConfig parse(String json) {
        g builder = new g();
        builder.a(PromoConfig.class, new Deserializer());
        com.google.a.f gson = builder.a();
        com.google.a.d.a_2 reader = new com.google.a.d.a_2(new StringReader(json));
        reader.a(true);
        return (PromoConfig) gson.a(reader, new com.google.a.c.a_2<PromoConfig>() {
        }.b());
    }

    private static final class Deserializer implements k {
        @Override
        public final Object a(l json, Type typeOfT) throws p {
            PromoConfig promo = new PromoConfig();
            try {
                o jsonObject = json.l();
                try {
                    promo.tweetText = jsonObject.a("tweettext").b();
                } catch (Exception ex) {
                }
                try {
                    promo.picture = jsonObject.a("picture").b();
                } catch (Exception ex) {
                }
                try {
                    promo.caption = jsonObject.a("caption").b();
                } catch (Exception ex) {
                }
            } catch (IllegalStateException ex) {
                promo = null;
            }
            return promo;
        }
    }
}
